/*
 * Glide target that requests the source image at its original size and passes the resulting
 * Palette to a PaletteCallback. Load failures and clears only reach the base class, so the
 * callback hears only about success.
 */
package com.mivorio.dev660523.app732085;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.util.Util;

public final class PaletteTarget extends com.bumptech.glide.request.target.BaseTarget {

    private final int width;
    private final int height;
    /**
     * Package-visible and not final, so other code can replace it or set it to null, in which case
     * onResourceReady drops the result.
     */
    PaletteCallback callback;

    public PaletteTarget(PaletteCallback paramPaletteCallback) {
        this(paramPaletteCallback, (byte) 0);
    }

    private PaletteTarget(PaletteCallback paramPaletteCallback, byte paramByte) {
        this.callback = paramPaletteCallback;
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, which the check in getSize accepts.
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override // com.bumptech.glide.request.target.BaseTarget
    public final void onLoadCleared(Drawable paramDrawable) {
        super.onLoadCleared(paramDrawable);
    }

    @Override // com.bumptech.glide.request.target.Target
    public final void getSize(com.bumptech.glide.request.target.SizeReadyCallback sizeCallback) {
        if (!Util.isValidDimensions(this.width, this.height)) {
            throw new IllegalArgumentException(
                    "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given"
                            + " width: " + this.width + " and height: " + this.height
                            + ", either provide dimensions in the constructor or call override()");
        } else {
            // Reports the size at once, so Glide starts the load without waiting for layout.
            sizeCallback.onSizeReady(this.width, this.height);
        }
    }

    @Override // com.bumptech.glide.request.target.BaseTarget
    public final void onLoadFailed(Exception paramException, Drawable paramDrawable) {
        super.onLoadFailed(paramException, paramDrawable);
    }

    @Override // com.bumptech.glide.request.target.Target
    public final void onResourceReady(Object paramObject, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
        // The resource must be a Palette, and anything else throws a ClassCastException.
        android.support.v7.graphics.Palette palette = (android.support.v7.graphics.Palette) paramObject;
        if (callback != null) {
            callback.onPaletteReady(palette);
        }
    }
}
