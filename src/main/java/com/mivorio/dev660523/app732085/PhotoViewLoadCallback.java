/*
 * Sets a loaded bitmap on a PhotoView held by soft reference, but only while the view's String tag
 * still equals the tag given at construction, ignoring case.
 */
package com.mivorio.dev660523.app732085;

import android.graphics.drawable.BitmapDrawable;

import com.github.chrisbanes.photoview.PhotoView;

import java.lang.ref.SoftReference;

public final class PhotoViewLoadCallback implements BitmapLoader.Callback {

	private final SoftReference<PhotoView> photoViewRef;
	private final String expectedTag;

	public PhotoViewLoadCallback(PhotoView paramPhotoView, String expectedTag) {
		this.photoViewRef = new SoftReference<>(paramPhotoView);
		this.expectedTag = expectedTag;
	}

	@Override
	public final void onBitmapLoaded(BitmapDrawable paramBitmapDrawable) {
		PhotoView photoView = photoViewRef.get();
		if (photoView == null) {
			return;
		}
        Object tag = photoView.getTag();
        if ((tag == null) || (!(tag instanceof String))) {
            return;
        }
        String tagStr = (String) tag;
        if (tagStr.equalsIgnoreCase(expectedTag)) {
            photoView.setImageDrawable(paramBitmapDrawable);
            // Clearing the tag means a later callback with the same tag finds no match and is
            // ignored. A null or non-String tag is ignored as well.
            photoView.setTag(null);
        }
    }
}
