/*
 * ActivityViewHandler subclass that stays inert. It reports itself disabled, sets up no view,
 * reports a height of zero and refuses to attach, returning false each time.
 */
package com.mivorio.dev660523.app732085;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpHandlerFive extends ActivityViewHandler {
	@Override
	protected final boolean isEnabled() {
		return false;
	}

	@Override
	protected final boolean setupView(Activity paramActivity, View paramView) {
		return false;
	}

	@Override
	protected final int getViewHeight() {
		return 0;
	}

	@Override
	public final boolean attachTo(Activity paramActivity, ViewGroup paramViewGroup, int paramInt) {
		return false;
	}
}
