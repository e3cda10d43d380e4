/*
 * Tests the static InterProcessKv wrapper over MMKV. Each value type round-trips through the
 * store. A missing string reads as empty, or as the given default. clearUserData removes uid and
 * token but keeps other keys. MMKV is initialised and the instance reset before each test so the
 * wrapper rebinds to a fresh store.
 */
package com.umeng.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterProcessKvTest {

    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        InterProcessKv.instance = null;
    }

    @Test
    public void storesEachType() {
        InterProcessKv.putString("name", "Ann");
        InterProcessKv.putBoolean("vip", true);
        InterProcessKv.putInt("age", 30);
        // 1L << 40 is beyond int range, so a long cut down to an int would fail this check.
        InterProcessKv.putLong("uid", 1L << 40);

        assertEquals("Ann", InterProcessKv.getString("name"));
        assertEquals("Ann", InterProcessKv.getString("name", "x"));
        assertTrue(InterProcessKv.getBoolean("vip", false));
        assertEquals(30, InterProcessKv.getInt("age", 0));
        assertEquals(1L << 40, InterProcessKv.getLong("uid", 0L));
        // The one-argument getString defaults to an empty string.
        assertEquals("", InterProcessKv.getString("missing"));
        assertEquals("x", InterProcessKv.getString("missing", "x"));
    }

    @Test
    public void clearUserDataRemovesOnlyUidAndToken() {
        InterProcessKv.putLong("uid", 7L);
        InterProcessKv.putString("token", "t");
        InterProcessKv.putString("phone", "p");

        InterProcessKv.clearUserData();

        // The -1 default proves uid was removed rather than set to zero.
        assertEquals(-1L, InterProcessKv.getLong("uid", -1L));
        assertEquals("", InterProcessKv.getString("token"));
        assertEquals("p", InterProcessKv.getString("phone"));
    }
}
