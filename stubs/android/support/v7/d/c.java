// Stand-in for the support library's palette Target (obfuscated name c): the saturation (g),
// lightness (h) and weight (i) values a swatch is chosen by, and whether the choice is
// exclusive (j). Fields a to f are the six standard targets.
package android.support.v7.d;

import java.io.Serializable;

public final class c implements Serializable {
    /** Light vibrant. */
    public static final c a = new c(new float[]{0.35f, 1f, 1f}, new float[]{0.55f, 0.74f, 1f});
    /** Vibrant. */
    public static final c b = new c(new float[]{0.35f, 1f, 1f}, new float[]{0.3f, 0.5f, 0.7f});
    /** Dark vibrant. */
    public static final c c = new c(new float[]{0.35f, 1f, 1f}, new float[]{0f, 0.26f, 0.45f});
    /** Light muted. */
    public static final c d = new c(new float[]{0f, 0.3f, 0.4f}, new float[]{0.55f, 0.74f, 1f});
    /** Muted. */
    public static final c e = new c(new float[]{0f, 0.3f, 0.4f}, new float[]{0.3f, 0.5f, 0.7f});
    /** Dark muted. */
    public static final c f = new c(new float[]{0f, 0.3f, 0.4f}, new float[]{0f, 0.26f, 0.45f});

    /** Minimum, target and maximum saturation. */
    public final float[] g;
    /** Minimum, target and maximum lightness. */
    public final float[] h;
    /** Weights of saturation, lightness and population. */
    public final float[] i;
    /** Whether a swatch chosen for this target is kept from the others. */
    public final boolean j;

    public c(float[] saturation, float[] lightness, float[] weights, boolean exclusive) {
        g = saturation;
        h = lightness;
        i = weights;
        j = exclusive;
    }

    private c(float[] saturation, float[] lightness) {
        this(saturation, lightness, new float[]{0.24f, 0.52f, 0.24f}, true);
    }
}
