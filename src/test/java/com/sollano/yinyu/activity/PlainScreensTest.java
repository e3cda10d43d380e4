package com.sollano.yinyu.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.sollano.yinyu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlainScreensTest {

    private static String text(BaseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void screensShowTheirTitleAndWhatTheyAreHanded() {
        Intent lock = new Intent(RuntimeEnvironment.getApplication(), AppLockActivity.class)
                .putExtra("from", "SplashActivity");
        AppLockActivity appLock = Robolectric.buildActivity(AppLockActivity.class, lock).setup().get();
        assertEquals("应用锁", text(appLock, R.id.tv_title));
        assertEquals("来自：SplashActivity", text(appLock, R.id.tv_content));

        Intent report = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra("uid", 7).putExtra("plazaId", 42);
        ReportActivity reportActivity = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        assertEquals("举报用户：7，动态：42", text(reportActivity, R.id.tv_content));
    }
}
