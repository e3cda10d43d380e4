package com.umeng.pro;

/**
 * A request built by a RequestFactory.
 */
public interface Request {
}
