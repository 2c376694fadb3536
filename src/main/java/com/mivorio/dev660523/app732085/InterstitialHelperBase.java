package com.mivorio.dev660523.app732085;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

abstract public class InterstitialHelperBase {
    static AudioItem pendingAudioItem = null;

    static boolean audioPaused = false;

    static Context appContext = null;
    private Runnable pendingAction = null;

    static AudioServiceReceiver audioReceiver = null;

    boolean enabled = true;

    protected abstract int getState();

    protected abstract boolean tryShow(Activity activity);

    /**
     * Stores the action, shows a ready ad over the activity and, depending on the timing state, runs
     * the action before the ad, right away when no ad is shown, or after showing. For ON_CLOSE
     * timings it waits for onClosed or onFailed. Returns whether an ad was shown.
     */
    public final boolean showAd(Activity activity, Runnable action) {
        pendingAction = action;
        boolean result = false;
        if (getState() == InterstitialTiming.BEFORE_SHOW) {
            runPendingAction();
            AdBannerHelper.onInterstitialDone();
        }
        result = isReady() && tryShow(activity);
        // Without an ad shown the action always runs now, so the caller is never left waiting for a
        // close event that will not come.
        if (!result || getState() == InterstitialTiming.AFTER_SHOW) {
            runPendingAction();
            AdBannerHelper.onInterstitialDone();
        }
        return result;
    }

    protected abstract boolean isAvailable();

    protected abstract boolean isReady();

    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            // Cleared after running so a later close or failure callback cannot run the same
            // action twice.
            pendingAction = null;
        }
    }

    protected abstract void requestAd();


    protected final void onClosed() {
        if (getState() == InterstitialTiming.ON_CLOSE
                ||
                getState() == InterstitialTiming.ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        // Banner handling is told the interstitial is done on every close, whatever the timing
        // state.
        AdBannerHelper.onInterstitialDone();
    }

    protected final void onFailed() {
        // Only the ON_CLOSE_OR_FAIL timing goes ahead after a failed load; with ON_CLOSE the
        // action stays pending.
        if (getState() == InterstitialTiming.ON_CLOSE_OR_FAIL) {
            runPendingAction();
        }
        AdBannerHelper.onInterstitialDone();
    }

    protected void onHidden() {
    }

    public static class AudioServiceReceiver extends BroadcastReceiver {
        public AudioServiceReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();

                if ("".equals(action)) {
                    String extraValue = intent.getStringExtra("");

                    switch (AudioPlayer.State.valueOf(extraValue)) {

                        case Paused : {
                            // Only a pause this helper caused itself stores the paused item, and
                            // the flag is cleared so the item is taken just once.
                            if (audioPaused == true) {
                                pendingAudioItem = intent.getParcelableExtra("");
                                audioPaused = false;
                            }
                        } break;
                    }
                }
            }
        }
    }
}
