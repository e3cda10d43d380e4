/*
 * Holds one album photo as plain fields. It is Serializable without a declared serialVersionUID,
 * so the JVM derives one from the class shape; adding or removing a field changes it, and a form
 * written with the older shape then fails to read back.
 */
package com.sollano.yinyu.bean;

import java.io.Serializable;

/**
 * A photo of a user's album: host plus relative url, and its blurred copy.
 */
public class PhotoInfo implements Serializable {
    private int id;
    private String host;
    private String url;
    private String imgBlurUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgBlurUrl() {
        return imgBlurUrl;
    }

    public void setImgBlurUrl(String imgBlurUrl) {
        this.imgBlurUrl = imgBlurUrl;
    }
}
