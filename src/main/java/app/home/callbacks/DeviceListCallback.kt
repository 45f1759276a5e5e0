/*
 * Refreshes a home screen's online and offline device sections from a device list, or opens the
 * device management screen, depending on the kind fixed at construction. For kind 0 the list is
 * split into online and offline groups. If both are empty, the footer's placeholder replaces the
 * device layout. Otherwise each group keeps a single header in its own adapter (listView1 or
 * listView2), which gets the group count, a collapse listener and a stored collapse flag before
 * the fragment binds the rows. An empty group has its header, adapter content and differ items
 * cleared.
 */
package app.home.callbacks

import android.view.View
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import app.lorbefen.DeviceListFilter as DeviceFilter
import app.device.model.MyDevice
import app.stacktrace.Logger2 as LogTag
import app.prefs.AppPreferences
import app.router.Router
import app.events.EventTracker
import pagebinding.DeviceButtonBinding as ScreenBinding
import app.ui3.hide
import app.ui3.setDebouncedClickListener
import app.ui3.show
import binding.TextItemBinding
import com.ixsavo.app.ui.fragment.home.HomeRemoteDeviceFragment
import com.ixsavo.widget.view.RefreshLoadLayout
import com.tencent.mars.xlog.Log
import app.util2.resString

/**
 * Each instance does one fixed job picked by kind: 0 redraws the device sections from the
 * argument, and any other value ignores the argument and navigates.
 */
class DeviceListCallback(
    private val fragment: HomeRemoteDeviceFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit {
        when (this.kind) {
            0 -> {
                // A null argument passes this cast and leads to no change. A non-List argument
                // throws ClassCastException, and the element type is not checked here.
                @Suppress("UNCHECKED_CAST")
                val allList = p1 as List<MyDevice>?
                val fragment = this.fragment
                // Lists that arrive while the fragment is not resumed are dropped, not kept for
                // later.
                if (fragment.isResumed && allList != null) {
                    val onlineList = DeviceFilter.filterOnlineDevices(allList)
                    // Offline devices are those whose isOnline() returns false, while the online
                    // group comes from DeviceFilter.filterOnlineDevices.
                    val offlineList = ArrayList<MyDevice>()
                    for (device in allList) {
                        if (!device.isOnline()) {
                            offlineList += device
                        }
                    }
                    if (onlineList.isEmpty() && offlineList.isEmpty()) {
                        // Nothing to list: show the empty placeholder instead of the device list
                        val deviceLayout = fragment.binding.leftPanel as RefreshLoadLayout
                        deviceLayout.hide()
                        val emptyRoot = (fragment.binding.footer as ScreenBinding).rootLayout as ScrollView
                        emptyRoot.show()
                        // This event is logged on every empty update received while resumed, not
                        // just the first.
                        EventTracker.logEvent("newUI_none_ready_device")
                    }
                    else {
                        // This reverses the empty branch before the sections are filled, so a list
                        // that was empty before becomes visible again.
                        val emptyRoot = (fragment.binding.footer as ScreenBinding).rootLayout as ScrollView
                        emptyRoot.hide()
                        val deviceLayout = fragment.binding.leftPanel as RefreshLoadLayout
                        deviceLayout.show()
                        val countDevice = "online devices: " + onlineList.size
                        val tag = fragment.logTag
                        Log.i("[${LogTag.prefix}][$tag]", countDevice)
                        val onlineEmpty = onlineList.isEmpty()
                        val onlineAdapter = fragment.listView1
                        if (!onlineEmpty) {
                            // The header is inflated only when the adapter has none. Later updates
                            // reuse headers[0] and rebind its text and listener. Passing false to
                            // inflate leaves attaching to the adapter.
                            if (onlineAdapter.headers.size == 0) {
                                val inflater = fragment.layoutInflater
                                val header = TextItemBinding.bind(
                                    inflater.inflate(
                                        2131558680,
                                        fragment.binding.contentPanel as RecyclerView,
                                        false
                                    )
                                ).rootLayout
                                onlineAdapter.addHeader(header)
                            }
                            val headers = onlineAdapter.headers
                            val view: View? = if (headers.size > 0) headers[0] as View else null
                            // The non-null assertion holds because a header was added just above
                            // whenever none existed.
                            val binding = TextItemBinding.bind(view!!)
                            // The text is the resource string, a space, then the count; with 4
                            // online devices it reads "<string> 4".
                            val countText = "${resString(2131952369)} ${onlineList.size}"
                            val countTv = binding.textView
                            countTv.text = countText
                            // The listener is replaced on each update so that it holds the current
                            // onlineList. The last argument is 0 for the online group and 1 for
                            // the offline group.
                            countTv.setDebouncedClickListener(
                                DeviceListCollapseListener(
                                    binding,
                                    fragment,
                                    onlineList,
                                    0
                                )
                            )
                            // The selected state follows the stored "online_collapse" flag and is
                            // false when the flag is missing.
                            countTv.isSelected = AppPreferences.config().optBoolean("online_collapse", false)
                            HomeRemoteDeviceFragment.bindOnlineDevices(binding, fragment, onlineList)
                        }
                        else {
                            // With no online devices the header is removed and both the adapter
                            // and differ1 are emptied. This keeps an old header and count from
                            // staying on screen.
                            onlineAdapter.removeAllHeaders()
                            val emptyList = emptyList<Any>()
                            onlineAdapter.setContent(emptyList)
                            fragment.differ1.setItems(emptyList)
                        }
                        // The offline group repeats the online steps using listView2, differ2 and
                        // the "offline_collapse" flag.
                        val countDevice1 = "offline devices: ${offlineList.size}"
                        Log.i("[${LogTag.prefix}][$tag]", countDevice1)
                        val offlineEmpty = offlineList.isEmpty()
                        val offlineAdapter = fragment.listView2
                        if (!offlineEmpty) {
                            if (offlineAdapter.headers.size == 0) {
                                val inflater = fragment.layoutInflater
                                val header = TextItemBinding.bind(
                                    inflater.inflate(
                                        2131558680,
                                        fragment.binding.contentPanel as RecyclerView,
                                        false
                                    )
                                ).rootLayout
                                offlineAdapter.addHeader(header)
                            }
                            val headers = offlineAdapter.headers
                            val view: View? = if (headers.size > 0) headers[0] as View else null
                            val node2 = TextItemBinding.bind(view!!)
                            val countText = "${resString(2131952367)} ${offlineList.size}"
                            val countTv = node2.textView
                            countTv.text = countText
                            countTv.setDebouncedClickListener(
                                DeviceListCollapseListener(
                                    node2,
                                    fragment,
                                    offlineList,
                                    1
                                )
                            )
                            countTv.isSelected = AppPreferences.config().optBoolean("offline_collapse", false)
                            HomeRemoteDeviceFragment.bindOfflineDevices(
                                node2,
                                fragment,
                                offlineList
                            )
                        }
                        else {
                            // Like the online branch, this clears the offline header, the adapter
                            // content and differ2.
                            offlineAdapter.removeAllHeaders()
                            val emptyList = emptyList<Any>()
                            offlineAdapter.setContent(emptyList)
                            fragment.differ2.setItems(emptyList)
                        }
                    }
                }
            }
            else -> {
                // The context comes from requireContext(), which throws if the fragment is not
                // attached.
                Router.getInstance().build("/device/DeviceManageActivity")
                    .withTransition(com.ixsavo.app.R.anim.page_open_enter, com.ixsavo.app.R.anim.page_open_exit)
                    .navigation(fragment.requireContext())
            }
        }
        return Unit
    }
}
