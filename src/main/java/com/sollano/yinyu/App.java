package com.sollano.yinyu;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. It opens the key-value store before any screen reads it, and keeps the open
 * activities so that a screen can close all the others (as after a login).
 */
public class App extends Application {

    private static App instance;

    /** Open activities, oldest first; kept by the lifecycle callbacks below. */
    private final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Finishes every open activity that is not a {@code keep}, the calling {@code activity}
     * included, so that only the screen just started (and any other {@code keep}) stays.
     */
    public static void finishOtherActivities(Activity activity, Class<?> keep) {
        List<Activity> open = new ArrayList<>(instance.activities);
        if (!open.contains(activity)) {
            open.add(activity);
        }
        for (Activity a : open) {
            if (a.getClass() != keep && !a.isFinishing()) {
                a.finish();
            }
        }
    }
}
