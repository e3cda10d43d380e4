/*
 * Holds a created order as received, with no logic. payStr stays an opaque string here, and
 * WXOrder is the type read from it when it carries WeChat keys.
 */
package com.sollano.yinyu.bean;

/**
 * An order the server created: type 1 is Alipay; payStr is what the payment SDK takes.
 */
public class ResponseOrder {
    private int payContent;
    private String tradeNo;
    private int type;
    private String payStr;
    /**
     * Null when the reply carries none, so callers check it before use.
     */
    private String appId;

    public int getPayContent() {
        return payContent;
    }

    public void setPayContent(int payContent) {
        this.payContent = payContent;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPayStr() {
        return payStr;
    }

    public void setPayStr(String payStr) {
        this.payStr = payStr;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
