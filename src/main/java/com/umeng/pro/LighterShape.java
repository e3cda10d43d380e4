package com.umeng.pro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * The shape LighterView cuts out of its overlay around a highlighted view: the view's rectangle,
 * whose outline is left unpainted and then drawn with the focus paint.
 */
public class LighterShape {

    public RectF viewRect;
    public Path shapePath;
    public Paint focusPaint;

    public LighterShape(RectF viewRect, Paint focusPaint) {
        this.viewRect = viewRect;
        this.focusPaint = focusPaint;
        shapePath = new Path();
        shapePath.addRect(viewRect, Path.Direction.CW);
    }

    /**
     * The outline that is cut out of the overlay.
     */
    public Path getShapePath() {
        return shapePath;
    }

    /**
     * The highlighted view's rectangle; an empty one is neither cut out nor drawn.
     */
    public RectF getViewRect() {
        return viewRect;
    }

    /**
     * Draws the focus decoration: the outline with the focus paint.
     */
    public void onDraw(Canvas canvas) {
        canvas.drawPath(shapePath, focusPaint);
    }
}
