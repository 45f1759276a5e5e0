/*
 * Refreshes the device page from a device list and dismisses the notification tips banner, with
 * the mode fixed by the constructor that built the instance. A refresh sorts the devices into
 * groups and switches between the list and empty-state views. It adds or removes the banner at
 * header index 1 based on notification permission and two stored flags. It then gives the list to
 * both adapters, scrolls to and highlights fragment.scrollTargetId, and clears that id. The
 * banner's close button gets a second instance of this class, which removes header index 1 and
 * sets the tips-shown flag so later refreshes leave the banner out.
 */
package app.ui.dispatch

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import analytics.Analytics
import app.device.ObnoDexStatus
import app.device.model.MyDevice
import app.device.ui.DivideLineScrollListener
import app.prefs.AppPreferences as PushPermissionStore
import app.notice.QueueNoticePlugin
import app.notification2.NotificationPermissionManager
import plugin.PluginManager
import app.stacktrace.Logger2
import app.ui.binding3.RoundCornerImageBinding
import app.ui.dialog.LayoutChangeHandler
import app.ui3.ScrollOnLayoutChangeListener
import app.ui3.fadeIn
import app.ui3.fadeOut
import app.ui3.setDebouncedClickListener
import worker.AnalyticsKey
import worker.AnalyticsScreen
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDevicesFragment
import com.ixsavo.widget.view.RefreshLoadLayout
import com.tencent.mars.xlog.Log
import app.util2.dpToPx
import app.util2.resString
import app.util2.setLinkClickable
import app.util2.resColor

class DeviceListUpdater : (Any?) -> Unit {
    /**
     * 0 means a list refresh and 1 means banner dismissal; only the constructors set it, and
     * invoke reads it first.
     */
    val kind_var: Int
    val fragment_field: ObnoDexDevicesFragment

    constructor(fragment: ObnoDexDevicesFragment) {
        kind_var = 0; fragment_field = fragment
    }

    /**
     * Builds the dismissal mode that the banner's close button uses.
     */
    constructor(fragment: ObnoDexDevicesFragment, manager: NotificationPermissionManager) {
        kind_var = 1; fragment_field = fragment
    }

