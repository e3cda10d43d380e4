package com.sollano.yinyu.bean;

/**
 * One uploaded file: url is its key in the file store, path the local file.
 */
public class OSSImageBean {
    private String url;
    private String path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
