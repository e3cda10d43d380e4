package com.luck.picture.lib.style;

/**
 * Stand-in for PictureSelector's PictureParameterStyle: the colours of the picker's title bar.
 * A colour left at 0 keeps the picker's default.
 */
public class PictureParameterStyle {
    public int pictureTitleBarBackgroundColor;
    public int pictureTitleTextColor;
}
