/*
 * Adds a fixed top offset above each row of a RecyclerView and leaves the other three sides at
 * zero.
 */
package com.sollano.yinyu.comment;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for the one-column user list: the space above each row.
 */
public class RecycleviewDecorationTop extends RecyclerView.ItemDecoration {

    private final int space;

    public RecycleviewDecorationTop(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Set for every row, the first included, so the first row also sits below the list's top
        // edge; space 20 gives each row 20 px above it.
        outRect.top = space;
    }
}
