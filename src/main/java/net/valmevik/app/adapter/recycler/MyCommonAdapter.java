/*
 * Single-layout RecyclerView adapter over a caller-supplied list: every row is inflated from the
 * one layout id, and each bind is handed to the subclass as a ViewHolder and the item at that
 * position. The list is held by reference, so changes the caller makes show after a notify call.
 */
package net.valmevik.app.adapter.recycler;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import net.valmevik.app.adapter.recycler.viewholder.ViewHolder;

/**
 * One layout per item; subclasses bind an item in onBindViewHolder(ViewHolder, T).
 */
public abstract class MyCommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    /**
     * The caller's own list, not a copy; item count and binding read it live.
     */
    private final List<T> data;
    private final int layoutId;

    public MyCommonAdapter(Context context, List<T> data, @LayoutRes int layoutId) {
        this.mContext = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the parent's layout params apply without the row
        // being attached twice.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is resolved to its item here, so subclasses bind by item, not by index.
        onBindViewHolder(holder, data.get(position));
    }

    protected abstract void onBindViewHolder(ViewHolder holder, T data);

    @Override
    public int getItemCount() {
        return data.size();
    }
}
