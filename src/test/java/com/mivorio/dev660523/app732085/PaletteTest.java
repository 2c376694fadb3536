/*
 * Tests the Glide pieces that turn image bytes into a Palette: decoding a bundled photo into
 * colour swatches, writing a palette and reading it back, rejecting bad input, reporting a failing
 * stream, handing the result to PaletteTarget, and the decode format set by the manifest's Glide
 * module. The tests run under Robolectric with native graphics, so bitmap decoding and Palette
 * generation work on real pixels. Most tests build their palette from the red circle photo, then
 * compare swatches by colour distance or by exact value and order.
 */
package com.mivorio.dev660523.app732085;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Color;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.bitmap.StreamBitmapDecoder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaletteTest {

    /**
     * Each call builds a new decoder. BitmapPoolAdapter is Glide's pool that keeps no bitmaps, so
     * the tests share no pool state.
     */
    private static PaletteResourceDecoder decoder() {
        return new PaletteResourceDecoder(new SerializedPaletteDecoder(),
                new StreamBitmapDecoder(new BitmapPoolAdapter(), DecodeFormat.PREFER_ARGB_8888));
    }

    private static Palette decode(byte[] bytes) throws IOException {
        // The resource is cast to Palette, so a decoder result of another type fails with
        // ClassCastException rather than an assertion.
        return (Palette) decoder().decode(new ByteArrayInputStream(bytes), 200, 150).get();
    }

    private static Palette photoPalette() throws IOException {
        // The photo is read from the app's assets under GridTest.FOLDER. Try-with-resources closes
        // the stream even when decoding throws.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(GridTest.FOLDER + "red_circle.jpg")) {
            return decode(in.readAllBytes());
        }
    }

    private static boolean holds(Palette palette, int color) {
        for (Palette.Swatch swatch : palette.getSwatches()) {
            // A swatch matches when the summed per-channel distance is under 30. For example,
            // swatch 0xFFC81E1E against 0xFFD02020 gives 8 + 2 + 2 = 12, which matches. This lets
            // expected colours survive small shifts from JPEG compression and colour quantization.
            if (Math.abs(Color.red(swatch.getRgb()) - Color.red(color)) + Math.abs(Color.green(swatch.getRgb()) - Color.green(color))
                    + Math.abs(Color.blue(swatch.getRgb()) - Color.blue(color)) < 30) {
                return true;
            }
        }
        // An empty swatch list gives false.
        return false;
    }

    /**
     * Swatch order is kept, so comparing two of these lists also checks that the order survives.
     */
    private static List<Integer> colors(Palette palette) {
        List<Integer> colors = new ArrayList<>();
        for (Palette.Swatch swatch : palette.getSwatches()) {
            colors.add(swatch.getRgb());
        }
        return colors;
    }

    @Test
    public void aPhotoDecodesToAPaletteOfItsColours() throws Exception {
        Palette palette = photoPalette();

        assertTrue(holds(palette, 0xFFD02020));
        assertTrue(holds(palette, 0xFF404040));
        // The first target must be the same PaletteTargets.FIRST object, not merely an equal one.
        assertEquals(8, palette.getTargets().size());
        assertSame(PaletteTargets.FIRST, palette.getTargets().get(0));
    }

    @Test
    public void aPaletteSurvivesTheEncodeDecodeRoundTrip() throws Exception {
        Palette palette = photoPalette();
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        assertTrue(new PaletteEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(palette), out));

        // The encoded bytes must start with a 0 byte. The test below feeds bytes that also begin
        // with 0 and expects a palette read error, not an image decode.
        assertEquals(0, out.toByteArray()[0]);
        Palette decoded = decode(out.toByteArray());
        // Swatch colours must match in both value and order after the round trip.
        assertEquals(colors(palette), colors(decoded));
        assertEquals(8, decoded.getTargets().size());
    }

    @Test
    public void bytesMarkedAsAPaletteThatAreNoneFailToRead() {
        try {
            decode(new byte[]{0, 1, 2, 3});
            // fail() is reached only if decode returns instead of throwing.
            fail();
        } catch (IOException e) {
            assertEquals("Cannot read palette", e.getMessage());
        }
    }

    @Test
    public void aFailingStreamEncodesToFalse() throws Exception {
        // Every single-byte write throws. OutputStream's array write methods fall back to
        // write(int) by default, so whichever one the encoder uses hits the failure.
        OutputStream failing = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                throw new IOException("full");
            }
        };

        // The encoder must turn the IOException into a false result rather than let it escape.
        assertFalse(new PaletteEncoder(new SerializedPaletteEncoder()).encode(new SimpleResource<>(photoPalette()), failing));
    }

    @Test
    public void theTargetAsksForTheOriginalSizeAndDeliversThePalette() throws Exception {
        Palette palette = photoPalette();
        Palette[] delivered = new Palette[1];
        int[] size = new int[2];
        // One-element arrays let the lambdas record what they receive.
        PaletteTarget target = new PaletteTarget(ready -> delivered[0] = ready);

        // The checks below only see the size if getSize calls this callback before returning.
        target.getSize((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        target.onResourceReady(palette, null);

        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, a request for the image at its full
        // size.
        assertEquals(Integer.MIN_VALUE, size[0]);
        assertEquals(Integer.MIN_VALUE, size[1]);
        assertSame(palette, delivered[0]);
    }

    @Test
    public void glideFindsTheModuleInTheManifestAndItPrefersArgb8888() throws Exception {
        // ManifestParser reads the GlideModule classes listed in the app manifest's meta-data.
        // Exactly one is expected.
        List<GlideModule> modules = new ManifestParser(RuntimeEnvironment.getApplication()).parse();
        assertEquals(1, modules.size());
        GlideBuilder builder = new GlideBuilder(RuntimeEnvironment.getApplication());

        modules.get(0).applyOptions(RuntimeEnvironment.getApplication(), builder);

        assertTrue(modules.get(0) instanceof GlideConfiguration);
        // GlideBuilder's private decodeFormat field is read by reflection, which ties this test to
        // that field name in the Glide version in use.
        Field decodeFormat = GlideBuilder.class.getDeclaredField("decodeFormat");
        decodeFormat.setAccessible(true);
        assertSame(DecodeFormat.PREFER_ARGB_8888, decodeFormat.get(builder));
    }
}
