/*
 * Lists the user's devices in three sections fed from DeviceViewModel.liveData, which delivers a
 * list of three lists: busy, online and offline, in that order. The three DeviceAdapters are
 * chained in one ConcatAdapter, and each non-empty one gets an inflated header showing its group
 * name and count. Reloads go through syncGroupDevices: on create, on a completed pull-to-refresh,
 * and when a room-state push reports a device bound, unbound, deleted or changed. The activity
 * registers itself with the RoomServicePlugin's roomState in onCreate and removes itself in
 * onDestroy. Tapping a device opens DeviceManageDetailActivity with its id and alias.
 */
package com.ixsavo.device.ui.activity

import worker.AnalyticsKey
import worker.AnalyticsScreen
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixsavo.device.R
import app.device.model.MyDevice
import com.ixsavo.streamer.push.ObnoDexDeviceBind
import com.ixsavo.streamer.push.ObnoDexDeviceDeleted
import com.ixsavo.streamer.push.ObnoDexDeviceInfoChanged
import com.ixsavo.streamer.push.DeviceBind
import com.ixsavo.streamer.push.DeviceInfoChanged
import com.ixsavo.streamer.push.DeviceUnbind
import com.ixsavo.streamer.push.PushUtil
import com.ixsavo.device.databinding.RecyclerListBinding as DeviceManageBinding
import delegates.inflateActivityBinding as viewBinding
import app.devices.ui.DeviceAdapter
import androidx.recyclerview.widget.ConcatAdapter as SectionedAdapter
import app.device.ui.DivideLineScrollListener
import app.recycler.ui.LoadingView
import app.recycler.ui.RoundedCornerDecoration
import plugin.PluginManager
import app.push.ControlledPushListener as PushListener
import res.dpF
import app.util2.resDrawable
import app.util2.resString
import app.sync.RoomServicePlugin
import app.router.Router
import analytics.Analytics.newEventParams
import util.isWideScreen
import app.ui3.setPaddingOptional
import app.device.DeviceViewModel
import app.dispatch2.DispatchFunction1

/**
 * <pre>
 * 描述：设备管理 界面的Activity
 * </pre>
 */
@Route(path = "/device/DeviceManageActivity")
class DeviceManageActivity : BaseActivity(), PushListener {

    private val pageName = "newUI_device_list"

    private val binding by viewBinding(DeviceManageBinding::inflate)

