package com.umeng.pro;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers requests run on.
 */
public class SchedulerProvider {

    public static Scheduler io() {
        return Schedulers.io();
    }
}
