package net.valmevik.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * List adapter that also supplies sticky section headers.
 */
public interface StickyListHeadersAdapter extends ListAdapter {
    /**
     * Returns the id of the header shown for the item at the given position.
     */
    long getHeaderId(int position);

    /**
     * Returns the header view for the item at the given position.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);
}
