/*
 * Shows the cloud device list as a pull-to-refresh RecyclerView, with a pressable card in the
 * footer part of the page binding. createContentView builds the list, adapter, decorations,
 * refresh indicator and card animation, and returns the root view. onBindContentView then rebinds
 * the same layout, registers with ConfigHolder.DEFAULT_CONFIG and feeds the service's device
 * LiveData into DeviceListUpdater. Each resume asks the service to sync. scrollTargetId is set by
 * the event subscriber and emptied on pause, and onUpdatePadContent sizes the side margins from
 * the root's width.
 */
package com.ixsavo.app.ui.fragment.obnodex

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixsavo.app.R
import app.ui.binding.PageBinding
import androidx.lifecycle.Observer
import app.screen.PluginLookupFactory
import app.devices.ui.DeviceCardAdapter
import device.service.DeviceService
import app.device.ui.DivideLineScrollListener
import app.recycler.ui.LoadingView
import app.recycler.ui.PendingItemAnimator
import app.recycler.ui.ListItemDecoration
import app.ui.dispatch.PendingScrollToDeviceEvent
import app.ui.dispatch.DeviceClickAction
import app.ui.dispatch.DeviceListUpdater
import app.diff.ItemDiffAdapter
import app.config.ConfigHolder
import app.events.registerSafely
import org.greenrobot.eventbus.Subscribe as j
import analytics.Analytics
import app.stacktrace.Logger2 as LogConfig
import com.ixsavo.app.ui.layoutmanager.SmoothScrollLinearLayoutManager
import com.ixsavo.provider.LazyCacheFragment
import com.ixsavo.widget.view.RefreshLoadLayout
import com.tencent.mars.xlog.Log
import app.ui3.setPrimaryBoldText as setBold
import app.ui3.setMarginsOptional
import app.ui3.decelerateInterpolator
import app.ui3.setTouchAnimator
import app.ui3.setDebouncedClickListener
import app.mapping.SwitchMapper
import app.devices.ui.ObnoDexRefreshCallback
import app.ui.binding3.RoundCornerImageBinding
import app.util2.dpToPx
import app.util2.resDrawable
import app.util2.isLandscape

class ObnoDexDevicesFragment : LazyCacheFragment() {
    val viewModelLazy = lazy(PluginLookupFactory(25))
    val deviceAdapter = DeviceCardAdapter()
    val headerAdapter = ItemDiffAdapter(0).also { it.callback = deviceAdapter }
    val headerHeight = dpToPx(16)

    lateinit var binding: PageBinding
    /**
     * Device id from the latest scroll event; empty means no target is pending.
     */
    var scrollTargetId = ""

    override val pageName: String get() = "cloud_device_page"

    /**
     * Asks the device service to sync cloud devices each time the page resumes; the cast of the
     * lazily created value throws if it is not a DeviceService.
     */
    override fun onResume() {
        super.onResume()
        (viewModelLazy.value as DeviceService).syncCloudDevices()
    }

    override fun onPause() {
        super.onPause()
        // A scroll request that arrived before pausing is dropped, not kept for the next resume.
        scrollTargetId = ""
    }

    /**
     * Subscribe annotation under its import alias; each event replaces any earlier target id.
     */
    @j
    fun onScrollToDevice(event: PendingScrollToDeviceEvent) {
        scrollTargetId = event.deviceId
        Log.i("[${LogConfig.prefix}][ObnoDexDevicesFragment]", "scroll to device $scrollTargetId")
    }

    override fun onBindContentView(view: View) {
        super.onBindContentView(view)
        // Rebinds from the given view, replacing the binding stored at the end of
        // createContentView. The device LiveData is observed with viewLifecycleOwner, so updates
        // stop once the view is destroyed.
        binding = PageBinding.bindRefresh(view)
        // Registered with ConfigHolder.DEFAULT_CONFIG here. onUnbindContentView removes it again with
        // l(this), so the two calls must stay paired.
        ConfigHolder.DEFAULT_CONFIG.registerSafely(this)
        (viewModelLazy.value as DeviceService).deviceState.devices.observe(viewLifecycleOwner, Observer(DeviceListUpdater(this)))
    }

