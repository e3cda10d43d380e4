package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Stand-in for PictureSelector's LocalMedia: one picked file.
 */
public class LocalMedia implements Serializable {
    private final String path;
    private final String mimeType;
    private final int chooseModel;

    public LocalMedia(String path, String mimeType, int chooseModel) {
        this.path = path;
        this.mimeType = mimeType;
        this.chooseModel = chooseModel;
    }

    /** Absolute path of the file on the device. */
    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    /** PictureMimeType.ofImage() or ofVideo(). */
    public int getChooseModel() {
        return chooseModel;
    }
}
