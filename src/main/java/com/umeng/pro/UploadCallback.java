package com.umeng.pro;

import com.sollano.yinyu.bean.OSSImageBean;

import java.util.List;

/**
 * Hears how a FileUploader upload goes; both calls come on the main thread.
 */
public interface UploadCallback {

    /** Percentage of all the files' bytes sent so far. */
    void onProgress(int progress);

    /** The files stored, in the order given, and how many could not be. */
    void onUploadResult(List<OSSImageBean> results, int failNum);
}
