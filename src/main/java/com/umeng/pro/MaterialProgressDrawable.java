package com.umeng.pro;

import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * The spinning material progress circle that MaterialProgressView shows: a circle filled with a
 * background colour and an arc that turns through the colour scheme between start() and stop().
 */
public class MaterialProgressDrawable extends CircularProgressDrawable {

    /**
     * The parent is the view that shows the drawable; the ImageView it is set on already
     * invalidates it, so nothing more is kept.
     */
    public MaterialProgressDrawable(Context context, View parent) {
        super(context);
    }
}
