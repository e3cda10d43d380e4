/*
 * Builds an immutable one-element set and passes it through NullChecks.checkExpression before
 * returning it.
 */
package com.umeng.pro;

import java.util.Collections;
import java.util.Set;

public class SetUtils {

    public static final <T> Set<T> singletonSet(T element) {
        Set<T> set = Collections.singleton(element);
        NullChecks.checkExpression(set, "java.util.Collections.singleton(element)");
        return set;
    }
}
