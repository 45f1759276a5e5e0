package app.transfer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only passes the view to the RecyclerView.ViewHolder constructor. It adds no state.
 */
public abstract class FileViewHolder2 extends RecyclerView.ViewHolder {
    public FileViewHolder2(View view) {
        super(view);
    }
}
