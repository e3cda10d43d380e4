/*
 * Tests FactoryPools. A list pool creates a new list when it is empty, clears each list on release
 * and refuses releases once it holds its size. A poolable pool marks an item recycled through its
 * StateVerifier while the item sits in the pool, and unmarks it on acquire.
 */
package com.umeng.pro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools.Pool;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {

    /**
     * A minimal Poolable whose verifier the test reads directly.
     */
    static final class Item implements FactoryPools.Poolable {
        final StateVerifier verifier = new StateVerifier();

        @Override
        public StateVerifier getStateVerifier() {
            return verifier;
        }
    }

    @Test
    public void listPoolCreatesResetsReusesAndDropsWhenFull() {
        // Size 1 means the pool holds at most one released list.
        Pool<List<String>> pool = FactoryPools.createListPool(1);
        List<String> first = pool.acquire();
        List<String> second = pool.acquire();
        assertNotSame(first, second);

        first.add("x");
        assertTrue(pool.release(first));
        // Release clears the list before storing it.
        assertTrue(first.isEmpty());
        second.add("y");
        // The pool already holds first, so second is refused and dropped.
        assertFalse(pool.release(second));

        assertSame(first, pool.acquire());
    }

    @Test
    public void poolableIsMarkedRecycledWhileInThePool() {
        Pool<Item> pool = FactoryPools.createPoolableWithSize(2, Item::new);
        Item item = pool.acquire();
        assertFalse(item.verifier.recycled);

        pool.release(item);
        assertTrue(item.verifier.recycled);

        assertSame(item, pool.acquire());
        assertFalse(item.verifier.recycled);
    }
}
