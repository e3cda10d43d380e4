/*
 * Checks what LighterView draws onto a canvas: with highlights it clips out each non-empty shape's
 * path, fills the rest with the overlay colour, then draws that path with the shape's paint; with
 * no highlights it only fills. RecordingCanvas overrides the three canvas calls involved and logs
 * their arguments flatly in call order, so one list comparison checks both the arguments and their
 * order.
 */
package com.sollano.yinyu.widget.highlight.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

import com.umeng.pro.LighterShape;
import com.umeng.pro.LighterParameter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LighterViewTest {

    /** Records, in order, the canvas calls the overlay makes. */
    static class RecordingCanvas extends Canvas {
        /**
         * clipPath logs op then path, drawColor the colour, drawPath paint then path.
         */
        final List<Object> calls = new ArrayList<>();

        @Override
        public boolean clipPath(Path path, Region.Op op) {
            calls.add(op);
            calls.add(path);
            // Returning true reports a non-empty clip.
            return true;
        }

        @Override
        public void drawColor(int color) {
            calls.add(color);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            calls.add(paint);
            calls.add(path);
        }
    }

    @Test
    public void drawsOverlayAroundHighlightedShapeOnly() {
        LighterView view = new LighterView(RuntimeEnvironment.getApplication());
        View target = new View(RuntimeEnvironment.getApplication());
        Paint focus = new Paint();
        LighterShape shape = new LighterShape(new RectF(10, 10, 50, 50), focus);
        // A shape with an empty rectangle adds no calls, which is why the expected list holds the
        // first shape's path only.
        LighterShape empty = new LighterShape(new RectF(), focus);
        view.highlights = Arrays.asList(new LighterParameter(target, shape),
                new LighterParameter(target, empty));
        // The 100 by 100 layout gives the view a size to draw.
        view.measure(0, 0);
        view.layout(0, 0, 100, 100);

        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        // the shape is cut out before the default overlay colour fills the rest, then outlined
        assertEquals(Arrays.asList(Region.Op.DIFFERENCE, shape.getShapePath(), 0xE5000000, focus,
                shape.getShapePath()), canvas.calls);

        // a colour set later is used; with no highlights it fills everything
        view.setBackgroundColor(0x80FF0000);
        view.highlights = null;
        canvas = new RecordingCanvas();
        view.draw(canvas);
        assertEquals(Arrays.asList(0x80FF0000), canvas.calls);
    }
}
