/*
 * Links a user id to a chat account id; uid is a long like UserInfo's, and accid is a string like
 * GlobalBean's service accounts.
 */
package com.sollano.yinyu.bean;

/**
 * The chat account of a user.
 */
public class YunInfo {
    private long uid;
    private String accid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }
}
