package com.sollano.yinyu.bean.respond;

/**
 * The banners the server sends.
 */
public class BannerListBean {

    /** One banner. */
    public static class BannerDataListBean {
        public String bannerUrl;
    }
}
