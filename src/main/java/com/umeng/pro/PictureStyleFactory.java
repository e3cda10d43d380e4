package com.umeng.pro;

import android.graphics.Color;

import com.luck.picture.lib.style.PictureParameterStyle;

/**
 * The look of the picture picker: a dark title bar with white text, matching picture_WeChat_style.
 */
public class PictureStyleFactory {

    public static PictureParameterStyle getPictureStyle() {
        PictureParameterStyle style = new PictureParameterStyle();
        style.pictureTitleBarBackgroundColor = Color.parseColor("#393A3E");
        style.pictureTitleTextColor = Color.WHITE;
        return style;
    }
}
