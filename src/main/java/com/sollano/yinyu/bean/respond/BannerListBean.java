package com.sollano.yinyu.bean.respond;

/**
 * Reply of the banner list.
 */
public class BannerListBean {

    /**
     * One banner.
     */
    public static class BannerDataListBean {
        public String bannerUrl;
    }
}
