/*
 * Declares fusion-mode requests, state queries and delivery of a value to an observer.
 */
package com.umeng.pro;

import io.reactivex.Observer;

public interface FusedQueue<T, U> {
  int requestFusion(int mode);
  boolean isEmpty();
  Throwable getError();
  boolean isCancelled();
  void accept(Observer<? super U> observer, T value);
}
