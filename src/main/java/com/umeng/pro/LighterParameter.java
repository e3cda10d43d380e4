package com.umeng.pro;

import android.view.View;

/**
 * One highlight of LighterView: the highlighted view and the shape cut out around it.
 */
public class LighterParameter {

    public View highlightedView;
    public LighterShape lighterShape;

    public LighterParameter(View highlightedView, LighterShape lighterShape) {
        this.highlightedView = highlightedView;
        this.lighterShape = lighterShape;
    }

    /**
     * The highlighted view.
     */
    public View getHighlightedView() {
        return highlightedView;
    }

    /**
     * The shape cut out around the view.
     */
    public LighterShape getLighterShape() {
        return lighterShape;
    }
}
