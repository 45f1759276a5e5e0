package app.recycler.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Minimal ViewHolder for list items
public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    /**
     * Adds nothing to RecyclerView.ViewHolder; the item view is passed straight through.
     */
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
