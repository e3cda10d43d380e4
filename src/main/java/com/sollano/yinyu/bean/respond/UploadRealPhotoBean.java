package com.sollano.yinyu.bean.respond;

import java.util.List;

/**
 * Reply of uploading the own photo.
 */
public class UploadRealPhotoBean {
    public List<PhotoBean> photoList;

    /**
     * One stored photo.
     */
    public static class PhotoBean {
        public String url;
    }
}
