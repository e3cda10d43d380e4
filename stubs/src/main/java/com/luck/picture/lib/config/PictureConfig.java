package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector's PictureConfig: the selection modes and the result extra.
 */
public final class PictureConfig {
    /** One item; a tap returns it. */
    public static final int SINGLE = 1;
    /** Several items, returned by the confirm button. */
    public static final int MULTIPLE = 2;

    /** Intent extra holding the picked items (an ArrayList of LocalMedia). */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
