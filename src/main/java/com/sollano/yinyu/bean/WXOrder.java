/*
 * Has getters only, so its fields are filled by the reader through reflection, never by code in
 * this class; every value, the timestamp included, stays a string.
 */
package com.sollano.yinyu.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat payment, read with Gson from an order's payStr (WeChat's own lower-case keys).
 */
public class WXOrder {
    @SerializedName("partnerid")
    private String partnerId;
    @SerializedName("prepayid")
    private String prepayId;
    /**
     * package is a Java keyword, so the key is mapped onto a field with another name.
     */
    @SerializedName("package")
    private String packageValue;
    @SerializedName("noncestr")
    private String nonceStr;
    @SerializedName("timestamp")
    private String timeStamp;
    private String sign;

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
