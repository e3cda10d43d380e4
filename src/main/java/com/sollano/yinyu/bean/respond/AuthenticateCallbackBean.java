package com.sollano.yinyu.bean.respond;

/**
 * Result of a face check: isSuccess 1 or 0.
 */
public class AuthenticateCallbackBean {
    public int isSuccess;
}
