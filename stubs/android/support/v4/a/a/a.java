// Stand-in for the support library's DrawableCompat (obfuscated name a), handing on to the
// framework Drawable, which tints by itself on the SDK levels this app runs on.
package android.support.v4.a.a;

import android.graphics.drawable.Drawable;

public final class a {

    /** Wraps the drawable for tinting. */
    public static Drawable e(Drawable drawable) {
        return drawable;
    }

    /** Tints the drawable with one colour. */
    public static void a(Drawable drawable, int color) {
        drawable.setTint(color);
    }
}