    override fun createContentView(inflater: LayoutInflater, container: FrameLayout): View {
        // Inflated without attaching to the container; the ConstraintLayout root returned at the
        // end is the content view.
        val pageView = PageBinding.bindRefresh(inflater.inflate(R.layout.fragment_cloud_pc_pager, container, false))

        val layoutManager = SmoothScrollLinearLayoutManager(requireContext())
        // titleView is used as the list; the cast throws if the layout holds another view type
        // there.
        val pager = pageView.titleView as RecyclerView
        pager.setLayoutManager(layoutManager)

        // Blank spacer of headerHeight (16dp) placed above the first card.
        val headerSpace = Space(requireContext()).apply {
            minimumHeight = headerHeight
        }
        // Insert the spacer as the first list header only once
        val headers = deviceAdapter.headers
        if (!headers.contains(headerSpace)) {
            headers.add(0, headerSpace)
            deviceAdapter.notifyItemRangeInserted(0, 1)
        }
        pager.setAdapter(deviceAdapter)
        deviceAdapter.selectionListener = DeviceClickAction(pageView, this)

        val spacing = dpToPx(10)
        val margin = dpToPx(16)
        // Cards are spaced 10dp apart, and the Rect adds a 16dp bottom inset.
        pager.addItemDecoration(ListItemDecoration(spacing, 1, Rect(0, 0, 0, margin)))
        pager.setItemAnimator(PendingItemAnimator())

        val progressView = LoadingView(requireContext()).apply {
            setProgressDrawable(resDrawable(R.drawable.gesture_float_icon))
        }
        // headerView is the refresh container; progressView becomes its refresh indicator.
        val refreshLayout = pageView.headerView as RefreshLoadLayout
        refreshLayout.refreshView = progressView
        refreshLayout.setRefreshLoadFullyListener(ObnoDexRefreshCallback(5, this, pageView))

        pager.addOnScrollListener(DivideLineScrollListener(3, layoutManager, this))

        val empty = pageView.footerView as RoundCornerImageBinding
        empty.addObnoDexTitle.setBold()
        val card = empty.addObnoDex
        // On press the card shrinks to 90% and fades to 70% alpha over 100 ms, so a 200px-wide
        // card drops to 180px.
        val pressAnimator = ObjectAnimator.ofPropertyValuesHolder(
            card,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f),
            PropertyValuesHolder.ofFloat("alpha", 1f, 0.7f),
        ).apply {
            interpolator = decelerateInterpolator
            duration = 100L
        }
        card.setTouchAnimator(pressAnimator)
        card.setDebouncedClickListener(SwitchMapper(22))

        // binding is lateinit; assigning it here lets onUpdatePadContent read it once the view
        // exists.
        binding = pageView
        return pageView.rootGroup as ConstraintLayout
    }

    override fun onUnbindContentView() {
        super.onUnbindContentView()
        // Pairs with the registration made in onBindContentView.
        ConfigHolder.DEFAULT_CONFIG.unregister(this)
    }

    override fun onUpdatePadContent() {
        super.onUpdatePadContent()
        val isLandscape = resources.configuration.isLandscape()
        // Side margin is 10% of the root width in landscape and 5% in portrait, so a 2000px-wide
        // root in landscape gets 200px on each side. Before layout the width is 0, which gives no
        // margin.
        val margin = ((binding.rootGroup as ConstraintLayout).width * if (isLandscape) 0.1f else 0.05f).toInt()
        (binding.headerView as RefreshLoadLayout).setMarginsOptional(margin, end = margin)
        (binding.footerView as RoundCornerImageBinding).roundCornerLayout.setMarginsOptional(margin, end = margin)
    }
}
