/*
 * Robolectric tests of the menus and ads. They cover the up button and About item, the banner
 * space left hidden, the launcher running its intent when no ad shows, the interstitial's timings
 * traced through a test subclass, and the audio receiver's once-only handling of a pause.
 * AdBannerHelper.interstitialsDone is static and shared by every test, so each test that checks it
 * reads it first and checks only its own increase.
 */
package com.mivorio.dev660523.app732085;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenusAdsTest {

    /** An interstitial whose timing and readiness a test sets. */
    static final class TestInterstitial extends InterstitialHelperBase {
        /**
         * state is returned as the interstitial's timing, ready answers both tryShow and isReady,
         * and shownOver records the activity that tryShow was given.
         */
        int state;
        boolean ready;
        Activity shownOver;

        TestInterstitial(int state, boolean ready) {
            this.state = state;
            this.ready = ready;
        }

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean tryShow(Activity activity) {
            shownOver = activity;
            return ready;
        }

        @Override
        protected boolean isAvailable() {
            // Always available, and requestAd does nothing, so only state and ready steer the base
            // class.
            return true;
        }

        @Override
        protected boolean isReady() {
            return ready;
        }

        @Override
        protected void requestAd() {
        }
    }

    private static Gallery123747_Content viewer() {
        return Robolectric.buildActivity(Gallery123747_Content.class, new Intent().putExtra("index_position", 1)).setup().get();
    }

    @Test
    public void upFromTheViewerStartsTheGridAndUnservedItemsGoToTheFramework() {
        Gallery123747_Content viewer = viewer();
        assertTrue((viewer.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        assertTrue(viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));

        Intent home = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery123747.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // An id that handleMenuItem does not serve falls through to the framework, which returns
        // false for it.
        assertFalse(viewer.onOptionsItemSelected(new RoboMenuItem(R.id.thumbnail)));
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        Gallery123747 grid = Robolectric.buildActivity(Gallery123747.class).setup().get();
        Menu menu = new RoboMenu(grid);
        // The About item exists only after onCreateOptionsMenu adds it to the menu.
        grid.onCreateOptionsMenu(menu);

        assertTrue(grid.onOptionsItemSelected(menu.findItem(R.id.about)));

        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Photo Gallery", shadowOf(about).getTitle());
        assertEquals("Version 1.0", shadowOf(about).getMessage());
    }

    @Test
    public void neitherScreenShowsBannerSpace() {
        Activity grid = Robolectric.buildActivity(Gallery123747.class).setup().get();
        for (Activity screen : new Activity[]{grid, viewer()}) {
            LinearLayout banner = (LinearLayout) screen.findViewById(R.id.contentAdLayout);
            // When no handler attaches a view, loadBanner leaves the layout empty and sets it
            // GONE, which is what each screen is expected to show.
            assertEquals(0, banner.getChildCount());
            assertEquals(View.GONE, banner.getVisibility());
        }
    }

    @Test
    public void aLaunchRunsAtOnceWhenNoAdIsReady() {
        Activity grid = Robolectric.buildActivity(Gallery123747.class).setup().get();
        Intent intent = new Intent(grid, Gallery123747_Content.class);
        int done = AdBannerHelper.interstitialsDone;

        ContentLauncher.launch(grid, intent);

        // With NoAdInterstitial the intent starts at once, and the launch still counts one
        // finished interstitial.
        assertSame(intent, shadowOf(grid).getNextStartedActivity());
        assertEquals(done + 1, AdBannerHelper.interstitialsDone);
    }

    @Test
    public void theInterstitialShowsAReadyAdAndRunsTheActionOnceAtTheTimeItsTimingSays() {
        Activity screen = Robolectric.buildActivity(Gallery123747.class).setup().get();
        int[] runs = new int[1];
        Runnable action = () -> runs[0]++;
        int done = AdBannerHelper.interstitialsDone;

        TestInterstitial before = new TestInterstitial(InterstitialTiming.BEFORE_SHOW, true);
        // BEFORE_SHOW: showing a ready ad returns true and uses the given activity; after the
        // close, the action has run exactly once.
        assertTrue(before.showAd(screen, action));
        assertSame(screen, before.shownOver);
        before.onClosed();
        assertEquals(1, runs[0]);

        TestInterstitial after = new TestInterstitial(InterstitialTiming.AFTER_SHOW, true);
        after.showAd(screen, action);
        // AFTER_SHOW: the action has run by the time showAd returns.
        assertEquals(2, runs[0]);

        TestInterstitial onClose = new TestInterstitial(InterstitialTiming.ON_CLOSE, true);
        onClose.showAd(screen, action);
        // ON_CLOSE: a failure does not run the action, and a second close does not run it again,
        // so the count rises by one.
        onClose.onFailed();
        assertEquals(2, runs[0]);
        onClose.onClosed();
        onClose.onClosed();
        assertEquals(3, runs[0]);

        TestInterstitial onCloseOrFail = new TestInterstitial(InterstitialTiming.ON_CLOSE_OR_FAIL, true);
        onCloseOrFail.showAd(screen, action);
        assertEquals(3, runs[0]);
        // ON_CLOSE_OR_FAIL: nothing runs on show, and the failure runs the action.
        onCloseOrFail.onFailed();
        assertEquals(4, runs[0]);

        assertEquals(done + 7, AdBannerHelper.interstitialsDone);
    }

    @Test
    public void theAudioReceiverTakesThePausedItemOnlyAfterItsOwnPauseAndOnce() {
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The intent carries the Paused state's name as its extra.
        Intent paused = new Intent("").putExtra("", AudioPlayer.State.Paused.name());
        AudioItem earlier = new AudioItem();
        InterstitialHelperBase.pendingAudioItem = earlier;

        InterstitialHelperBase.audioPaused = false;
        // Without a pause of its own, the receiver leaves the pending item in place.
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertSame(earlier, InterstitialHelperBase.pendingAudioItem);

        InterstitialHelperBase.audioPaused = true;
        // After its own pause, the receiver clears the item and resets the flag.
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertNull(InterstitialHelperBase.pendingAudioItem);
        assertFalse(InterstitialHelperBase.audioPaused);

        InterstitialHelperBase.pendingAudioItem = earlier;
        // The flag is now false, so a second Paused broadcast leaves the restored item alone; the
        // item is taken only once.
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertSame(earlier, InterstitialHelperBase.pendingAudioItem);
    }
}
