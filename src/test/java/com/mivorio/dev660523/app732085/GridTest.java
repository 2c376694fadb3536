/*
 * Robolectric tests of the photo grid and its loading path. They cover the grid's cells and
 * thumbnails, opening the viewer from a cell, dropping a load meant for a view that now shows
 * another path, answering a repeated path from the cache, and sampling a large image down on
 * decode. Settle.until waits for a condition before the assertions run.
 */
package com.mivorio.dev660523.app732085;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GridTest {
    /**
     * The asset folder of the gallery's photos; appending a file name from the photo index gives
     * the asset path the loader caches under.
     */
    static final String FOLDER = "Gallery123747/gallery_732085_660523_123747/";

    /**
     * cell is a child index, so it counts only the cells currently attached to the grid.
     */
    private static ImageView thumbnail(RecyclerView grid, int cell) {
        return (ImageView) grid.getChildAt(cell).findViewById(R.id.thumbnail);
    }

    @Test
    public void startsWithOneSquareThumbnailPerPhotoShowingThatPhoto() throws Exception {
        Gallery123747 activity = Robolectric.buildActivity(Gallery123747.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        String[] files = activity.getResources().getStringArray(R.array.Gallery123747_photo_index_files);
        // Only the last thumbnail is awaited: the loader decodes on one thread and posts in order,
        // so cells whose loads started earlier have their drawables by then.
        Settle.until(() -> grid.getChildCount() == files.length
                && thumbnail(grid, files.length - 1).getDrawable() != null);

        assertEquals("Photos", activity.getTitle());
        assertEquals(4, grid.getNumColumns());
        assertEquals(files.length, grid.getChildCount());
        BitmapLoader loader = BitmapLoader.getInstance(activity);
        for (int cell = 0; cell < files.length; cell++) {
            ImageView thumbnail = thumbnail(grid, cell);
            assertEquals(80, thumbnail.getLayoutParams().width);
            assertEquals(80, thumbnail.getLayoutParams().height);
            // The path is cached by now, so load answers from the cache without touching the null
            // callback, and assertSame proves the cell shows that very cached drawable.
            assertSame(loader.load(FOLDER + files[cell], null), thumbnail.getDrawable());
        }
    }

    @Test
    public void tappingTheThirdCellOpensTheViewerOnTheThirdPhoto() throws Exception {
        Gallery123747 activity = Robolectric.buildActivity(Gallery123747.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        Settle.until(() -> grid.getChildCount() > 2);

        grid.getChildAt(2).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery123747_Content.class.getName(), started.getComponent().getClassName());
        // The extra carries the zero-based index, so the third cell sends 2.
        assertEquals(2, started.getIntExtra("index_position", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Gallery123747_Content viewer = Robolectric.buildActivity(Gallery123747_Content.class, started).setup().get();
        assertEquals(2, viewer.photoPager.getCurrentItem());
        PhotoViewerFragment page = (PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.photoPager, 2);
        assertEquals("Blue triangle", ((TextView) page.getView().findViewById(R.id.photo_title)).getText());
    }

    @Test
    public void aLoadThatArrivesForARecycledViewIsDropped() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        BitmapDrawable drawable = new BitmapDrawable(view.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        ImageViewLoadCallback callback = new ImageViewLoadCallback(view, FOLDER + "red_circle.jpg");

        view.setTag(FOLDER + "green_square.jpg");
        // The tag names another path, as it would for a recycled view, so the drawable is not set.
        callback.onBitmapLoaded(drawable);
        assertNull(view.getDrawable());

        view.setTag(FOLDER + "red_circle.jpg");
        // With the tag matching the callback's path, the drawable is set and the tag cleared.
        callback.onBitmapLoaded(drawable);
        assertSame(drawable, view.getDrawable());
        assertNull(view.getTag());
    }

    @Test
    public void aLoadedPathIsAnsweredAtOnceFromTheCache() throws Exception {
        BitmapLoader loader = BitmapLoader.getInstance(RuntimeEnvironment.getApplication());
        BitmapDrawable[] delivered = new BitmapDrawable[1];
        BitmapDrawable first = loader.load(FOLDER + "yellow_diamond.jpg", drawable -> delivered[0] = drawable);
        // The loader is a shared singleton, so the path may already be cached from another test.
        // In that case first is set and the wait ends at once; otherwise it ends when the callback
        // delivers.
        Settle.until(() -> first != null || delivered[0] != null);

        BitmapDrawable loaded = first != null ? first : delivered[0];
        assertNotNull(loaded);
        assertEquals(200, loaded.getBitmap().getWidth());
        assertSame(loaded, loader.load(FOLDER + "yellow_diamond.jpg", null));
    }

    /**
     * Native graphics makes compress write a real JPEG of the stated size. decodeSampled then
     * shrinks it by a sample size of 4: 3000/4 = 750 and 2000/4 = 500.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anImageOverTheCapIsSampledDownUntilItFits() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(3000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);

        Bitmap decoded = BitmapDecoder.decodeSampled(new ByteArrayInputStream(jpeg.toByteArray()));

        assertEquals(750, decoded.getWidth());
        assertEquals(500, decoded.getHeight());
    }
}
