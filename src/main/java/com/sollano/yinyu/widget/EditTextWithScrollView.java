package com.sollano.yinyu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A multi-line input inside a scrolling page: while its own text can scroll, it keeps the drag
 * from the page so the text scrolls instead of the page.
 */
public class EditTextWithScrollView extends AppCompatEditText {

    public EditTextWithScrollView(Context context) {
        super(context);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null && (canScrollVertically(1) || canScrollVertically(-1))) {
            boolean dragging = event.getActionMasked() != MotionEvent.ACTION_UP
                    && event.getActionMasked() != MotionEvent.ACTION_CANCEL;
            getParent().requestDisallowInterceptTouchEvent(dragging);
        }
        return super.onTouchEvent(event);
    }
}
