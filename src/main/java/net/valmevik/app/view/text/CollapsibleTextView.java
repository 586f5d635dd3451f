/*
 * A vertical pair: the text view on top and a clickable toggle below it. setDesc and a click on
 * the toggle only change flags and request layout. The next measure pass then decides how many
 * lines to show and whether the toggle is visible.
 */
package net.valmevik.app.view.text;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that shows its first lines with a 展开 toggle when it is longer, and all of it with a 收起
 * toggle once expanded.
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {
    private static final int COLLAPSED_LINES = 4;
    private final TextView descView;
    private final TextView toggleView;
    private boolean expanded;
    /**
     * True when the text or the expanded state has changed since the last decision. Other measure
     * passes reuse the max lines and toggle visibility already set.
     */
    private boolean relayout;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        descView = new TextView(context);
        toggleView = new TextView(context);
        toggleView.setTextColor(Color.parseColor("#3F7FBF"));
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(this);
        addView(descView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDesc(CharSequence desc, TextView.BufferType type) {
        // New text always starts collapsed.
        expanded = false;
        relayout = true;
        descView.setText(desc, type);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        // Only the toggle has this listener, so each click flips between the two states.
        expanded = !expanded;
        relayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // Measure the whole text first to learn how many lines it takes at this width.
        toggleView.setVisibility(GONE);
        descView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Worked example: text of 3 lines keeps the toggle hidden and shows everything. Text of 6
        // lines while collapsed is cut to 4 lines with the toggle reading 展开.
        if (descView.getLineCount() <= COLLAPSED_LINES) {
            return;
        }
        descView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggleView.setText(expanded ? "收起" : "展开");
        toggleView.setVisibility(VISIBLE);
        // A second measure pass is needed because maxLines and the toggle's visibility changed
        // after the first pass fixed the sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
