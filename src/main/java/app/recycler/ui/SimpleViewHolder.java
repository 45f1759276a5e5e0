package app.recycler.ui;

import android.view.View;

import recycler.ItemHolder;

// Minimal ViewHolder for list items
public final class SimpleViewHolder extends ItemHolder {
    /**
     * Adds nothing to ItemHolder; the item view is passed straight through.
     */
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