    private val viewModel: DeviceViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[DeviceViewModel::class.java]
    }

    /**
     * One adapter per group lets each section swap its list and header on its own; their order in
     * the ConcatAdapter puts busy above online above offline.
     */
    private val busySection = DeviceAdapter(1)
    private val onlineSection = DeviceAdapter(1)
    private val offlineSection = DeviceAdapter(1)

    override fun getScreenName() = pageName

    /**
     * Same inset rule as the toolbar: 10% of the root width on wide screens, 5% otherwise, applied
     * to the toolbar and the list.
     */
    override fun onLayoutReady() {
        binding.root.width.let {
            (if (isWideScreen(resources.configuration)) {
                it * 0.1f
            } else {
                it * 0.05f
            }).toInt()
        }.let { padding ->
            binding.toolbar.setPaddingOptional(
                left = padding,
                right = padding,
            )
            binding.deviceList.setPaddingOptional(
                left = padding,
                right = padding,
            )
        }
        // All three sections are refreshed after the new padding is set.
        busySection.refresh()
        onlineSection.refresh()
        offlineSection.refresh()
    }

    override fun isOrientationLocked(): Boolean = false

    /**
     * The exit animation is set after super.finish(), so the toolbar back, which calls finish(),
     * plays it too.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.form_slow_center_to_right, R.anim.form_right_to_center)
    }

    /**
     * PushUtil.covert parses the raw message. Only the six device events listed below trigger a
     * reload; any other message is ignored.
     */
    override fun onControlledPush(msg: String) {
        when (
            PushUtil.covert(msg)
        ) {
            is DeviceInfoChanged, is DeviceUnbind, is DeviceBind, is ObnoDexDeviceBind, is ObnoDexDeviceDeleted, is ObnoDexDeviceInfoChanged -> {
                viewModel.syncGroupDevices()
            }

            else -> Unit
        }
    }

    override fun onCreate(arg0: Bundle?) {
        super.onCreate(arg0)
        setContentView(binding.root)
        binding.deviceList.run {
            layoutManager = LinearLayoutManager(this@DeviceManageActivity)
            // Adapter positions run through every busy item, then the online ones, then the
            // offline ones, headers included.
            adapter = SectionedAdapter(
                busySection,
                onlineSection,
                offlineSection,
            )
            addItemDecoration(
                RoundedCornerDecoration(
                    10.dpF(),
                    10.dpF(),
                    10.dpF(),
                    10.dpF(),
                )
            )
            addOnScrollListener(
                DivideLineScrollListener(
                    2,
                    this@run,
                    binding,
                )
            )
        }
        binding.apply {
            refreshLayout.apply {
                // The pull indicator is a LoadingView, and a fully completed pull runs the same
                // syncGroupDevices reload used at create and on pushes.
                refreshView = (
                    LoadingView(this@DeviceManageActivity).apply {
                        setProgressDrawable(resDrawable(2131231619))
                    }
                )
                setRefreshLoadFullyListener {
                    viewModel.syncGroupDevices()
                }
            }
        }

        // All three sections share one click handler, which works out the device's status itself.
        busySection.itemListener = ::onClickDevice
        offlineSection.itemListener = ::onClickDevice
        onlineSection.itemListener = ::onClickDevice
        binding.toolbar.onBackClick = {
            finish()
        }
        // The first load starts before the observer is attached; LiveData hands the latest value
        // to an observer when it becomes active, so an early result is not lost.
        viewModel.syncGroupDevices()
        // Throws when no RoomServicePlugin is registered. The listener added here is removed in
        // onDestroy, which repeats the same lookup.
        val roomServicePlugin = PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin } as RoomServicePlugin?
            ?: throw IllegalStateException("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(roomServicePlugin)
        roomServicePlugin.roomService.roomState.addListener(this)
        // Each emission first rebuilds the sections and headers, then runs DispatchFunction1 built
        // with 19, this activity and the binding on the same data.
        viewModel.liveData.observe(this) {
            onRefreshDevices(it)
            DispatchFunction1(19, this, binding)(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val roomServicePlugin = PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin } as RoomServicePlugin?
            ?: throw IllegalStateException("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(roomServicePlugin)
        roomServicePlugin.roomService.roomState.removeListener(this)
    }

    /**
     * Expects exactly three inner lists, at index 0 busy, 1 online and 2 offline; fewer throws
     * IndexOutOfBoundsException. Lists are submitted before the headers are updated.
     */
    private fun onRefreshDevices(allDevices: List<List<MyDevice>>) {
        busySection.submitList(allDevices[0])
        onlineSection.submitList(allDevices[1])
        offlineSection.submitList(allDevices[2])
        labelSection(busySection, R.string.connect_status_busy, allDevices[0].size)
        labelSection(onlineSection, R.string.device_online_count, allDevices[1].size)
        labelSection(offlineSection, R.string.device_offline_count, allDevices[2].size)
    }

    /** Heads a non-empty [section] with its group's name and count, as the home list does; an empty group shows no label. */
    private fun labelSection(section: DeviceAdapter, label: Int, count: Int) {
        if (count == 0) {
            section.removeAllHeaders()
            return
        }
        // The header is inflated once and then reused, so repeated refreshes only rewrite its text
        // and never stack headers. For example, three online devices give the online label
        // followed by " 3".
        if (section.headers.isEmpty()) {
            section.addHeader(layoutInflater.inflate(R.layout.layout_device_list, binding.deviceList, false))
        }
        // Relies on the first header being the inflated layout_device_list view that holds
        // text_view_8.
        section.headers[0].findViewById<TextView>(R.id.text_view_8).text = "${resString(label)} $count"
    }

    private fun onClickDevice(device: MyDevice) {
        // Busy wins: a device with any participants counts as busy even if connected. Otherwise
        // connected means online, and anything else is offline.
        val status = when {
            device.participantsInfo.isNotEmpty() -> {
                "busy"
            }
            device.isConnected -> {
                "online"
            }
            else -> {
                "offline"
            }
        }
        val screen = AnalyticsScreen.AppViewScreen
        val params = newEventParams()
        params.put(AnalyticsKey.data_analysis_version, 1)
        params.put(AnalyticsKey.state_string, status)
        // The detail page reads the id through its view model and passes every extra on to its
        // navigation graph.
        Router.getInstance().build(
            "/device/DeviceManageDetailActivity"
        ).withString(
            "my_device",
            device.deviceId,
        ).withString(
            "device_alias",
            device.alias,
        ).withTransition(
            R.anim.form_fade_in,
            R.anim.form_fade_out,
        ).navigation(this)
    }
}
