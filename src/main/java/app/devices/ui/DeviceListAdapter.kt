/*
 * Shows a list of DeviceItem rows, each built from an inflated grid card whose four child views
 * are looked up and wrapped in a CardBinding held by a DeviceViewHolder. Binding copies the item's
 * name and id into the two text views and shows the icon only while selectionMode is on.
 */
package app.devices.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.dialog.RecentDeviceListener
import app.ui.binding.CardBinding
import com.ixsavo.app.R
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import androidx.viewbinding.ViewBindings

class DeviceListAdapter(
    var deviceItems: List<DeviceItem>,
    val onItemClick: RecentDeviceListener,
    val onItemDelete: RecentDeviceListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read only in onBindViewHolder, so toggling it changes icon visibility just for rows bound
     * afterwards.
     */
    var selectionMode = false

    override fun getItemCount(): Int {
        return deviceItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder either returns a DeviceViewHolder or throws, so this cast holds for
        // every holder this adapter creates.
        val viewHolder = holder as DeviceViewHolder
        val item = deviceItems[position]
        viewHolder.binding.apply {
            subtitleView.text = item.deviceName
            titleView.text = item.deviceId
            iconView.isVisible = selectionMode
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_device_grid, parent, false)
        // missingId holds the id being checked, so the exception names the first child not found;
        // the checks run in the order shown, and the second view found is only tested for
        // presence, not kept.
        var missingId = 2131362053
        val iconView = ViewBindings.findChildViewById<View>(view, 2131362053) as ImageView?
        if (iconView != null) {
            missingId = 2131362272
            if (ViewBindings.findChildViewById<View>(view, 2131362272) != null) {
                missingId = 2131363184
                val titleView = ViewBindings.findChildViewById<View>(view, 2131363184) as TextView?
                if (titleView != null) {
                    missingId = 2131363186
                    val subtitleView = ViewBindings.findChildViewById<View>(view, 2131363186) as TextView?
                    if (subtitleView != null) {
                        val binding = CardBinding(view as ConstraintLayout, iconView, titleView, subtitleView, 1)
                        return DeviceViewHolder(this, binding)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
