package net.valmevik.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager as tall as the page at the position last given to resetHeight. Pages are its
 * children in the order the adapter created them, which for a fragment pager is position order.
 */
public class WrapContentHeightViewPager extends ViewPager {
    private int current;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass creates the pages and fixes the width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (current >= getChildCount()) {
            return;
        }
        View child = getChildAt(current);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
