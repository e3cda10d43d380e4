package com.sollano.yinyu.bean;

/**
 * Credentials for the file store.
 */
public class OSSInfo {
}
