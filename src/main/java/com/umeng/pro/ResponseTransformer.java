package com.umeng.pro;

import com.sollano.yinyu.bean.ResultObject;
import com.sollano.yinyu.exception.ForestException;

import io.reactivex.ObservableTransformer;

/**
 * The usual handling of a reply: a ret other than 0 becomes a ForestException, and the request
 * runs on the io scheduler.
 */
public class ResponseTransformer {

    public static <T extends ResultObject> ObservableTransformer<T, T> create() {
        return upstream -> upstream
                .doOnNext(result -> {
                    if (result.getRet() != 0) {
                        throw new ForestException(result);
                    }
                })
                .subscribeOn(SchedulerProvider.io());
    }
}
