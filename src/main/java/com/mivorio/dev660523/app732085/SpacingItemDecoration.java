/*
 * Spaces RecyclerView items evenly. Each item gets spacing s on every side and the list is padded
 * by s, so neighboring items and the list edges both end up 2s apart.
 */
package com.mivorio.dev660523.app732085;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(Context context) {
        spacing = DisplayUtils.dpToPx(context, 2.0f);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The left padding serves as the check for whether the padding was already applied.
        // Disabling clipping lets items scroll into the padding.
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }
        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
