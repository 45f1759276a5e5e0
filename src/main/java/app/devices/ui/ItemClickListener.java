/*
 * Click listener for a device list row. Kind 0 reports the clicked item to the list's onItemClick
 * callback, and any other kind reports it to onItemDelete. The item is looked up in getDeviceItems
 * by the row holder's current binding position, read at click time.
 */
package app.devices.ui;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * The row's view holder, whose binding position picks the item.
     */
    public final RecyclerView.ViewHolder adapter;
    /**
     * The list adapter that owns the device items and both callbacks.
     */
    public final DeviceListAdapter holder;
    public final int kind;

    public ItemClickListener(RecyclerView.ViewHolder adapter, DeviceListAdapter holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                int pos = adapter.getBindingAdapterPosition();
                // A position of -1 means the holder is no longer bound to a row, so the click is
                // ignored rather than indexing the list with -1.
                if (pos != -1) {
                    holder.getOnItemClick().invoke(holder.getDeviceItems().get(pos));
                }
                return;

            default:
                int pos2 = adapter.getBindingAdapterPosition();
                if (pos2 != -1) {
                    holder.getOnItemDelete().invoke(holder.getDeviceItems().get(pos2));
                }
                return;
        }
    }
}
