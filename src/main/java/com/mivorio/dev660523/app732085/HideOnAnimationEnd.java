/*
 * Animation listener that sets a view to GONE when the animation ends. It holds the view only
 * weakly, so a pending animation does not keep the view alive.
 */
package com.mivorio.dev660523.app732085;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener {

	final WeakReference<View> viewRef;
	final int goneVisibility;

	public HideOnAnimationEnd(View paramView) {
		this.viewRef = new WeakReference<>(paramView);
		this.goneVisibility = View.GONE;
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		View view = this.viewRef.get();
		// The view may already have been collected, in which case nothing happens.
		if (view != null) {
			view.setVisibility(this.goneVisibility);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation paramAnimation) {
	}
}
