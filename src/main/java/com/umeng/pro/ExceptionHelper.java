package com.umeng.pro;

/**
 * Turns any Throwable into something that can be thrown without a throws clause.
 */
public final class ExceptionHelper {

    /**
     * An Error is thrown as it is, a RuntimeException is returned as it is, and any other
     * Throwable is returned wrapped in a RuntimeException.
     */
    public static RuntimeException wrap(Throwable e) {
        return io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(e);
    }
}
