/*
 * Records the largest bitmap size the GPU canvas accepts, so bitmap decoding can respect it. On
 * API 14 and later, a draw on a hardware-accelerated canvas copies the canvas's maximum bitmap
 * width and height into BitmapDecoder's static limits.
 */
package com.mivorio.dev660523.app732085;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                BitmapDecoder.maxWidth = canvas.getMaximumBitmapWidth();
                BitmapDecoder.maxHeight = canvas.getMaximumBitmapHeight();
            }
        }
        // After one onDraw pass, the layout tells the framework it no longer needs to draw itself.
        setWillNotDraw(true);
    }
}
