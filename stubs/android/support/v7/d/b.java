// Stand-in for the support library's Palette (obfuscated name b): the dominant colours of a
// bitmap, found from a histogram of its pixels quantized to 5 bits a channel.
package android.support.v7.d;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class b implements Serializable {
    private static final int MAX_SWATCHES = 16;

    /** The swatches, most common colour first. */
    public final List<Swatch> a;
    /** The targets the palette was built for. */
    public final List<c> targets;

    b(List<Swatch> swatches, List<c> targets) {
        this.a = swatches;
        this.targets = targets;
    }

    /** One colour of the palette and how many pixels have it. */
    public static final class Swatch implements Serializable {
        public final int rgb;
        public final int population;

        Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }
    }

    /** The palette builder (obfuscated name a). */
    public static final class a {
        /** The targets to build the palette for. */
        public final List<c> a = new ArrayList<>();
        private final Bitmap bitmap;
        private boolean filterExtremes = true;

        public a(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /** Clears the filter that leaves out near-black and near-white colours. */
        public a a() {
            filterExtremes = false;
            return this;
        }

        /** Adds a target. */
        public a a(c target) {
            if (!a.contains(target)) {
                a.add(target);
            }
            return this;
        }

        /** Generates the palette. */
        public b b() {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            Map<Integer, int[]> histogram = new HashMap<>();
            for (int pixel : pixels) {
                int key = ((Color.red(pixel) >> 3) << 10) | ((Color.green(pixel) >> 3) << 5) | (Color.blue(pixel) >> 3);
                int[] sums = histogram.get(key);
                if (sums == null) {
                    sums = new int[4];
                    histogram.put(key, sums);
                }
                sums[0]++;
                sums[1] += Color.red(pixel);
                sums[2] += Color.green(pixel);
                sums[3] += Color.blue(pixel);
            }
            List<Swatch> swatches = new ArrayList<>();
            for (int[] sums : histogram.values()) {
                int rgb = Color.rgb(sums[1] / sums[0], sums[2] / sums[0], sums[3] / sums[0]);
                if (!filterExtremes || !isExtreme(rgb)) {
                    swatches.add(new Swatch(rgb, sums[0]));
                }
            }
            Collections.sort(swatches, (x, y) -> y.population - x.population);
            return new b(new ArrayList<>(swatches.subList(0, Math.min(MAX_SWATCHES, swatches.size()))),
                    new ArrayList<>(a));
        }

        private static boolean isExtreme(int rgb) {
            int max = Math.max(Color.red(rgb), Math.max(Color.green(rgb), Color.blue(rgb)));
            int min = Math.min(Color.red(rgb), Math.min(Color.green(rgb), Color.blue(rgb)));
            float lightness = (max + min) / 510f;
            return lightness <= 0.05f || lightness >= 0.95f;
        }
    }
}
