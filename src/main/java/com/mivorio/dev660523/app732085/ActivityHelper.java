package com.mivorio.dev660523.app732085;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityHelper {
	/**
	 * Returns the position of this context's class in the activity_000_classes array, or -1 when
	 * absent. Array entries are package-relative names.
	 */
	static int indexOfActivity(Context paramContext) {
		int index = -1;
		String[] names = paramContext.getResources().getStringArray(R.array.activity_000_classes);
		String activityName = paramContext.getClass().getName();
		String prefix = paramContext.getPackageName() + ".";
		for (int i = 0; ; i++) {
			if (i >= names.length) {
				return index;
			}
			if (activityName.equals(prefix + names[i])) {
				return i;
			}
		}
	}

	/**
	 * Returns true only when the home or about item was handled; any other item id returns false.
	 */
	static boolean handleMenuItem(AppCompatActivity paramAppCompatActivity, MenuItem paramMenuItem) {
		boolean result = false;
		switch (paramMenuItem.getItemId()) {
			default:
				return result;
			case android.R.id.home:
				result = ContentLauncher.openHome(paramAppCompatActivity);
				return result;
			case R.id.about:
				result = ContentLauncher.openAbout(paramAppCompatActivity);
				return result;
		}
	}
}
