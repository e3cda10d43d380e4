/*
 * An RxJava scheduler whose workers each wrap a NewThreadWorker built from one shared thread
 * factory, so each worker runs its tasks on its own thread.
 */
package com.umeng.pro;

import java.util.concurrent.ThreadFactory;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.NewThreadWorker;
import io.reactivex.internal.schedulers.RxThreadFactory;

public final class NewThreadScheduler extends Scheduler {
  public static final RxThreadFactory DEFAULT_THREAD_FACTORY;

  static {
    // Reads the rx2.newthread-priority system property with a default of NORM_PRIORITY (5) and
    // clamps it to 1..10, so a value of 15 becomes 10.
    int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY,
        Integer.getInteger("rx2.newthread-priority", Thread.NORM_PRIORITY)));

    DEFAULT_THREAD_FACTORY = new RxThreadFactory("RxNewThreadScheduler", priority);
  }
  public final ThreadFactory threadFactory;
  public NewThreadScheduler() {
    this(DEFAULT_THREAD_FACTORY);
  }
  public NewThreadScheduler(ThreadFactory threadFactory) {
    this.threadFactory = threadFactory;
  }

  @Override
  public Worker createWorker() {
    return new NewThreadWorker(threadFactory);
  }
}
