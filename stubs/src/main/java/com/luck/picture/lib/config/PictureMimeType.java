package com.luck.picture.lib.config;

import java.util.Locale;

/**
 * Stand-in for PictureSelector's PictureMimeType: the kinds of media a picker shows, and the mime
 * type of a file by its name.
 */
public final class PictureMimeType {

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** Mime type from the file name's extension; null for a file that is neither image nor video. */
    public static String getMimeType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        switch (dot < 0 ? "" : fileName.substring(dot + 1).toLowerCase(Locale.ROOT)) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "bmp":
                return "image/bmp";
            case "mp4":
                return "video/mp4";
            case "3gp":
                return "video/3gpp";
            case "webm":
                return "video/webm";
            default:
                return null;
        }
    }

    /** ofImage() or ofVideo() for a mime type. */
    public static int chooseModelOf(String mimeType) {
        return mimeType.startsWith("video/") ? ofVideo() : ofImage();
    }

    private PictureMimeType() {
    }
}
