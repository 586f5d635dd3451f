/*
 * A subclass of the library's pull-to-refresh frame that adds no behaviour. Its three constructors
 * pass straight to the parent, so it can be built in code or inflated from XML, with or without a
 * default style.
 */
package net.valmevik.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The pull-to-refresh frame as a layout tag for the selected-posts list.
 */
public class FixScrollerPtrFrameLayout extends PtrFrameLayout {

    public FixScrollerPtrFrameLayout(Context context) {
        super(context);
    }

    public FixScrollerPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixScrollerPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
