/*
 * Binds MyDevice rows in one of two fixed layouts chosen by kind: 0 gives a desktop card with
 * wallpaper, status icon, connection badge and participant count, and any other value gives a
 * compact sidebar row. createContentViewHolder inflates that layout and fetches its required
 * children by numeric ID into a binding, and bindContentViewHolder fills the binding from content
 * once submitList has set it. Taps go through the StateHolder in listener, which the itemListener
 * and headerListener setters create on first use. The click lambdas read listener when tapped, so
 * replacing it needs no rebind. Sidebar rows compare each device with currentDeviceId to mark the
 * current one.
 */
package app.devices.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.device.model.DeviceStatusIcons
import app.device.model.MyDevice
import app.device.model.ParticipantInfo
import app.device3.DevicePlugin
import app.context.ContextHelper
import app.list.ContentViewHolder
import app.recycler.ui.HeaderFooterRecyclerAdapter
import app.support2.StateHolder
import app.ui.binding.PageBinding
import app.ui3.invisible
import app.ui3.setDebouncedClickListener
import app.ui3.show
import com.ixsavo.app.R
import coil3.request.crossfade
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import app.ui.binding3.TabContentBinding
import com.ixsavo.widget.view.RoundCornerConstraintLayout
import plugin.Plugin
import plugin.PluginManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater

/**
 * 设备列表适配器：kind 为 0 时为桌面列表，否则为侧边栏列表
 */
class DeviceAdapter(val kind: Int) : HeaderFooterRecyclerAdapter() {

    /**
     * Holds the click handlers. It stays null until assigned directly or created by setting
     * itemListener or headerListener; while it is null, every tap on a row calls nothing.
     */
    var listener: StateHolder? = null

    /** The row tap handler (opens the device), kept in [listener]. */
    var itemListener: ((MyDevice) -> Any?)?
        get() = listener?.singleClick
        set(value) {
            (listener ?: StateHolder().also { listener = it }).singleClick = value
        }

    /** The desktop-icon tap handler, kept in [listener]. */
    var headerListener: ((MyDevice) -> Any?)?
        get() = listener?.groupClick
        set(value) {
            (listener ?: StateHolder().also { listener = it }).groupClick = value
        }
    /**
     * Device ID whose sidebar row shows currentDeviceTv. Sidebar binding casts it to String?, so
     * for any kind other than 0 it must hold a String or null; desktop rows never read it.
     */
    var currentDeviceId: Any? = null

    /** Shows [devices] as this adapter's rows (one section of the device management list). */
    fun submitList(devices: List<MyDevice>) {
        // The content is set before refresh so that rows rebound by refresh read the new list.
        setContent(devices)
        refresh()
    }

    init {
        // Sidebar adapters start with a String here, which matches the String? cast made when
        // sidebar rows bind.
        if (kind == 1) currentDeviceId = ""
    }

    /**
     * Every content row of one adapter gets the same type, the layout ID picked by kind.
     * createContentViewHolder switches on kind again and ignores the type it is given.
     */
    override fun getContentItemViewType(contentPosition: Int): Int {
        return when (kind) {
            0 -> R.layout.item_desktop //桌面列表
            else -> R.layout.item_sidebar //侧边栏
        }
    }

