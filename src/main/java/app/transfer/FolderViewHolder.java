package app.transfer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only passes the view to the RecyclerView.ViewHolder constructor. It adds no state.
 */
public abstract class FolderViewHolder extends RecyclerView.ViewHolder {
    public FolderViewHolder(View view) {
        super(view);
    }
}
