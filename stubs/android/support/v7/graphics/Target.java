// Stand-in for the support library's palette Target: the saturation and lightness a swatch is
// chosen by, the weights of saturation, lightness and population, and whether the choice is
// exclusive.
package android.support.v7.graphics;

import java.io.Serializable;

public final class Target implements Serializable {
    public static final Target LIGHT_VIBRANT = new Target(new float[]{0.35f, 1f, 1f}, new float[]{0.55f, 0.74f, 1f});
    public static final Target VIBRANT = new Target(new float[]{0.35f, 1f, 1f}, new float[]{0.3f, 0.5f, 0.7f});
    public static final Target DARK_VIBRANT = new Target(new float[]{0.35f, 1f, 1f}, new float[]{0f, 0.26f, 0.45f});
    public static final Target LIGHT_MUTED = new Target(new float[]{0f, 0.3f, 0.4f}, new float[]{0.55f, 0.74f, 1f});
    public static final Target MUTED = new Target(new float[]{0f, 0.3f, 0.4f}, new float[]{0.3f, 0.5f, 0.7f});
    public static final Target DARK_MUTED = new Target(new float[]{0f, 0.3f, 0.4f}, new float[]{0f, 0.26f, 0.45f});

    /** Minimum, target and maximum saturation. */
    private final float[] saturation;
    /** Minimum, target and maximum lightness. */
    private final float[] lightness;
    /** Weights of saturation, lightness and population. */
    private final float[] weights = {0.24f, 0.52f, 0.24f};
    private boolean exclusive = true;

    private Target(float[] saturation, float[] lightness) {
        this.saturation = saturation;
        this.lightness = lightness;
    }

    public float getMinimumSaturation() {
        return saturation[0];
    }

    public float getTargetSaturation() {
        return saturation[1];
    }

    public float getMaximumSaturation() {
        return saturation[2];
    }

    public float getMinimumLightness() {
        return lightness[0];
    }

    public float getTargetLightness() {
        return lightness[1];
    }

    public float getMaximumLightness() {
        return lightness[2];
    }

    public float getSaturationWeight() {
        return weights[0];
    }

    public float getLightnessWeight() {
        return weights[1];
    }

    public float getPopulationWeight() {
        return weights[2];
    }

    /** Whether a swatch chosen for this target is kept from the others. */
    public boolean isExclusive() {
        return exclusive;
    }

    /** Builds a target from a copy of another's values. */
    public static final class Builder {
        private final Target target;

        public Builder(Target from) {
            target = new Target(from.saturation.clone(), from.lightness.clone());
            target.exclusive = from.exclusive;
        }

        public Builder setMinimumLightness(float value) {
            target.lightness[0] = value;
            return this;
        }

        public Builder setTargetLightness(float value) {
            target.lightness[1] = value;
            return this;
        }

        public Builder setMaximumLightness(float value) {
            target.lightness[2] = value;
            return this;
        }

        public Builder setExclusive(boolean exclusive) {
            target.exclusive = exclusive;
            return this;
        }

        public Target build() {
            return target;
        }
    }
}
