package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.style.PictureParameterStyle;

/**
 * Stand-in for PictureSelector 2.x's builder. The stand-in picker lists the files of the device's
 * pictures folder; it has no camera, preview, crop or compression, so the options for those are
 * taken and have no effect.
 */
public final class PictureSelectionModel {
    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, int chooseMode) {
        this.activity = activity;
        this.intent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.EXTRA_CHOOSE_MODE, chooseMode);
    }

    /** Loads the picker's thumbnails. */
    public PictureSelectionModel imageEngine(ImageEngine engine) {
        PictureSelectorActivity.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int orientation) {
        intent.putExtra(PictureSelectorActivity.EXTRA_ORIENTATION, orientation);
        return this;
    }

    /** Theme of the picker's window. */
    public PictureSelectionModel theme(int themeStyleId) {
        intent.putExtra(PictureSelectorActivity.EXTRA_THEME, themeStyleId);
        return this;
    }

    public PictureSelectionModel setPictureStyle(PictureParameterStyle style) {
        intent.putExtra(PictureSelectorActivity.EXTRA_TITLE_BAR_COLOR, style.pictureTitleBarBackgroundColor)
                .putExtra(PictureSelectorActivity.EXTRA_TITLE_TEXT_COLOR, style.pictureTitleTextColor);
        return this;
    }

    /**
     * The flag is ignored here, unlike PictureSelector, where it switches the picker to its
     * WeChat-like layout.
     */
    public PictureSelectionModel isWeChatStyle(boolean weChatStyle) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX, maxSelectNum);
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MIN, minSelectNum);
        return this;
    }

    /** Columns of the picker's grid. */
    public PictureSelectionModel imageSpanCount(int spanCount) {
        intent.putExtra(PictureSelectorActivity.EXTRA_SPAN_COUNT, spanCount);
        return this;
    }

    /** PictureConfig.SINGLE or MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        intent.putExtra(PictureSelectorActivity.EXTRA_SELECTION_MODE, selectionMode);
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel isPreviewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean enable) {
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel cutOutQuality(int quality) {
        return this;
    }

    public PictureSelectionModel isCompress(boolean enable) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int sizeKb) {
        return this;
    }

    /** Starts the picker; the caller's onActivityResult gets requestCode with the picked files. */
    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
