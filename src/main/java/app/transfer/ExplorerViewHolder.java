package app.transfer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only passes the view to the RecyclerView.ViewHolder constructor. It adds no state.
 */
public abstract class ExplorerViewHolder extends RecyclerView.ViewHolder {
    public ExplorerViewHolder(View view) {
        super(view);
    }
}
