/*
 * Turns a single-value or completion callback into a blocking call. The latch starts at one, and
 * each terminal callback stores its result and counts down. blockingGet waits for that count, then
 * rethrows the stored error or returns the value.
 */
package com.umeng.pro;

import java.util.concurrent.CountDownLatch;

import io.reactivex.CompletableObserver;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class BlockingSingleObserver<T>
extends CountDownLatch
implements SingleObserver<T>, CompletableObserver, ResultHolder<T> {

  public Disposable upstream;

  public T value;

  public Throwable error;

  public volatile boolean cancelled;

  public BlockingSingleObserver() {
    super(1);
  }

  public T blockingGet() {
    // A zero count means a terminal callback already ran, so the wait is skipped.
    if (getCount() != 0L) {
      try {
        BlockingChecks.verifyNonBlocking();
        await();
      } catch (InterruptedException ex) {
        dispose();
        throw ExceptionHelper.wrap(ex);
      }
    }

    // Fields written before countDown are visible here because countDown on a CountDownLatch
    // happens-before a successful return from await.
    Throwable e = error;
    if (e != null) {
      throw ExceptionHelper.wrap(e);
    }
    // After onComplete the value stays null.
    return value;
  }

  public void dispose() {
    cancelled = true;
    Disposable d = upstream;
    if (d != null) {
      d.dispose();
    }
  }

  @Override
  public void onComplete() {
    countDown();
  }

  @Override
  public void onError(Throwable e) {
    error = e;
    countDown();
  }

  @Override
  public void onSubscribe(Disposable d) {
    upstream = d;
    // A subscription arriving after dispose() is cancelled right away.
    if (cancelled) {
      d.dispose();
    }
  }

  @Override
  public void onSuccess(T t) {
    value = t;
    countDown();
  }
}
