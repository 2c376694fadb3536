package com.mivorio.dev660523.app732085;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The base of the app's screens: picks the theme, sets the content and the title, adds the About
 * item to the options menu and serves the menu items that every screen shares.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/**
	 * Whether the screen has a banner place.
	 */
	protected abstract boolean hasAdBanner();

	/**
	 * The ordered list of activity class names.
	 */
	public abstract String[] getActivityClassNames();

	/**
	 * The screen's name.
	 */
	protected abstract String getScreenName();

	protected abstract String getActivityTitle();

	/**
	 * Whether the screen shows its background image.
	 */
	protected abstract boolean applyBackground();

	protected abstract void setContentLayout();

	/**
	 * The theme, with or without the background image.
	 */
	protected int getThemeStyle() {
		// The choice follows applyBackground() each time the theme is applied.
		return applyBackground() ? R.style.DetailOverrides_UnpinnedWithBackgroundImage : R.style.DetailOverrides_UnpinnedNoImage;
	}

	protected final void applyTheme() {
		setTheme(getThemeStyle());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate, because the window takes its features from the
		// theme at creation.
		applyTheme();
		super.onCreate(savedInstanceState);
		setContentLayout();
		setTitle(getActivityTitle());
	}

	/**
	 * Shows the up button in the action bar.
	 */
	protected final void initToolbar() {
		// This is the platform action bar, which is null when the theme has none; the up button
		// then stays hidden.
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// CATEGORY_SECONDARY orders About after the primary menu items.
		menu.add(Menu.NONE, R.id.about, Menu.CATEGORY_SECONDARY, R.string.about);
		// The share icon is black, and the action bar is dark.
		MenuIconTinter.tintMenuIcon(menu.findItem(R.id.share), Color.WHITE);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items that the helper declines fall through to the framework's handling.
		return ActivityHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	public static class ActivityHelper {
		/**
		 * Returns the position of this context's class in the activity_000_classes array, or -1 when
		 * absent. Array entries are package-relative names.
		 */
		static int indexOfActivity(Context paramContext) {
			// Stays -1 unless a name matches, so an empty array or a class that is not listed
			// gives -1.
			int index = -1;
			String[] names = paramContext.getResources().getStringArray(R.array.activity_000_classes);
			String activityName = paramContext.getClass().getName();
			String prefix = paramContext.getPackageName() + ".";
			for (int i = 0; ; i++) {
				if (i >= names.length) {
					return index;
				}
				// Compares full names: entry X in package p matches class p.X only.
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
					// Any unhandled id returns false, so the caller can pass the item on.
					return result;
				case android.R.id.home:
					result = ContentLauncher.openHome(paramAppCompatActivity);
					return result;
				case R.id.about:
					result = ContentLauncher.openAbout(paramAppCompatActivity);
					return result;
			}
		}

		/**
		 * Returns whether the background image of that drawable name is in the app; "none" names
		 * no image.
		 */
		boolean apply(Context context, String backgroundName) {
			// getIdentifier gives 0 when no drawable of that name exists.
			return context.getResources().getIdentifier(backgroundName, "drawable", context.getPackageName()) != 0;
		}
	}
}
