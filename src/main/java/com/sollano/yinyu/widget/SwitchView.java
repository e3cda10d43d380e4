/*
 * Keeps one state field that performClick flips and onDraw reads, so each click changes what
 * getState returns and repaints the track colour and thumb position.
 */
package com.sollano.yinyu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sollano.yinyu.R;

/**
 * An on/off switch drawn as a rounded track with a round thumb; a tap flips it. getState() is 4
 * while it is on and 1 while it is off. It starts off.
 */
public class SwitchView extends View {
    private static final int STATE_SWITCH_OFF = 1;
    public static final int STATE_SWITCH_ON = 4;

    private int state = STATE_SWITCH_OFF;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // Flipping before super.performClick means any click listener already sees the new state.
        state = state == STATE_SWITCH_ON ? STATE_SWITCH_OFF : STATE_SWITCH_ON;
        invalidate();
        return super.performClick();
    }

    public int getState() {
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        track.set(0, 0, getWidth(), h);
        paint.setColor(ContextCompat.getColor(getContext(),
                state == STATE_SWITCH_ON ? R.color.publish_switch_on : R.color.publish_switch_off));
        // A corner radius of half the height rounds both ends into semicircles.
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.publish_switch_thumb));
        // When on, the thumb centre sits half a height from the right edge, else from the left:
        // width 100, height 40 gives cx 80 or 20.
        float cx = state == STATE_SWITCH_ON ? getWidth() - h / 2 : h / 2;
        // Two pixels less than half the height leaves a rim of track around the thumb.
        canvas.drawCircle(cx, h / 2, h / 2 - 2, paint);
    }
}
