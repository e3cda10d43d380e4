package com.sollano.yinyu.exception;

import com.sollano.yinyu.bean.ResultArray;
import com.sollano.yinyu.bean.ResultObject;

/**
 * A request that failed: the reply's ret (or a local code) and its msg.
 */
public class ForestException extends RuntimeException {
    private final int errorCode;

    public ForestException(ResultObject result) {
        this(result.getRet(), result.getMsg());
    }

    public ForestException(ResultArray result) {
        this(result.getRet(), result.getMsg());
    }

    public ForestException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
