/*
 * Declares building a Request from a RequestParams value.
 */
package com.umeng.pro;

public interface RequestFactory {
  Request buildRequest(RequestParams params);
}
