// Stand-in for the support library's Palette: the dominant colours of a bitmap, found from a
// histogram of its pixels quantized to 5 bits a channel.
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Palette implements Serializable {
    private static final int MAX_SWATCHES = 16;

    private final List<Swatch> swatches;
    private final List<Target> targets;

    Palette(List<Swatch> swatches, List<Target> targets) {
        this.swatches = swatches;
        this.targets = targets;
    }

    /** The swatches, most common colour first. */
    public List<Swatch> getSwatches() {
        return Collections.unmodifiableList(swatches);
    }

    /** The targets the palette was built for. */
    public List<Target> getTargets() {
        return targets;
    }

    /** One colour of the palette and how many pixels have it. */
    public static final class Swatch implements Serializable {
        private final int rgb;
        private final int population;

        Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }
    }

    public static final class Builder {
        private final List<Target> targets = new ArrayList<>();
        private final Bitmap bitmap;
        private boolean filterExtremes = true;

        /**
         * The support library rejects a null or recycled bitmap and starts with its six default
         * targets; this stub checks nothing and starts with no targets.
         */
        public Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /** Clears the filter that leaves out near-black and near-white colours. */
        public Builder clearFilters() {
            filterExtremes = false;
            return this;
        }

        /** Adds a target. */
        public Builder addTarget(Target target) {
            if (!targets.contains(target)) {
                targets.add(target);
            }
            return this;
        }

        public Builder clearTargets() {
            targets.clear();
            return this;
        }

        /** Generates the palette. */
        public Palette generate() {
            // Every pixel is read at full size, whereas the support library first scales a large
            // bitmap down.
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
            // Each 5-bit bucket becomes its own swatch, and the 16 most common are kept; the
            // library's quantizer merges buckets instead.
            for (int[] sums : histogram.values()) {
                int rgb = Color.rgb(sums[1] / sums[0], sums[2] / sums[0], sums[3] / sums[0]);
                if (!filterExtremes || !isExtreme(rgb)) {
                    swatches.add(new Swatch(rgb, sums[0]));
                }
            }
            Collections.sort(swatches, (x, y) -> y.population - x.population);
            return new Palette(new ArrayList<>(swatches.subList(0, Math.min(MAX_SWATCHES, swatches.size()))),
                    new ArrayList<>(targets));
        }

        private static boolean isExtreme(int rgb) {
            int max = Math.max(Color.red(rgb), Math.max(Color.green(rgb), Color.blue(rgb)));
            int min = Math.min(Color.red(rgb), Math.min(Color.green(rgb), Color.blue(rgb)));
            float lightness = (max + min) / 510f;
            return lightness <= 0.05f || lightness >= 0.95f;
        }
    }
}
