/*
 * Tests SdkInfo.Builder and the getters. A built info returns its plain values, with the product
 * name also set as sdkVersion, type true and mode "standard". After the plain fields are cleared,
 * the getters still return the same values. A default-constructed SdkInfo also reports "standard".
 * Building without packages throws j with a fixed message.
 */
package com.umeng.pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.loc.j;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkInfoTest {

    @Test
    public void builtInfoReadsBackPlainAndEncryptedValues() throws j {
        SdkInfo info = new SdkInfo.Builder("key", "id", "prod")
                .setPackages(new String[] {"a", "b"})
                .build();
        assertEquals("key", info.getAppKey());
        assertEquals("id", info.getAppId());
        assertEquals("prod", info.getProductName());
        assertEquals("prod", info.sdkVersion);
        assertTrue(info.isType());
        assertEquals("standard", info.getMode());
        assertArrayEquals(new String[] {"a", "b"}, info.getPackages());

        // With the plain values gone, the getters rebuild them from the encrypted ones.
        info.appId = null;
        // An empty string is handled like null, so the product name is restored as well.
        info.productName = "";
        info.mode = null;
        info.packages = null;
        assertEquals("id", info.getAppId());
        assertEquals("prod", info.getProductName());
        assertEquals("standard", info.getMode());
        assertArrayEquals(new String[] {"a", "b"}, info.getPackages());

        assertEquals("standard", new SdkInfo().getMode());
    }

    @Test
    public void buildWithoutPackagesFails() {
        // The null packages are only rejected when build() runs.
        SdkInfo.Builder builder = new SdkInfo.Builder("key", "id", "prod").setPackages(null);
        assertEquals("sdk packages is null", assertThrows(j.class, builder::build).getMessage());
    }
}
