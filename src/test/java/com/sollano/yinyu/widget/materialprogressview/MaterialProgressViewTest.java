/*
 * Checks MaterialProgressView: its image view shows the view's own progress drawable with a
 * 0xFFFAFAFA background, the drawable runs from construction, and it runs only while the view is
 * VISIBLE, stopping for both GONE and INVISIBLE. Measured with no limits, the view is size plus
 * strokeWidth wide while the inner image is size wide.
 */
package com.sollano.yinyu.widget.materialprogressview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaterialProgressViewTest {

    @Test
    public void showsItsDrawableSpinningWhileVisible() {
        MaterialProgressView view = new MaterialProgressView(RuntimeEnvironment.getApplication());
        assertSame(view.progressDrawable, view.imageView.getDrawable());
        assertEquals(0xFFFAFAFA, view.progressDrawable.getBackgroundColor());
        assertTrue(view.progressDrawable.isRunning());

        // measure(0, 0) passes UNSPECIFIED both ways, so the view picks its own size.
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        assertEquals(view.size + view.strokeWidth, view.getMeasuredWidth());
        assertEquals(view.size, view.imageView.getWidth());

        view.setVisibility(View.GONE);
        assertFalse(view.progressDrawable.isRunning());
        view.setVisibility(View.VISIBLE);
        assertTrue(view.progressDrawable.isRunning());
        view.setVisibility(View.INVISIBLE);
        assertFalse(view.progressDrawable.isRunning());
    }
}
