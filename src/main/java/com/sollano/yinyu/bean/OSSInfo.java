package com.sollano.yinyu.bean;

/**
 * Credentials for the file store: FileUploader sends securityToken with each upload.
 */
public class OSSInfo {
    private String securityToken;

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
