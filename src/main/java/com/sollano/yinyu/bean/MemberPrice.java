package com.sollano.yinyu.bean;

/**
 * Reply of the request of the same name.
 */
public class MemberPrice {
}
