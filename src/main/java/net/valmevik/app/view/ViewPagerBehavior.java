/*
 * Lays out a ViewPager inside a CoordinatorLayout. When the pager is a WrapContentHeightViewPager,
 * it is resized to fit its tallest page.
 */
package net.valmevik.app.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ViewPagerBehavior extends CoordinatorLayout.Behavior<ViewPager> {

    public ViewPagerBehavior(Context context, AttributeSet atts) {
        super(context, atts);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, ViewPager child, int layoutDirection) {
        // The default layout runs first so that the left, right and bottom edges read below are
        // valid.
        parent.onLayoutChild(child,layoutDirection);
        // Any other ViewPager keeps the default layout unchanged.
        if (child instanceof WrapContentHeightViewPager) {
            int maxChildHeight = 0;
            // CoordinatorLayout的高度
            final int parentHeight = parent.getHeight();
            // 计算出最多和CoordinatorLayout一样宽度的宽度值
            final int childWidthSpec = View.MeasureSpec.makeMeasureSpec( parent.getWidth(), View.MeasureSpec.AT_MOST);
            // 遍历子View，显示计算出每个子View的高度，找到最高的子View。之后动态修改ViewPager的高度
            for (int i = 0, z = child.getChildCount(); i < z; ++i) {
                final View childView = child.getChildAt(i);
                // measure child view
                childView.measure(childWidthSpec, View.MeasureSpec.makeMeasureSpec(parentHeight, View.MeasureSpec.UNSPECIFIED));
                // get the max height
                final int childHeight = childView.getMeasuredHeight();
                if (childHeight > maxChildHeight) {
                    maxChildHeight = childHeight;
                }
            }
            // get the padding of child
            final int verticalPadding = child.getPaddingTop() + child.getPaddingBottom();
            // the final height of ViewPager
            int finalHeight = maxChildHeight + verticalPadding;
            // The bottom edge stays fixed and the top moves. For example, pages of 300 and 500
            // with 10 padding top and bottom give 520, so the top is placed at bottom minus 520.
            child.layout(child.getLeft(),child.getBottom() - finalHeight,child.getRight(),child.getBottom());

        }
        // Returning true tells CoordinatorLayout the child is laid out, so it does not lay it out
        // again.
        return true;

    }


}
