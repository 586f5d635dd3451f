/*
 * Draws a list of comments as a vertical stack of TextViews. Each setDatas call rebuilds the stack
 * completely, and one listener receives the list index of a tapped line.
 */
package net.valmevik.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.valmevik.app.bean.GroupDetail;

/**
 * Lists replies one per line as "name: content". A tap on a line reports its position.
 */
public class CommentListView extends LinearLayout {
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Removing the old lines first means each call replaces the content, and an empty list leaves
     * the view empty. A null list throws.
     */
    public void setDatas(List<GroupDetail.Comments> datas) {
        removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            GroupDetail.Comments comment = datas.get(i);
            // A comment with a user object is shown under that user's name. Otherwise the author
            // field is used.
            String name = comment.user != null ? comment.user.getName() : comment.author;
            TextView textView = new TextView(getContext());
            textView.setText(name + ": " + comment.content);
            // 2 dp above and below each line, converted to pixels by UIUtils.dp2px.
            textView.setPadding(0, UIUtils.dp2px(2, getContext()), 0, UIUtils.dp2px(2, getContext()));
            // The index is copied into a final local so each click listener keeps its own line's
            // position, not the loop counter.
            final int position = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at tap time, so a listener set after setDatas still
                    // receives taps. With none set, taps are ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
