/*
 * Checks SignatureActivity's editor and the result it returns, plus one check that
 * WebviewNotitleActivity loads the url it is given. open builds the signature screen from a
 * signature extra. The tests then set text, tap the right text or the back image, and read the
 * count label, the finishing state and the result from the shadow.
 */
package com.sollano.yinyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sollano.yinyu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SignatureActivityTest {

    /**
     * A null signature is put as a null extra, and the count then starts at 0/30.
     */
    private static SignatureActivity open(String signature) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignatureActivity.class)
                .putExtra("signature", signature);
        return Robolectric.buildActivity(SignatureActivity.class, intent).setup().get();
    }

    @Test
    public void editsWithItsCountAndTheRightButtonHandsTheSignatureBack() {
        SignatureActivity activity = open("爱音乐");
        assertEquals("个性签名", activity.mTvTitle.getText().toString());
        // The label is characters over the limit of 30: 爱音乐 has 3, and 爱音乐，爱旅行 has 7 counting the
        // comma.
        assertEquals("3/30", activity.mTvSignature.getText().toString());
        activity.mEtSignature.setText("爱音乐，爱旅行");
        assertEquals("7/30", activity.mTvSignature.getText().toString());
        // Longer text is cut at the limit.
        activity.mEtSignature.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出");
        // The text set has 32 characters. It is cut to 30, so the label reads 30/30.
        assertEquals("30/30", activity.mTvSignature.getText().toString());

        activity.mEtSignature.setText("爱音乐，爱旅行");
        activity.mTvRight.performClick();
        // Runs the click debouncer's re-enable.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        // The right button finishes with RESULT_OK and hands back the edited text under the
        // signature extra.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("爱音乐，爱旅行", shadow.getResultIntent().getStringExtra("signature"));
    }

    @Test
    public void theBackImageClosesWithoutAResult() {
        SignatureActivity activity = open(null);
        assertEquals("0/30", activity.mTvSignature.getText().toString());
        activity.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The back image finishes with RESULT_CANCELED, the platform default when no result is
        // set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void theNoTitlePageShowsTheUrlItIsGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewNotitleActivity.class)
                .putExtra("url", "http://127.0.0.1:8080/www/bridge.html");
        WebviewNotitleActivity activity = Robolectric.buildActivity(WebviewNotitleActivity.class, intent).setup().get();
        // The WebView's shadow records the last url loaded, so the page must load the extra
        // exactly as given.
        assertEquals("http://127.0.0.1:8080/www/bridge.html", shadowOf(activity.webView).getLastLoadedUrl());
    }
}
