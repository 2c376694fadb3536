package com.mivorio.dev660523.app732085;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a view, such as a banner, into an activity's layout.
 */
public abstract class ActivityViewHandler {
	/**
	 * The base class calls none of these hooks; each subclass uses them in its own attachTo.
	 */
	protected abstract boolean isEnabled();

	protected abstract boolean setupView(Activity activity, View view);

	protected abstract int getViewHeight();

	/**
	 * Attaches the view to the layout at the given placement; returns whether it did.
	 */
	public abstract boolean attachTo(Activity activity, ViewGroup layout, int placement);
}
