package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's PayTask (billing): no payment is made, so every order answers
 * unpaid (resultStatus "6001", cancelled by the user) unless a test has set the next answer.
 */
public class PayTask {
    private static volatile String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** Used by tests only: the resultStatus the next payV2 call answers with. */
    public static void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    /** Runs on the caller's thread (the app calls it off the main thread) and returns the result. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = nextResultStatus != null ? nextResultStatus : "6001";
        nextResultStatus = null;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        return result;
    }
}
