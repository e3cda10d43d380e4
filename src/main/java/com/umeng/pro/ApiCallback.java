package com.umeng.pro;

import android.util.Log;

import com.sollano.yinyu.exception.ForestException;

import io.reactivex.functions.Consumer;

/**
 * The error callback of a request, made with the request's path. A ForestException reaches
 * onError as it is; any other failure (no connection, a bad reply) as a ForestException with
 * code -1 and the failure's message.
 */
public class ApiCallback implements Consumer<Throwable> {
    private final String path;

    public ApiCallback(String path) {
        this.path = path;
    }

    @Override
    public void accept(Throwable throwable) {
        if (throwable instanceof ForestException) {
            onError((ForestException) throwable);
        } else {
            onError(new ForestException(-1, throwable.getMessage()));
        }
    }

    /**
     * Logs the failure under the request's path; screens override it and call it first.
     */
    public void onError(ForestException exception) {
        Log.e("ApiCallback", path + " failed: " + exception.getErrorCode() + " " + exception.getMessage());
    }
}
