package com.sollano.yinyu.bean;

/**
 * Reply of the global tab request.
 */
public class GlobalTabBean {
}
