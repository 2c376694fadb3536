/*
 * ImageView that tints its drawable from a color state list read from a styled attribute, applying
 * the tint as a color filter. If the list depends on state, the tint is applied again whenever the
 * drawable state changes.
 */
package com.mivorio.dev660523.app732085;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintableImageView extends ImageView {
    private ColorStateList tintList;
    /**
     * SRC_IN keeps the drawable's alpha and replaces its colors with the tint.
     */
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public TintableImageView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        loadTintAttributes(paramContext, paramAttributeSet, 0);
    }

    public TintableImageView(Context paramContext, AttributeSet paramAttributeSet, int defStyleAttr) {
        super(paramContext, paramAttributeSet, defStyleAttr);
        loadTintAttributes(paramContext, paramAttributeSet, defStyleAttr);
    }

    private void applyTint() {
        if (this.tintList != null) {
            // A state the list has no color for gets 0, which is fully transparent and hides the
            // image.
            final int color = tintList.getColorForState(getDrawableState(), 0);
            setColorFilter(color, this.tintMode);
        }
    }

    private void loadTintAttributes(Context paramContext, AttributeSet paramAttributeSet, int defStyleAttr) {
        try {
            if (paramContext == null) {
                return;
            }
            TintTypedArray typedArray = TintTypedArray.obtainStyledAttributes(paramContext, paramAttributeSet, R.styleable.TintableImageView, defStyleAttr, 0);
            int resourceId = typedArray.getResourceId(0, 0);
            try {
                // A resource id goes through AppCompatResources to resolve a color state list
                // resource. Without one, a direct color value is read instead.
                if (resourceId != 0) {
                    this.tintList = AppCompatResources.getColorStateList(paramContext, resourceId);
                } else {
                    this.tintList = typedArray.getColorStateList(0);
                }
            } finally {
                typedArray.recycle();
            }
            applyTint();
        } catch (Resources.NotFoundException ignored) {
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A stateless list was applied once at load and needs no update.
        if ((tintList != null) && (tintList.isStateful())) {
            applyTint();
        }
    }
}
