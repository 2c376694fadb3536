package com.mivorio.dev660523.app732085;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo viewer's pager.
 */
public class PhotoViewPager extends ViewPager {
	/**
	 * The view of the page in use; cleared when another page is selected.
	 */
	public View currentView;

	/**
	 * The constructor that takes attributes lets the pager be inflated from XML.
	 */
	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
