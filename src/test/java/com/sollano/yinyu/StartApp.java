package com.sollano.yinyu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollano.yinyu.stubserver.StubServer;
import com.umeng.pro.BaseApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Runs the app: starts the server stand-in (unless -Dyinyu.baseUrl names a server), opens the
 * manifest's launcher activity, follows the screens it opens until none opens for two seconds,
 * and prints the visible texts of the screen it reaches (and of a dialog over it).
 * -Dyinyu.tap=id1,id2 taps those views in turn, each once the screen has settled.
 * Not a test: run it with -Dtest=StartApp (README, "Run").
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        String baseUrl = System.getProperty("yinyu.baseUrl");
        BaseApi.baseUrl = baseUrl != null ? baseUrl : StubServer.start(0);
        System.out.println("Server: " + BaseApi.baseUrl);
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = open(launch);
            screen = settle(screen);
            for (String tap : System.getProperty("yinyu.tap", "").split(",")) {
                if (!tap.isEmpty()) {
                    System.out.println("tap " + tap);
                    find(screen, tap).performClick();
                    screen = settle(screen);
                }
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                print(dialog.getWindow().getDecorView());
            }
        } finally {
            StubServer.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the app's work, moving to each screen it opens, until none opens for two seconds. */
    private static Activity settle(Activity screen) throws Exception {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 2000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                System.out.println("opened " + next.getComponent().getShortClassName());
                screen = open(next);
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
        return screen;
    }

    private static View find(Activity screen, String idName) {
        int id = screen.getResources().getIdentifier(idName, "id", screen.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        return view != null ? view : screen.findViewById(id);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
