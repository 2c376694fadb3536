/*
 * Applies a loaded bitmap to an ImageView only while the view's tag still matches the tag given at
 * construction, so results for a view reused for another image are dropped.
 */
package com.mivorio.dev660523.app732085;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewLoadCallback implements BitmapLoader.Callback {

	private final SoftReference<ImageView> imageViewRef;
	private final String expectedTag;

	public ImageViewLoadCallback(ImageView paramImageView, String expectedTag) {
		this.imageViewRef = new SoftReference<>(paramImageView);
		this.expectedTag = expectedTag;
	}

	@Override
	public final void onBitmapLoaded(BitmapDrawable paramBitmapDrawable) {
		ImageView imageView = this.imageViewRef.get();
		if (imageView == null) {
		    return;
		}
        Object tag = imageView.getTag();
        if ((tag == null) || (!(tag instanceof String))) {
            return;
        }
        String tagStr = (String) tag;
        // The comparison ignores case, and a null expectedTag never matches. Clearing the tag
        // afterwards stops a second callback with the same tag from applying.
        if (tagStr.equalsIgnoreCase(expectedTag)) {
            imageView.setImageDrawable(paramBitmapDrawable);
            imageView.setTag(null);
        }
	}
}
