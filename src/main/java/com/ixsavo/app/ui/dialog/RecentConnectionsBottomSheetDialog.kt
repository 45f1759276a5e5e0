/*
 * Bottom sheet that lists recent devices. `allDevices` is the full set and `waitExcludeDevices`
 * holds items to hide. `refreshDevices` recomputes `listDevices` from these two and pushes the
 * result into the adapter. `createContentView` builds the binding by checking each required child,
 * `onViewCreated` fills it, and `onDestroyView` drops it. Every method that touches views returns
 * without effect while the binding is null. The list height is capped at five rows, and dismissal
 * notifies `onDismissListener`.
 */
package com.ixsavo.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import rows.DelayRowBinding
import app.devices.ui.DeviceItem
import app.devices.ui.DeviceListAdapter
import app.dialog.RecentDeviceListener
import app.home.callbacks.HomeAssistanceActionHandler
import app.home.callbacks.HomeAssistanceUiHandler
import app.screen.ClickDispatcher
import com.ixsavo.app.R
import com.ixsavo.widget.dialog.BaseBottomDialog
import ui.compat.UiCallbacks
import androidx.core.view.ViewCompat
import android.content.DialogInterface
import androidx.viewbinding.ViewBindings
import app.util2.dpToPx

/**
 * 最近连接设备列表的底部弹窗
 */
class RecentConnectionsBottomSheetDialog : BaseBottomDialog() {

    /**
     * Set only by `createContentView` and cleared in `onDestroyView`.
     */
    private var binding: DelayRowBinding? = null

    /** The dialog's views (title, device list) while they exist; null before createContentView and after onDestroyView. */
    val contentBinding: DelayRowBinding? get() = binding

    // 两种不同类型的事件的回调
    var onItemClickListener: HomeAssistanceUiHandler? = null
    var onItemLongClickListener: HomeAssistanceUiHandler? = null

    var waitForUpdate = false

    // 全部的设备 | 当前展示的设备 | 等待排除的设备
    var allDevices: List<DeviceItem> = emptyList()
    /**
     * Assigning `allDevices` or `waitExcludeDevices` does not update this list; `refreshDevices`
     * must be called.
     */
    var listDevices: List<DeviceItem> = allDevices
    /**
     * Items are matched with `contains`, so exclusion follows `DeviceItem` equality.
     */
    val waitExcludeDevices = ArrayList<DeviceItem>()

    // 关闭时触发的回调
    var onDismissListener: HomeAssistanceActionHandler? = null

    override fun getDialogTag(): String = "recent_connections_dialog"

    // 加载布局并逐个查找必需的子控件，缺失时抛出带资源名的异常
    override fun createContentView(inflater: LayoutInflater): View {
        val root = inflater.inflate(R.layout.recent_connections_dialog_layout, null, false)
        // `missingId` always names the view being checked, so when the checks fall through, the
        // exception reports the first one that is absent.
        var missingId = R.id.close_tv
        if (ViewBindings.findChildViewById<View>(root, R.id.close_tv) as TextView? != null) {
            missingId = R.id.divider
            if (ViewBindings.findChildViewById<View>(root, R.id.divider) as View? != null) {
                missingId = R.id.recycler_view
                val deviceList = ViewBindings.findChildViewById<View>(root, R.id.recycler_view) as RecyclerView?
                if (deviceList != null) {
                    missingId = R.id.title_tv
                    val titleTv = ViewBindings.findChildViewById<View>(root, R.id.title_tv) as TextView?
                    if (titleTv != null) {
                        // The cast throws if the layout's root is not a `ConstraintLayout`.
                        val layout = root as ConstraintLayout
                        binding = DelayRowBinding(layout, titleTv, deviceList, 4)
                        return layout
                    }
                }
            }
        }
        // Turns the id into its resource name for the error message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the binding is null, no views are set up.
        binding?.let {
            // 放置文本
            it.titleTv.text = getString(R.string.title_connect_recent)
            it.titleTv.setOnClickListener(ClickDispatcher(2, this))
            // 放置列表
            it.deviceList.layoutManager = LinearLayoutManager(requireContext())
            // The adapter starts with the current `listDevices`. Its two listeners are
            // distinguished by index 0 and 1.
            val deviceListAdapter =
                DeviceListAdapter(
                    listDevices,
                    RecentDeviceListener(this, 0),
                    RecentDeviceListener(this, 1)
                )
            // 放置适配器
            it.deviceList.adapter = deviceListAdapter
            // 刷新列表高度
            updateListHeight()
            // 监听窗口边距的改变
            ViewCompat.setOnApplyWindowInsetsListener(it.root, UiCallbacks(10))
        }
    }

    override fun onDestroyView() {
        // Nulling the binding before `super` makes later `refreshDevices` or `updateListHeight`
        // calls skip all view work.
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the superclass has handled the dismissal.
        onDismissListener?.invoke()
    }

    // 重新设置列表的高度
    fun updateListHeight() {
        binding?.let {
            val layoutParams = it.deviceList.layoutParams
            // More than five items fix the height at five 68dp rows and enable the scrollbar. At
            // density 2, six items give 5 × 136 = 680px. Five or fewer items wrap their content.
            if (listDevices.size > 5) {
                layoutParams.height = dpToPx(68) * 5
                it.deviceList.isVerticalScrollBarEnabled = true
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.deviceList.isVerticalScrollBarEnabled = false
            }
            // Reassigning the params, rather than only mutating them, makes the list request a new
            // layout.
            it.deviceList.layoutParams = layoutParams
        }
    }

    fun refreshDevices() {
        // For example, `allDevices` [A, B, C] with B excluded gives [A, C]. This list is updated
        // even while no view exists.
        listDevices = allDevices.filter { device -> !waitExcludeDevices.contains(device) }
        binding?.let { binding ->
            val adapter = binding.deviceList.adapter
            (adapter as? DeviceListAdapter)?.apply {
                this.deviceItems = listDevices
                // The whole list is rebound, because the item list is replaced as a unit.
                notifyDataSetChanged()
            }
            updateListHeight()
        }
    }
}
