/*
 * Tests the photo viewer activity: the page it opens on, each page's title, caption and image, the
 * captions toggle across live pages, later pages and a recreate, and its menus. Pages are fetched
 * as fragments through the viewer's pager adapter. The main looper is idled after setup so posted
 * work runs, and Settle waits for images that load in the background.
 */
package com.mivorio.dev660523.app732085;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    private static ActivityController<Gallery123747_Content> open(Intent intent) {
        // The idle runs whatever the create-to-visible steps posted, so pages are ready when the
        // test starts.
        ActivityController<Gallery123747_Content> controller =
                Robolectric.buildActivity(Gallery123747_Content.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View page(Gallery123747_Content viewer, int position) {
        // instantiateItem returns the fragment already held for a built position. For an unbuilt
        // position it builds and adds a new fragment, so asking for a distant page creates it.
        return ((PhotoViewerFragment) viewer.pagerAdapter.instantiateItem(viewer.photoPager, position)).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int captions(View page) {
        // Returns the caption panel's visibility constant, for example View.GONE when captions are
        // off.
        return page.findViewById(R.id.caption_panel).getVisibility();
    }

    @Test
    public void opensOnTheIndexPositionWithThatPhotosTitleCaptionAndImage() throws Exception {
        Gallery123747_Content viewer = open(new Intent().putExtra("index_position", 1)).get();
        View page = page(viewer, 1);
        // Waits up to five seconds for the photo drawable, which loads in the background and
        // arrives through the main looper.
        Settle.until(() -> ((ImageView) page.findViewById(R.id.photo)).getDrawable() != null);

        assertEquals(1, viewer.photoPager.getCurrentItem());
        assertEquals(View.VISIBLE, page.getVisibility());
        // Page 0 is built as a neighbour but hidden, because the pager shows only the current
        // page.
        assertEquals(View.GONE, page(viewer, 0).getVisibility());
        assertEquals("Green square", text(page, R.id.photo_title));
        assertEquals("A green square on grey.", text(page, R.id.photo_caption));
        assertEquals(View.VISIBLE, captions(page));
        assertNotNull(((ImageView) page.findViewById(R.id.photo)).getDrawable());
    }

    @Test
    public void withoutAnIndexPositionTheFirstPageShows() {
        Gallery123747_Content viewer = open(new Intent()).get();

        assertEquals(0, viewer.photoPager.getCurrentItem());
        assertEquals("Red circle", text(page(viewer, 0), R.id.photo_title));
    }

    @Test
    public void captionsToggleOnEveryLivePageAndPagesBuiltLaterFollow() {
        Gallery123747_Content viewer = open(new Intent().putExtra("index_position", 1)).get();

        // Turning captions off must reach the built pages on both sides of the current one.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.GONE, captions(page(viewer, 0)));
        assertEquals(View.GONE, captions(page(viewer, 2)));
        // The current page is checked only after a second of main-looper time, so its panel is
        // expected to change through posted or delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, captions(page(viewer, 1)));

        // Jumping from 1 to 3 drops pages 0 and 1 and builds page 3 fresh. A page made after the
        // toggle must pick up the captions-off setting.
        viewer.photoPager.setCurrentItem(3, false);
        assertEquals(View.GONE, captions(page(viewer, 3)));
        assertEquals("Yellow diamond", text(page(viewer, 3), R.id.photo_title));

        // Turning captions back on must reach page 2 and the newly built page 3.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, captions(page(viewer, 2)));
        assertEquals(View.VISIBLE, captions(page(viewer, 3)));
    }

    @Test
    public void scrollingPastTheLastPageIsIgnored() {
        Gallery123747_Content viewer = open(new Intent().putExtra("index_position", 3)).get();

        // Page 3 is the last page, so a half-page offset from it must be ignored and its captions
        // stay shown.
        viewer.onPageScrolled(3, 0.5f, 0);

        assertEquals(View.VISIBLE, captions(page(viewer, 3)));
    }

    @Test
    public void captionsOffAreKeptAcrossARecreate() {
        ActivityController<Gallery123747_Content> controller = open(new Intent().putExtra("index_position", 2));
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.captions));

        // recreate destroys the activity and rebuilds it from saved state; the idle lets restored
        // fragments finish.
        Gallery123747_Content recreated = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, recreated.photoPager.getCurrentItem());
        // The current item and captions-off must both survive, and page 0, built after the
        // recreate, must follow the setting too.
        assertEquals(View.GONE, captions(page(recreated, 2)));
        recreated.photoPager.setCurrentItem(0, false);
        assertEquals(View.GONE, captions(page(recreated, 0)));
    }

    @Test
    public void theMenusOfferCaptionsWallpaperShareAndAbout() {
        Gallery123747_Content viewer = open(new Intent().putExtra("index_position", 1)).get();
        Menu menu = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(menu);

        assertNotNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.share).getIcon());
        assertNotNull(menu.findItem(R.id.about));

        // A long press on the photo opens the context menu, which Robolectric shows as an
        // AlertDialog listing the items in order.
        page(viewer, 1).findViewById(R.id.photo).performLongClick();
        AlertDialog contextMenu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = contextMenu.getListView();
        assertEquals(2, items.getAdapter().getCount());
        assertEquals("Set as wallpaper", items.getAdapter().getItem(0).toString());
        assertEquals("Share", items.getAdapter().getItem(1).toString());
    }
}
