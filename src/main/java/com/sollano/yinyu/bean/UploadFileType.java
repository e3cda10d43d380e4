package com.sollano.yinyu.bean;

/**
 * What an upload is for; FileUploader files each kind under its own folder of the file store.
 */
public enum UploadFileType {
    /** Photos of the user's album, the real-person photo among them. */
    ALBUM,
    /** Photos of a plaza post. */
    MEET
}
