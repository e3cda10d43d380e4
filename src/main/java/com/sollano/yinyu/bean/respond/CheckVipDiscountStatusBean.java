package com.sollano.yinyu.bean.respond;

/**
 * Reply of the request of the same name.
 */
public class CheckVipDiscountStatusBean {
}
