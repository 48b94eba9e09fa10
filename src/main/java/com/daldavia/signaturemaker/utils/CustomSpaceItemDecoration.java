package com.daldavia.signaturemaker.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps the given space, in pixels, between neighbouring rows of a horizontal list.
 */
public class CustomSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public CustomSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = space;
        }
    }
}
