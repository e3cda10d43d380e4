package com.sollano.yinyu.comment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for the two-column grid of the user list: half the space on each side of a cell, so two
 * neighbours are a full space apart, and the space above each cell.
 */
public class RecycleviewDecorationCity extends RecyclerView.ItemDecoration {

    private final int space;

    public RecycleviewDecorationCity(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.left = space / 2;
        outRect.right = space / 2;
        outRect.top = space;
    }
}
