package com.umeng.pro;

/**
 * Pay result codes shared by the pay screens, and the extra that carries one in the pay-result
 * broadcast (whose action is this class's name). The codes follow the WeChat pay response codes
 * (0 success, -1 failed, -2 cancelled), so a WeChat result can be passed on as it comes.
 */
public class PayConstants {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAIL = -1;
    public static final int PAY_CANCEL = -2;

    public static final String EXTRA_PAY_RESULT = "pay_result";
}
