/*
 * Holds a profile as plain fields with no logic. It is Serializable without a declared
 * serialVersionUID, so the JVM derives one from the class shape; adding, removing or retyping a
 * field changes it, and a form written before the change no longer reads back.
 */
package com.sollano.yinyu.bean;

import java.io.Serializable;

/**
 * A user's profile as the server sends it; the flags are ints (1 yes, 0 no).
 */
public class UserInfo implements Serializable {
    /**
     * A long, so ids above 2,147,483,647 fit; YunInfo also keeps uid as a long, so the two compare
     * without narrowing.
     */
    private long uid;
    private int gender;
    private String avatar;
    private String nickname;
    private int isVip;
    private int isComplete;
    private int isVerifyCode;
    /**
     * Unlike the 1-or-0 flags, the status fields are ints whose values this class does not limit;
     * each reads 0 until set.
     */
    private int verifyStatus;
    private int goddessStatus;
    private int isNew;
    /**
     * Strings are null until set, so callers check them before showing them.
     */
    private String tag;
    private String account;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public int getIsVerifyCode() {
        return isVerifyCode;
    }

    public void setIsVerifyCode(int isVerifyCode) {
        this.isVerifyCode = isVerifyCode;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public int getGoddessStatus() {
        return goddessStatus;
    }

    public void setGoddessStatus(int goddessStatus) {
        this.goddessStatus = goddessStatus;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
