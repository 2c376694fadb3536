package com.mivorio.dev660523.app732085;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Opens the app's screens: content through the interstitial, home, and About.
 */
final class ContentLauncher {
	private static final InterstitialHelperBase interstitial = new NoAdInterstitial();

	/**
	 * Starts the intent when the interstitial's timing says so.
	 */
	static void launch(Activity activity, Intent intent) {
		// The intent starts only when the interstitial runs the task, at the point its timing
		// picks.
		interstitial.showAd(activity, new StartActivityTask(activity, intent));
	}

	/**
	 * Goes back to the first screen of the app's ordered activity classes.
	 */
	static boolean openHome(AppCompatActivity activity) {
		// The cast requires a MivorioActivity. Entry 0 is package-relative, so the full name is
		// the package plus a dot plus the entry.
		String home = ((MivorioActivity) activity).getActivityClassNames()[0];
		Intent intent = new Intent().setClassName(activity, activity.getPackageName() + "." + home);
		// CLEAR_TOP finishes the screens above an existing home screen instead of stacking another
		// copy.
		activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		return true;
	}

	/**
	 * Shows the app's name and version.
	 */
	static boolean openAbout(AppCompatActivity activity) {
		String version;
		try {
			version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Without package info the dialog still opens, with an empty version.
			version = "";
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(activity.getString(R.string.about_version, version))
				.setPositiveButton(android.R.string.ok, null)
				.show();
		// Returning true marks the menu item as handled.
		return true;
	}
}
