// Stand-in for the support library's DrawableCompat, handing on to the framework Drawable, which
// tints by itself on the SDK levels this app runs on.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableCompat {

    /** Wraps the drawable for tinting. */
    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }

    /** Tints the drawable with one colour. */
    public static void setTint(Drawable drawable, int color) {
        drawable.setTint(color);
    }
}
