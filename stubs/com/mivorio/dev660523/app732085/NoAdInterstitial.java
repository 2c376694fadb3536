// Stand-in for the ad network's interstitial: ads are switched off, so no ad is ever loaded or
// ready, and InterstitialHelperBase.showAd runs the waiting action at once.
package com.mivorio.dev660523.app732085;

import android.app.Activity;

final class NoAdInterstitial extends InterstitialHelperBase {

    @Override
    protected int getState() {
        return InterstitialTiming.ON_CLOSE_OR_FAIL;
    }

    @Override
    protected boolean tryShow(Activity activity) {
        return false;
    }

    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected void requestAd() {
        // No network to ask: the request fails at once.
        onFailed();
    }
}
