package com.umeng.pro;

/**
 * Null checks on values returned by expressions.
 */
public final class NullChecks {

    /**
     * Throws IllegalStateException naming the expression when its value is null.
     */
    public static void checkExpression(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }
}
