package app.home;

import android.view.View;

import recycler.RecyclerItemHolder;

/**
 * Recycler holder that wraps an item view and keeps no state of its own.
 */
public final class ImageViewHolder extends RecyclerItemHolder {
    public ImageViewHolder(View view) {
        super(view);
    }
}
