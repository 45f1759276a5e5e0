/*
 * Shows a device's apps as a grid of tiles plus an add-device tile, inside the header and footer
 * handling of the base adapter. Each content item picks its layout by id, and the matching holder
 * is inflated with a hand-checked binding. Each bind then either refreshes only the online state
 * from a Boolean payload or fully wires clicks, icon and title. The listener and click hooks are
 * read when a tap happens, so they can be set or replaced after rows are bound.
 */
package app.devices.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.allavio.SendTaskBlock
import app.device.model.AppItem
import app.home.callbacks.DispatchCallback
import app.recycler.ui.HeaderFooterRecyclerAdapter
import app.ui3.setDebouncedClickListener
import bindings.RowBinding
import com.ixsavo.app.R
import coil3.SingletonImageLoader
import androidx.recyclerview.widget.RecyclerView
import coil3.request.ImageRequest
import coil3.request.placeholder
import coil3.request.target
import app.util2.resString

/**
 * Content items are AppItem; an id of -1 marks the add-device row and every other id is an app.
 */
class DeviceAppGridAdapter : HeaderFooterRecyclerAdapter() {
    /**
     * The position counts headers, so it is mapped to a content index first, and the layout id
     * doubles as the view type. Every content entry must be an AppItem or the cast throws. For
     * example, id -1 gives row_add_device, while ids 0 or 5 give row.
     */
    override fun getContentItemViewType(position: Int): Int {
        val item = content[toContentPosition(position)] as AppItem
        return if (item.id != -1) R.layout.row
        else R.layout.row_add_device
    }

    override fun createContentViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // This starts as the title id and changes to the icon id only when the icon is missing, so
        // the exception names the first view that could not be found.
        var missingId = R.id.title
        return when (viewType) {
            R.layout.row -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row, parent, false)
                val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon)
                if (icon != null) {
                    val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                    if (title != null) {
                        return DeviceAppViewHolder(this, RowBinding(view as ConstraintLayout, icon, title, 6))
                    }
                } else {
                    missingId = R.id.icon
                }
                // This is reached when either lookup returned null. It fails at once instead of
                // building a holder with a missing view.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            R.layout.row_add_device -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.row_add_device, parent, false)
                val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon)
                if (icon != null) {
                    val title = ViewBindings.findChildViewById<TextView>(view, R.id.title)
                    if (title != null) {
                        return AddDeviceViewHolder(this, RowBinding(view as ConstraintLayout, icon, title, 7))
                    }
                } else {
                    missingId = R.id.icon
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> throw IllegalArgumentException("Unknown ViewType $viewType")
        }
    }

    /**
     * Holders of other types are left untouched. The payloads are null or empty for a full bind,
     * and only the first payload is inspected.
     */
    override fun bindContentViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>?) {

        if (viewHolder is DeviceAppViewHolder) {

            val item = content[toContentPosition(position)] as AppItem
            val payload = payloads?.getOrNull(0)
            // This is true exactly when the first payload is a Boolean, whatever its value. Any
            // other payload type falls through to a full bind.
            val payloadIsBoolean = (if (payload is Boolean) payload else null) != null
            val binding = viewHolder.binding

            // A Boolean payload only updates the enabled state
            if (payloadIsBoolean) {

                val online = payload as Boolean
                // Offline tiles are dimmed to 0.70 alpha and disabled, and true restores full
                // opacity and enables them.
                binding.root.alpha = if (online) 1f else 0.70f
                binding.root.isEnabled = online

            } else {

                // Listeners are reassigned on each full bind, so a recycled holder captures the
                // current item and not the one it showed before.
                binding.root.setDebouncedClickListener {
                    viewHolder.adapter.listener?.dispatchCallback(item)
                    viewHolder.adapter.onItemClick?.invoke(item)
                }
                // This returns true, consuming the long press, only when a handler is set.
                binding.root.setOnLongClickListener {
                    val onLongClick = viewHolder.adapter.onItemLongClick
                    onLongClick?.invoke(item)
                    onLongClick != null
                }

                // Coil loads iconUrl asynchronously into the icon and shows the round placeholder
                // until the image arrives. Each full bind enqueues a new request.
                val imageLoader = SingletonImageLoader.get(binding.icon.context)
                imageLoader.enqueue(ImageRequest.Builder(binding.icon.context).apply {
                    data(item.iconUrl)
                    target(binding.icon)
                    placeholder(R.drawable.placeholder_round)
                }.build())

                binding.title.text = item.name
            }
        }else
            if (viewHolder is AddDeviceViewHolder) {

                val item = content[toContentPosition(position)] as AppItem
                val payload = payloads?.getOrNull(0)
                val payloadIsBoolean = (if (payload is Boolean) payload else null) != null
                val binding = viewHolder.binding

                if (payloadIsBoolean) {

                    val online = payload as Boolean
                    binding.root.alpha = if (online) 1f else 0.70f
                    binding.root.isEnabled = online

                } else {
                    if (item.id == -1) {

                        // A tap on the add-device tile notifies only the listener, and onItemClick
                        // is not called.
                        binding.root.setDebouncedClickListener {
                            viewHolder.adapter.listener?.onAddDeviceTapped()
                        }

                        binding.icon.setImageResource(R.drawable.plus)
                        binding.title.text = resString(R.string.add_device)
                    }
                }
            }
    }

    var callback: SendTaskBlock? = null
    /**
     * This receives app taps as dispatchCallback(item) and also add-device taps. With no listener
     * set both are dropped, though onItemClick still fires for apps.
     */
    var listener: DispatchCallback? = null

    /** Called with the app of a tapped app tile (the device detail header sets it). */
    var onItemClick: SendTaskBlock? = null

    /** Called with the app of a long-pressed app tile; a long press is not consumed while unset. */
    var onItemLongClick: SendTaskBlock? = null
}
