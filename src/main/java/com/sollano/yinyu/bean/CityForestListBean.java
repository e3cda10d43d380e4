/*
 * Holds one row of the city list. Every field is a reference type, so a row carries whichever of
 * the user or banner fields the server filled, and callers check for null before use.
 */
package com.sollano.yinyu.bean;

/**
 * A row of the city list: a user, or a banner (bannerType, bannerUrl, bannerWeb).
 */
public class CityForestListBean {
    private UserInfo userInfo;
    /**
     * An Integer rather than an int, so an absent id stays null instead of 0, and unboxing it
     * without a check throws.
     */
    private Integer id;
    private String bannerType;
    private String bannerUrl;
    private String bannerWeb;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBannerWeb() {
        return bannerWeb;
    }

    public void setBannerWeb(String bannerWeb) {
        this.bannerWeb = bannerWeb;
    }
}
