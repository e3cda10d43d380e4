/*
 * A single shared instance serves the picture picker's grid: each thumbnail is loaded by Glide
 * from the path the picker gives and center-cropped into its ImageView.
 */
package com.umeng.pro;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Loads the picture picker's thumbnails with Glide.
 */
public class PictureImageEngine implements ImageEngine {

    /**
     * It keeps no state, so one instance serves every caller.
     */
    private static final PictureImageEngine INSTANCE = new PictureImageEngine();

    public static PictureImageEngine getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadGridImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
