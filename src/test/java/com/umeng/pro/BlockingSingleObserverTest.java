/*
 * Checks BlockingSingleObserver, which subscribes to a Single, Maybe or Completable and hands back
 * the outcome on the calling thread through blockingGet. A value is returned as is, and a
 * completed Completable gives null. An unchecked error is rethrown unchanged, while a checked one
 * is wrapped in a RuntimeException as its cause. An interrupt during the wait ends it with a
 * wrapped InterruptedException, disposes the upstream and sets cancelled.
 */
package com.umeng.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

public class BlockingSingleObserverTest {

    @Test
    public void blockingGetReturnsEachKindOfResult() {
        BlockingSingleObserver<String> single = new BlockingSingleObserver<>();
        // Single.just emits during subscribe, so blockingGet returns without waiting.
        Single.just("value").subscribe(single);
        assertEquals("value", single.blockingGet());

        BlockingSingleObserver<String> maybe = new BlockingSingleObserver<>();
        Maybe.just("maybe").subscribe(maybe);
        assertEquals("maybe", maybe.blockingGet());

        BlockingSingleObserver<Object> completable = new BlockingSingleObserver<>();
        Completable.complete().subscribe(completable);
        assertNull(completable.blockingGet());
    }

    @Test
    public void errorsAreThrownUncheckedOrWrapped() {
        IllegalArgumentException unchecked = new IllegalArgumentException("bad");
        BlockingSingleObserver<String> first = new BlockingSingleObserver<>();
        Single.<String>error(unchecked).subscribe(first);
        assertSame(unchecked, assertThrows(IllegalArgumentException.class, first::blockingGet));

        IOException checked = new IOException("io");
        BlockingSingleObserver<String> second = new BlockingSingleObserver<>();
        Single.<String>error(checked).subscribe(second);
        assertSame(checked, assertThrows(RuntimeException.class, second::blockingGet).getCause());
    }

    @Test
    public void interruptDisposesTheUpstream() {
        AtomicBoolean disposed = new AtomicBoolean();
        BlockingSingleObserver<String> observer = new BlockingSingleObserver<>();
        // never() emits nothing, so without the interrupt blockingGet would wait forever.
        Single.<String>never().doOnDispose(() -> disposed.set(true)).subscribe(observer);

        // The flag is set before the call, so the wait fails at once.
        Thread.currentThread().interrupt();
        try {
            RuntimeException e = assertThrows(RuntimeException.class, observer::blockingGet);
            assertTrue(e.getCause() instanceof InterruptedException);
        } finally {
            // Clearing the flag keeps the JUnit thread from staying interrupted for later tests.
            Thread.interrupted();
        }
        assertTrue(disposed.get());
        assertTrue(observer.cancelled);
    }
}
