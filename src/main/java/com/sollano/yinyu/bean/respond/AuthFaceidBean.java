/*
 * LoginVerifyDialog hands each field to the face-check SDK and later submits the result under
 * orderNo.
 */
package com.sollano.yinyu.bean.respond;

/**
 * A face-check order.
 */
public class AuthFaceidBean {
    public String faceId;
    public String orderNo;
    public String appId;
    public String appVersion;
    public String nonce;
    public String userId;
    public String sign;
    public String licence;
}
