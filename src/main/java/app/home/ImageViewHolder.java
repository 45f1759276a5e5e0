/*
 * Plain RecyclerView holder that only keeps the item view passed to it, with no binding logic of
 * its own.
 */
package app.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageViewHolder(View view) {
        super(view);
    }
}
