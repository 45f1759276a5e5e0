/*
 * Mutable holder for four edge coordinates and the RecyclerView ViewHolder they belong to.
 */
package app.recycler.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemState {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public RecyclerView.ViewHolder holder;
}
