/*
 * Draws a translucent overlay across the whole view, with holes cut where highlighted views sit.
 * onDraw first removes each usable highlight's shape path from the canvas clip. It then fills what
 * is left with the background color, and finally lets each shape draw its own focus decoration.
 * The highlights list is set from outside and is dropped when the view leaves the window, so it
 * must be set again before holes show on a later attach.
 */
package com.sollano.yinyu.widget.highlight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.umeng.pro.LighterShape;
import com.umeng.pro.LighterParameter;

import java.util.List;

public class LighterView extends FrameLayout {

    /**
     * Entries whose shape or rect is null, or whose rect is empty, are skipped. Cutting a hole
     * also needs a non-null highlighted view.
     */
    public List<LighterParameter> highlights;
    public int backgroundColor = Color.WHITE;


    public LighterView(Context context) {
        this(context, null);
    }

    public LighterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LighterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // Renders through a software layer, so the path clipping in onDraw runs on a software
        // canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // FrameLayout skips onDraw by default, and without this the overlay would never be
        // painted.
        setWillNotDraw(false);
    }

    public void setInitWidth(int initWidth) {

    }

    public void setInitHeight(int initHeight) {

    }

    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        // Only stores the color for onDraw; the View's own background drawable is left unchanged.
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        highlights = null;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes whatever their mode and forces every child to exactly that size, so
        // the overlay and its children fill the space given.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // white (-1) means no color was set; use the default translucent black
        if (backgroundColor == Color.WHITE) {
            backgroundColor = 0xE5000000;
        }

        // clear center area
        if (highlights != null) {
            if (!highlights.isEmpty()) {
                for (LighterParameter highlight : highlights) {
                    if (highlight.getHighlightedView() != null && highlight.getLighterShape() != null
                            && highlight.getLighterShape().getViewRect() != null
                            && !highlight.getLighterShape().getViewRect().isEmpty()) {
                        // DIFFERENCE subtracts the shape path from the clip, so the drawColor
                        // below leaves this area uncovered and the view behind shows through.
                        canvas.clipPath(highlight.getLighterShape().getShapePath(),
                                Region.Op.DIFFERENCE);
                    }
                }
            }
        }

        // draw background color
        canvas.drawColor(backgroundColor);

        if(highlights != null && !highlights.isEmpty()) {
            // draw highlight's focus area
            for (LighterParameter highlight : highlights) {
                // Uses the same rect checks as the clipping loop but not the highlighted-view
                // check, so a shape with no view can still draw its focus decoration.
                if (isHighlightEmpty(highlight.getLighterShape())) {
                    continue;
                }
                highlight.getLighterShape().onDraw(canvas);
            }
        }

    }

    public final boolean isHighlightEmpty(LighterShape lighterShape) {
        return lighterShape == null || lighterShape.getViewRect() == null || lighterShape.getViewRect()
                .isEmpty();
    }

}
