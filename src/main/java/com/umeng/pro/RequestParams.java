package com.umeng.pro;

/**
 * The parameters a RequestFactory builds a Request from.
 */
public interface RequestParams {
}
