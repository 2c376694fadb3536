/*
 * Tints a menu item's icon, and a null item or icon is a no-op.
 */
package com.mivorio.dev660523.app732085;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

public final class MenuIconTinter {

	public static void tintMenuIcon(MenuItem menuItem, int color) {
		if (menuItem == null)
			return;
		Drawable icon = menuItem.getIcon();
		if (icon == null) {
			return;
		}
		icon = DrawableCompat.wrap(icon);
		// mutate keeps the tint from reaching other drawables that share the same icon state.
		DrawableCompat.setTint(icon.mutate(), color);
		menuItem.setIcon(icon);
	}
}
