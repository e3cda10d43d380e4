package com.umeng.pro;

import io.reactivex.MaybeObserver;

/**
 * The observer side a blocking getter offers to a Maybe, so one holder can take a single,
 * completable or maybe result.
 */
public interface ResultHolder<T> extends MaybeObserver<T> {
}
