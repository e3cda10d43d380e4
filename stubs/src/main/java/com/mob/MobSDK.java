package com.mob;

/**
 * Stand-in for MobTech's SDK entry: it keeps the user's answer to the privacy policy, which the
 * app submits once the agreement is accepted.
 */
public class MobSDK {
    /** null until the app submits an answer. */
    public static Boolean policyGranted;

    /** The app passes no callback (null). */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }
}
