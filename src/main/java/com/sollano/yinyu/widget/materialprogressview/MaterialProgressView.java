/*
 * Shows a circular progress animation by hosting one ImageView whose drawable is a
 * MaterialProgressDrawable. Construction reads the screen density to size the circle and builds
 * the child. It then calls setVisibility, which starts the drawable, while hiding the view stops
 * it. Measuring ignores the parent's constraints, and layout places the circle centered
 * horizontally at the top.
 */
package com.sollano.yinyu.widget.materialprogressview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

import com.umeng.pro.MaterialProgressDrawable;

/**
 * 自定义加载动画
 */
public class MaterialProgressView extends ViewGroup {

    public ImageView imageView;
    public MaterialProgressDrawable progressDrawable;
    public int size;
    public int strokeWidth;

    public MaterialProgressView(Context context) {
        super(context);
        initialize();
    }

    public MaterialProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public MaterialProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * 创建控件
     */
    public void createViews() {
        imageView = new ImageView(getContext());
        progressDrawable = new MaterialProgressDrawable(getContext(), this);
        progressDrawable.setBackgroundColor(0xFFFAFAFA);
        imageView.setImageDrawable(progressDrawable);
        setColorViewAlpha(255);
        addView(imageView);
    }

    /**
     * 初始化
     */
    public void initialize() {
        setWillNotDraw(false);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // At density 2.0, size becomes 100 px and strokeWidth becomes (int) 13.33 = 13 px.
        size = (int) (50 * metrics.density);
        strokeWidth = (int) (6.665 * metrics.density);
        //创建控件
        createViews();
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getMeasuredWidth();
        final int circleWidth = imageView.getMeasuredWidth();
        final int circleHeight = imageView.getMeasuredHeight();
        // Integer halves center the circle: with width 113 and circle 100, left is 56 - 50 = 6 and
        // right is 106, and top stays at 0.
        imageView.layout(width / 2 - circleWidth / 2, 0, width / 2 + circleWidth / 2,
                circleHeight);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        imageView.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        // Both specs are ignored, and the view is the circle size plus one stroke width each way,
        // which is 113 x 113 at density 2.0.
        setMeasuredDimension(size + strokeWidth, size + strokeWidth);
    }

    /**
     * 设置颜色
     *
     * @param colors
     */
    public void setColorSchemeColors(@ColorInt int[] colors) {
        progressDrawable.setColorSchemeColors(colors);
    }

    /**
     * 设置颜色透明
     *
     * @param alpha
     */
    public void setColorViewAlpha(int alpha) {
        progressDrawable.setAlpha(alpha);
    }

    /**
     * 设置状态
     *
     * @param visibility
     */
    @Override
    public void setVisibility(int visibility) {
        // Both non-visible states stop the drawable and clear any view animation. Every call with
        // VISIBLE starts the drawable again.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            imageView.clearAnimation();
            progressDrawable.stop();
        } else {
            progressDrawable.start();
        }
        super.setVisibility(visibility);
    }

}
