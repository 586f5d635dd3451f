package net.valmevik.app.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A RecyclerView that takes a drag from its children only when the drag runs along its own
 * scrolling axis, so a horizontal list inside a vertical one (or the reverse) keeps cross drags.
 */
public class BetterRecyclerView extends RecyclerView {
    private final int touchSlop;
    private float downX;
    private float downY;

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE
                && getLayoutManager() != null && getScrollState() != SCROLL_STATE_DRAGGING) {
            float dx = Math.abs(e.getX() - downX);
            float dy = Math.abs(e.getY() - downY);
            boolean along = getLayoutManager().canScrollVertically()
                    ? dy > touchSlop && dy > dx
                    : dx > touchSlop && dx > dy;
            if (!along) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
