package com.umeng.pro;

/**
 * Reply of the payment gateway's domain request.
 */
public class DomainInfo {
}