    /**
     * position is adapter-wide, and toContentPosition maps it to an index into content. The holder
     * cast in each branch matches what createContentViewHolder builds for the same kind.
     */
    override fun bindContentViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, payloads: List<Any?>?) {
        when (kind) {
            0 -> {  //桌面列表
                viewHolder as DimmableViewHolder
                val device = content[toContentPosition(position)] as MyDevice
                val binding = viewHolder.binding
                // Each debounced click target below forwards the bound device to a different
                // StateHolder callback: the card root goes to onSingleClick, clickable to
                // onItemLongClick, and the desktop image to onGroupClick.
                val adapter = viewHolder.owner
                (binding.root as RoundCornerConstraintLayout).setDebouncedClickListener {
                    adapter.listener?.onSingleClick(device)
                }
                val clickable: View = binding.clickable
                clickable.setDebouncedClickListener {
                    adapter.listener?.onItemLongClick(device)
                }
                val desktop = binding.desktop as ImageView
                desktop.setDebouncedClickListener {
                    adapter.listener?.onGroupClick(device)
                }
                // 加载桌面壁纸
                val imageLoader = coil3.SingletonImageLoader.get(desktop.context)
                // Loads device.wallpaperUrl into the desktop image through Coil's singleton
                // loader. The same drawable resource is shown while loading and on failure, and
                // crossfade animates the swap.
                val requestBuilder = coil3.request.ImageRequest.Builder(desktop.context)
                requestBuilder.data(device.wallpaperUrl)
                requestBuilder.target(desktop)
                requestBuilder.placeholder(2131231662)
                requestBuilder.error(2131231662)
                requestBuilder.crossfade(true)
                val request = requestBuilder.build()
                imageLoader.enqueue(request)
                (binding.labelView as TextView).text = device.alias
                (binding.contentView as ImageView).setImageResource(DeviceStatusIcons.statusIcon(device))
                val connectStatus = binding.connectStatus as RoundCornerConstraintLayout
                // A connected device gets an undimmed card and a visible connection badge.
                // Otherwise the card is dimmed, the badge is hidden and the count view is left
                // untouched.
                if (device.isConnected) {
                    viewHolder.setDimmed(false)
                    connectStatus.show()
                    // Collects the participants whose deviceId differs from
                    // ContextHelper.currentDeviceId(). For example, with participants A, B and C,
                    // where B is the current ID, A and C remain and the count reads "2".
                    val multiple = ArrayList<ParticipantInfo>()
                    val participantInfos = device.participantsInfo
                    for (participantInfo in participantInfos) {
                        val participantId = participantInfo.deviceId
                        var plugin: Plugin? = null
                        // For each participant, the first registered DevicePlugin is found and
                        // passed to installPlugin. If none is registered, binding a connected card
                        // that has any participants throws IllegalStateException.
                        for (candidate in PluginManager.registeredPlugins) {
                            if (candidate is DevicePlugin) {
                                plugin = candidate
                                break
                            }
                        }
                        if (plugin == null) {
                            throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
                        }
                        PluginManager.installPlugin(plugin)
                        if (participantId != ContextHelper.currentDeviceId()) {
                            multiple.add(participantInfo)
                        }
                    }
                    val multipileSize = multiple.size
                    val empty = participantInfos.isEmpty()
                    val controlledCount = binding.controlledCount as TextView
                    // The count shows only when at least one participant remains after the filter.
                    // A single participant equal to the current ID leaves 0, so the count is made
                    // invisible.
                    if (!empty && multipileSize > 0) {
                        controlledCount.text = multipileSize.toString()
                        controlledCount.show()
                    } else {
                        controlledCount.invisible()
                    }
                } else {
                    viewHolder.setDimmed(true)
                    connectStatus.invisible()
                }
            }

            else -> { //侧边栏
                viewHolder as ContentViewHolder
                val contentPosition = toContentPosition(position)
                val device = content[contentPosition] as MyDevice
                val binding = viewHolder.binding
                val adapter = viewHolder.owner
                (binding.root as ConstraintLayout).setDebouncedClickListener {
                    adapter.listener?.onSingleClick(device)
                }
                // The row's name view (title_view, 2131362241) sits in bodyView of this binding;
                // its titleView is the current-device mark.
                (binding.bodyView as TextView).text = device.alias
                // headerView's activated state follows the connection, so any state-based drawable
                // or tint on it changes with it. Its image comes from DeviceStatusIcons.
                val connected = device.isConnected
                val headerView = binding.headerView as ImageView
                headerView.isActivated = connected
                headerView.setImageResource(DeviceStatusIcons.statusIcon(device))
                // The current-device mark is VISIBLE only when currentDeviceId equals this
                // deviceId. Otherwise GONE takes it out of the layout.
                val currentDeviceTv: View = binding.currentDeviceTv as TextView
                currentDeviceTv.visibility =
                    if ((adapter.currentDeviceId as String?) == device.deviceId) View.VISIBLE else View.GONE
                val divideLine = binding.divideLine as View
                // The divider is hidden on the last content row. With 3 devices, rows 0 and 1 show
                // it and row 2 does not.
                divideLine.visibility = if (contentPosition >= adapter.content.size - 1) View.GONE else View.VISIBLE
            }

        }
    }

    /**
     * Inflates the kind's layout without attaching it and looks up each required child by numeric
     * ID. missingId is set just before each lookup, so when one lookup returns null, the thrown
     * NullPointerException names the resource of that first absent view.
     */
    override fun createContentViewHolder(viewGroup: ViewGroup, contentViewType: Int): RecyclerView.ViewHolder {
        when (kind) {
            0 -> {
                val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_desktop, viewGroup, false)
                // For example, if clickable and connectStatus are found but controlledCount is
                // not, missingId ends at the controlledCount ID and the message gives its resource
                // name.
                var missingId = 2131362096
                val clickable = ViewBindings.findChildViewById<View>(view, 2131362096)
                if (clickable != null) {
                    missingId = 2131362140
                    val connectStatus = ViewBindings.findChildViewById<View>(view, 2131362140) as RoundCornerConstraintLayout?
                    if (connectStatus != null) {
                        missingId = 2131362169
                        val controlledCount = ViewBindings.findChildViewById<View>(view, 2131362169) as TextView?
                        if (controlledCount != null) {
                            missingId = 2131362228
                            val desktop = ViewBindings.findChildViewById<View>(view, 2131362228) as ImageView?
                            if (desktop != null) {
                                missingId = 2131362248
                                val labelView = ViewBindings.findChildViewById<View>(view, 2131362248) as TextView?
                                if (labelView != null) {
                                    missingId = 2131362251
                                    val contentView = ViewBindings.findChildViewById<View>(view, 2131362251) as ImageView?
                                    if (contentView != null) {
                                        missingId = 2131362743
                                        // The last three lookups only require the views to exist.
                                        // TabContentBinding keeps the root and the six views found
                                        // before them.
                                        if (ViewBindings.findChildViewById<View>(view, 2131362743) != null) {
                                            missingId = 2131362744
                                            if ((ViewBindings.findChildViewById<View>(view, 2131362744) as TextView?) != null) {
                                                missingId = 2131362894
                                                if ((ViewBindings.findChildViewById<View>(view, 2131362894) as ImageView?) != null) {
                                                    // The root must be a RoundCornerConstraintLayout,
                                                    // because binding casts binding.root to that type to
                                                    // attach its click listener.
                                                    val root = view as RoundCornerConstraintLayout
                                                    val binding = TabContentBinding(
                                                        root, clickable, connectStatus, controlledCount,
                                                        desktop, labelView, contentView
                                                    )
                                                    return DimmableViewHolder(this, binding)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> {
                // The sidebar layout needs five children. The last is only checked for presence,
                // and PageBinding keeps the other four with the root.
                val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_sidebar, viewGroup, false)
                var missingId = 2131362189
                val currentDeviceTv = ViewBindings.findChildViewById<View>(view, 2131362189) as TextView?
                if (currentDeviceTv != null) {
                    missingId = 2131362239
                    val headerView = ViewBindings.findChildViewById<View>(view, 2131362239) as ImageView?
                    if (headerView != null) {
                        missingId = 2131362241
                        val titleView = ViewBindings.findChildViewById<View>(view, 2131362241) as TextView?
                        if (titleView != null) {
                            missingId = 2131362269
                            val divideLine = ViewBindings.findChildViewById<View>(view, 2131362269)
                            if (divideLine != null) {
                                missingId = 2131362884
                                if ((ViewBindings.findChildViewById<View>(view, 2131362884) as ImageView?) != null) {
                                    // The root must be a ConstraintLayout, because binding casts
                                    // binding.root to that type for the row click.
                                    val root = view as ConstraintLayout
                                    val binding = PageBinding(root, currentDeviceTv, headerView, titleView, divideLine)
                                    return ContentViewHolder(this, binding)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }
}
