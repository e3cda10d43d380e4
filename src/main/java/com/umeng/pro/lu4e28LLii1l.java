package com.umeng.pro;

import android.view.View;

/**
 * One highlight of LighterView: the highlighted view and the shape cut out around it.
 */
public class lu4e28LLii1l {

    public View highlightedView;
    public L1u4e28LiIu4e28 lighterShape;

    public lu4e28LLii1l(View highlightedView, L1u4e28LiIu4e28 lighterShape) {
        this.highlightedView = highlightedView;
        this.lighterShape = lighterShape;
    }

    /**
     * The highlighted view.
     */
    public View IL1Iii() {
        return highlightedView;
    }

    /**
     * The shape cut out around the view.
     */
    public L1u4e28LiIu4e28 ILil() {
        return lighterShape;
    }
}
