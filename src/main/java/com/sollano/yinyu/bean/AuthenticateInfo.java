/*
 * Carries the verification record as plain fields with no logic. The image comes as a host and an
 * address kept apart, and the yes/no states come as ints, so callers compare numbers.
 */
package com.sollano.yinyu.bean;

/**
 * The user's verification record.
 */
public class AuthenticateInfo {
    /**
     * Kept apart from host; nothing here joins the two, so a caller that needs the full address
     * builds it.
     */
    private String imgUrl;
    private String host;
    /**
     * An int, not a boolean: it reads 0 until set, so a missing value looks the same as 0.
     */
    private int isSetSelfPhoto;
    private int isGoddess;
    private String auditContent;
    private String goddessConfirmTxt;
    private String goddessVideoIntro;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getIsSetSelfPhoto() {
        return isSetSelfPhoto;
    }

    public void setIsSetSelfPhoto(int isSetSelfPhoto) {
        this.isSetSelfPhoto = isSetSelfPhoto;
    }

    public int getIsGoddess() {
        return isGoddess;
    }

    public void setIsGoddess(int isGoddess) {
        this.isGoddess = isGoddess;
    }

    public String getAuditContent() {
        return auditContent;
    }

    public void setAuditContent(String auditContent) {
        this.auditContent = auditContent;
    }

    public String getGoddessConfirmTxt() {
        return goddessConfirmTxt;
    }

    public void setGoddessConfirmTxt(String goddessConfirmTxt) {
        this.goddessConfirmTxt = goddessConfirmTxt;
    }

    public String getGoddessVideoIntro() {
        return goddessVideoIntro;
    }

    public void setGoddessVideoIntro(String goddessVideoIntro) {
        this.goddessVideoIntro = goddessVideoIntro;
    }
}
