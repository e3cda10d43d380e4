package com.umeng.pro;

import android.content.Context;

import com.sollano.yinyu.R;

import java.util.Locale;

/**
 * Checks text the user is about to post against the sensitive-word list
 * (R.array.sensitive_words).
 */
public class SensitiveWordChecker {

    /**
     * True when content holds a listed word, in any letter case; the tip is then shown and the
     * caller must not send.
     */
    public static boolean checkSensitive(Context context, String content, String tip) {
        String text = content.toLowerCase(Locale.ROOT);
        for (String word : context.getResources().getStringArray(R.array.sensitive_words)) {
            if (text.contains(word.toLowerCase(Locale.ROOT))) {
                ToastUtils.showError(context, tip);
                return true;
            }
        }
        return false;
    }
}
