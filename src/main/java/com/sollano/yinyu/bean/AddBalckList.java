package com.sollano.yinyu.bean;

/**
 * Event: a user was blocked (isBlack) from the screen opened with startCode.
 */
public class AddBalckList {
    public boolean isBlack;
    public int startCode;
}
