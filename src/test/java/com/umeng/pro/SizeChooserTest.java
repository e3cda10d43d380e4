/*
 * Checks SizeChooser.choose. It returns a fixed 1280×720 size when Build.MODEL is GT-I9508, and
 * null for any other model. ShadowBuild.setModel sets the model for each case.
 */
package com.umeng.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Size;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class SizeChooserTest {

    @Test
    public void onlyGtI9508GetsAFixedSize() {
        SizeChooser chooser = new SizeChooser();
        ShadowBuild.setModel("GT-I9508");
        // The only size offered is 640×480, yet 1280×720 comes back, so the fixed size does not
        // come from the list.
        Size size = (Size) chooser.choose(Collections.singletonList(new Size(640, 480)), null);
        assertEquals(1280, size.getWidth());
        assertEquals(720, size.getHeight());

        ShadowBuild.setModel("Pixel 8");
        assertNull(chooser.choose(Collections.singletonList(new Size(640, 480)), null));
    }
}