    /**
     * p1 must be a List<MyDevice>? for kind 0 and a View for kind 1, or the casts throw.
     */
    override fun invoke(p1: Any?) {
        if (kind_var == 0) {
            val devices = p1 as List<MyDevice>?
            val fragment = fragment_field
            // When the fragment is not resumed or the list is null, nothing changes and
            // scrollTargetId is kept for a later refresh.
            if (fragment.isResumed && devices != null) {
                Log.d("[" + Logger2.prefix + "][ObnoDexDevicesFragment]", "cloud pc devices: $devices")
                // Devices passing either cloud PC check first, then QUEUE_READY, then QUEUE, then the rest
                val sortedDevices = ArrayList<MyDevice>()
                val ls = ArrayList<MyDevice>()
                val ls2 = ArrayList<MyDevice>()
                // Each pass splits one list in two and keeps input order, so every group stays in
                // its original order. Example: A running, B QUEUE, C QUEUE_READY and D stopped end
                // up as A, C, B, D.
                for (device in devices)
                    // obnoDex is force-unwrapped, so a device with a null obnoDex throws and
                    // aborts the whole refresh.
                    if (!device.obnoDex!!.isRunning() && !device.obnoDex!!.isStarting())
                        ls2.add(device)
                    else
                        ls.add(device)
                sortedDevices.addAll(ls)
                val ls3 = ArrayList<MyDevice>()
                val ls4 = ArrayList<MyDevice>()
                // Only devices that are neither running nor starting reach this pass.
                for (device in ls2)
                    if (device.obnoDex!!.status == "QUEUE_READY")
                        ls3.add(device)
                    else
                        ls4.add(device)
                sortedDevices.addAll(ls3)
                val ls5 = ArrayList<MyDevice>()
                val ls6 = ArrayList<MyDevice>()
                for (device in ls4)
                    if (device.obnoDex!!.status == "QUEUE")
                        ls5.add(device)
                    else
                        ls6.add(device)
                sortedDevices.addAll(ls5)
                // Devices not placed in an earlier group go last, in input order.
                sortedDevices.addAll(ls6)
                val binding = fragment.binding
                // A non-empty list fades in the header layout and fades out the footer view; the
                // empty branch below does the reverse.
                if (sortedDevices.isNotEmpty()) {
                    val header = binding.headerView as RefreshLoadLayout
                    fadeIn(header)
                    val footer = (binding.footerView as RoundCornerImageBinding).root
                    fadeOut(footer)
                    // Throws IllegalStateException when no QueueNoticePlugin is registered, which
                    // aborts the refresh after the fades have already run.
                    val plugin = PluginManager.registeredPlugins.firstOrNull {
                        it is QueueNoticePlugin
                    } ?: throw IllegalStateException(
                        "No IPlugin of " + QueueNoticePlugin::class + " was found! Has you register it?")
                    PluginManager.installPlugin(plugin)
                    // This service is handed only to the close button's dismissal instance.
                    val permissionManager = (plugin as QueueNoticePlugin).notificationService
                    val isGranted = NotificationPermissionManager.isPermissionGranted()
                    val adapter = fragment.deviceAdapter
                    if (!isGranted) {
                        val store = PushPermissionStore.store
                        // The banner is offered only while permission is missing, the reject flag
                        // is set and the tips-shown flag is unset. Any other case removes it.
                        if (store.getFlag("key_reject_cloud_pc", false) && !store.getFlag("key_reject_cloud_pc_tips_shown", false)) {
                            // Insert the notification tips banner as the second header
                            if (adapter.headers.size <= 1) {
                                val status = ObnoDexStatus.CLOUD_PC_IN_QUEUE
                                val screen = AnalyticsScreen.`$AppViewScreen`
                                val params = Analytics.newParams()
                                params.put(AnalyticsKey.data_analysis_version, 1)
                                params.put(AnalyticsKey.content_string, 3.toString())
                                // The view is inflated against the list for its layout params but
                                // not attached. It reaches the list only through the adapter's
                                // header list.
                                val inflater: LayoutInflater = fragment.layoutInflater
                                val bindings = RoundCornerImageBinding.bind(
                                    inflater.inflate(2131558679, binding.titleView as RecyclerView, false))
                                val content = Html.fromHtml(resString(2131951785))
                                val textView = bindings.tips
                                textView.setText(content)
                                // Tapping a link in the tips text opens the notification settings.
                                textView.setLinkClickable(resColor(2131100783), resColor(2131100784), { _: String -> NotificationPermissionManager.openNotificationSettings() })
                                val button = bindings.close
                                // The close button gets a kind 1 updater for the same fragment.
                                button.setDebouncedClickListener(DeviceListUpdater(fragment, permissionManager))
                                // The banner is full width and content height, with a 16 dp bottom
                                // margin.
                                val lp = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                lp.bottomMargin = dpToPx(16)
                                val view2 = bindings.root
                                view2.setLayoutParams(lp)
                                val adapterHeaders = adapter.headers
                                // The insert and notifyRangeInserted(1, 1) go together so the
                                // adapter's positions match its header list.
                                if (!adapterHeaders.contains(view2)) {
                                    adapterHeaders.add(1, view2)
                                    adapter.notifyRangeInserted(1, 1)
                                }
                            }
                        } else {
                            // remove the tips banner if present
                            val hs = adapter.headers
                            // Removes whatever header sits at index 1 when there are at least two,
                            // because the banner is inserted only at that index.
                            val max = hs.size - 1
                            if (1 <= max) {
                                hs.removeAt(1)
                                adapter.notifyRangeRemoved(1, 1)
                            }
                        }
                    } else {
                        // already granted → remove the tips banner if present
                        val hs = adapter.headers
                        val max = hs.size - 1
                        if (1 <= max) {
                            hs.removeAt(1)
                            adapter.notifyRangeRemoved(1, 1)
                        }
                    }
                    // The adapter gets the sorted list, and its rows follow the headers in the
                    // RecyclerView.
                    adapter.setContent(sortedDevices)
                    val scrollTargetId = fragment.scrollTargetId
                    // An empty scrollTargetId means there is no pending scroll.
                    if (scrollTargetId.length > 0) {
                        val position = sortedDevices.indexOfFirst { it.deviceId == scrollTargetId }
                        if (position >= 0) {
                            val recyclerView = binding.titleView as RecyclerView
                            val headers = adapter.headers
                            // Headers come first, so with 2 headers and the device at sorted index
                            // 3 the adapter position is 5.
                            val targetPos = headers.size + position
                            val itemAnimator = recyclerView.getItemAnimator()
                            // Without an item animator the list jumps straight to the target.
                            if (itemAnimator == null) {
                                recyclerView.scrollToPosition(targetPos)
                            } else {
                                // Visible adapter position range, if it can be determined
                                var firstLast: Pair<Int, Int>? = null
                                val childCount = recyclerView.getChildCount()
                                // With no children laid out there is no visible range, and
                                // firstLast stays null.
                                if (childCount != 0) {
                                    val layoutManager = recyclerView.getLayoutManager()
                                    if (layoutManager is LinearLayoutManager) {
                                        val first = layoutManager.findFirstVisibleItemPosition()
                                        val last = layoutManager.findLastVisibleItemPosition()
                                        if (first != -1 && last != -1)
                                            firstLast = Pair(first, last)
                                    } else if (layoutManager is StaggeredGridLayoutManager) {
                                        val firstArray = layoutManager.findFirstVisibleItemPositions(null)
                                        val lastArray = layoutManager.findLastVisibleItemPositions(null)
                                        // Across spans, the smallest first position and the
                                        // largest last position form the range. An empty array
                                        // gives -1 and leaves the range unset.
                                        val first1 = firstArray.minOrNull() ?: -1
                                        val last1 = lastArray.maxOrNull() ?: -1
                                        if (first1 != -1 && last1 != -1)
                                            firstLast = Pair(first1, last1)
                                    } else if (layoutManager != null) {
                                        // For other layout managers, scan the attached children
                                        // and take the min and max of their adapter positions,
                                        // skipping children that have none.
                                        var maxPos = Int.MIN_VALUE
                                        var minPos = Int.MAX_VALUE
                                        var offset = 0
                                        while (offset < childCount) {
                                            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(offset))
                                            val itemPos = holder?.absoluteAdapterPosition ?: -1
                                            if (itemPos != -1) {
                                                minPos = Math.min(minPos, itemPos)
                                                maxPos = Math.max(maxPos, itemPos)
                                            }
                                            offset++
                                        }
                                        if (minPos != Int.MAX_VALUE && maxPos != Int.MIN_VALUE)
                                            firstLast = Pair(minPos, maxPos)
                                    }
                                }
                                // A target more than one row outside the visible range is jumped
                                // to with animations off, and the scroll listener keeps the
                                // original animator. Example: with rows 0..3 visible, target 5
                                // jumps. Target 4, or an unknown range, waits for the next layout
                                // through the layout-change listener.
                                if (firstLast != null && (targetPos < firstLast.first - 1 || targetPos > firstLast.second + 1)) {
                                    recyclerView.setItemAnimator(null)
                                    recyclerView.scrollToPosition(targetPos)
                                    recyclerView.addOnScrollListener(DivideLineScrollListener(8, recyclerView, itemAnimator))
                                } else {
                                    recyclerView.addOnLayoutChangeListener(
                                        ScrollOnLayoutChangeListener(itemAnimator, recyclerView, targetPos))
                                }
                            }
                            // Marks the target as selected. Its row index is looked up again in
                            // adapter.content, offset by the header count, and refreshed alone.
                            adapter.selectedId = scrollTargetId
                            val contentIndex = adapter.content.indexOfFirst { (it as MyDevice).deviceId == scrollTargetId }
                            if (contentIndex >= 0)
                                adapter.notifyItemRangeChanged(headers.size + contentIndex, 1, null)
                        }
                    }
                    // The header adapter gets the same sorted list.
                    fragment.headerAdapter.setItems(sortedDevices)
                    val headerRecyclerView = binding.titleView as RecyclerView
                    headerRecyclerView.addOnLayoutChangeListener(LayoutChangeHandler(17, headerRecyclerView))
                } else {
                    val header = binding.headerView as RefreshLoadLayout
                    fadeOut(header)
                    val footer = (binding.footerView as RoundCornerImageBinding).root
                    fadeIn(footer)
                }
                // Cleared after every refresh that passed the guard, empty or not, so a target is
                // used by at most one refresh.
                fragment.scrollTargetId = ""
            }
            return
        }
        // kind 1: dismiss banner, mark tip shown
        val viewUnused = p1 as View
        // The clicked view is not used; the banner is found by its place at header index 1.
        val adapter = fragment_field.deviceAdapter
        val hs = adapter.headers
        val max = hs.size - 1
        if (1 <= max) {
            hs.removeAt(1)
            adapter.notifyRangeRemoved(1, 1)
        }
        val store = PushPermissionStore.store
        // This flag keeps later refreshes from offering the banner again.
        store.putFlag("key_reject_cloud_pc_tips_shown", true)
    }
}
