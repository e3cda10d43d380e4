/*
 * Inflates the row layout into itself and labels it from the siv_title attribute.
 */
package com.sollano.yinyu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollano.yinyu.R;

/**
 * One profile row, labelled by its siv_title attribute.
 */
public class SelectItemView extends LinearLayout {

    public TextView tvTitle;

    public SelectItemView(Context context) {
        this(context, null);
    }

    public SelectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes this view the parent, so the findViewById below finds the title.
        LayoutInflater.from(context).inflate(R.layout.view_select_item, this, true);
        tvTitle = findViewById(R.id.tv_select_title);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelectItemView);
        // With null attrs or no siv_title, getString returns null and the title shows empty.
        tvTitle.setText(a.getString(R.styleable.SelectItemView_siv_title));
        a.recycle();
    }
}
