/*
 * Opens a file-transfer screen for one remote device and manages its connection. onCreate resolves
 * a session for the view model's device id, fills tracking params, binds the layout by hand and
 * starts a navigation graph with that id. Event-bus subscribers show or dismiss loading, and on a
 * prepare-connect event check login, room handle and device status before calling connectRoom with
 * options from buildConnectParams. The session, ConnectPresenter and ConnectLoadingPresenter are
 * created in onCreate and torn down in finish and onDestroy, which also records any connect error
 * and refreshes the transfer notification.
 */
package com.ixsavo.app.ui.activity

import account.AccountManager
import worker.AnalyticsKey
import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import app.core.BaseActivity
import cache.DeviceConfigCache
import app.device3.DevicePlugin
import app.display.chooseType
import com.alibaba.android.arouter.facade.annotation.Route
import app.quality.toVideoQuality
import com.ixsavo.app.R
import com.ixsavo.streamer.api.IPluginStreamer
import com.ixsavo.widget.dialog.MessageDialog
import com.tencent.mars.xlog.Log
import analytics.Analytics.params as createParamMap
import app.events.registerSafely
import app.connect2.ConnectError
import app.connect2.ConnectedDevice
import app.connect2.ConnectState
import app.connect2.StreamerCallback
import app.controller.RemoteDeviceSession
import databinding.ActivityFileTransferLayoutBinding
import databinding.LoadingLayoutBinding
import app.camerapreview.DelegateWrapper
import app.screen.FileTransferDialogHandler
import app.config.ConfigHolder
import app.roomservice.RoomServiceManager as ControllerFactoryImpl
import app.action.FeatureUtils
import app.transfer2.ObnoDexPlugin as FileTransferPlugin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dispatch2.ClearEvent as DismissLoadingEvent
import app.model2.StyledText as ShowLoadingEvent
import app.stacktrace.Logger2 as LogConfig
import org.greenrobot.eventbus.Subscribe
import plugin.PluginManager
import app.connect.ConnectLoadingPresenter
import app.connect.ConnectPresenter
import presenter.LoadingType
import app.protocol.CaptureParams
import app.protocol.ChooseType
import app.protocol.ConnectOptions
import app.protocol.ConnectType
import app.protocol.ControlConnectTypeConstants
import app.protocol.Fps as FpsSettings
import app.protocol.ScreenResolution
import repository.DeviceRepository
import app.filetransfer.DeviceSessionViewModel
import session.PrepareFileTransferConnectEvent
import app.toast.ToastUtil
import app.sync.RoomServicePlugin as TransferNotifyServicePlugin
import app.util2.ContextUtil
import app.quality.QualityItem as VideoQuality
import androidx.viewbinding.ViewBindings
import androidx.navigation.fragment.NavHostFragment

/**
 * Callers reach this activity through this route string, so changing it breaks their navigation.
 */
@Route(path = "/app/FileTransferActivity")
class FileTransferActivity : BaseActivity(),
    StreamerCallback {
    /**
     * Assigned in onCreate only after both required child views are found; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityFileTransferLayoutBinding
    /**
     * Looked up by device id in onCreate and may stay null, so every use goes through a safe call.
     */
    private var transferSession: RemoteDeviceSession? = null
    /**
     * Created on first access without locking, so that first access must come from a single
     * thread; onCreate reads it first.
     */
    private val deviceParams: DeviceSessionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[DeviceSessionViewModel::class.java]
    }
    private val deviceRepository: DeviceRepository by lazy {
        DeviceRepository()
    }
    /**
     * Detached in both finish and onDestroy, so onDetach can run twice for one screen.
     */
    private var transferController: ConnectPresenter? = null
    /**
     * Its isCancelable flag decides whether back presses are honoured.
     */
    var loadingController: ConnectLoadingPresenter? = null
    private val transferCallback = DelegateWrapper(this)
    /**
     * Starts with state 0; onDestroy adds error fields only while state is not 1.
     */
    var trackingParams: AnalyticsTracker? = null
    val startTime = System.currentTimeMillis()

    override fun isOrientationLocked() = false

    override fun isEdgeToEdge() = false

    override fun onConnected() {

    }

    override fun onDisconnected() {
    }

    /**
     * The presenter is detached here, as soon as the screen starts closing, not only later in
     * onDestroy.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.app_hold_animation, R.anim.app_right_out)
        this.transferController?.onDetach()
    }

    override fun onPositionChanged(position: Long) {
    }

    override fun onStreamEnded() {
    }

    override fun onStatusChanged(error: ConnectError) {
    }

    override fun onErrorReceived(state: ConnectState) {
    }

    /**
     * Back is swallowed only while a loading presenter exists and is not cancelable; with no
     * presenter, back behaves normally.
     */
    override fun onBackPressed() {
        with(this.loadingController) {
            if ((this == null) || this.isCancelable) {
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        trackingParams?.apply {
            // Any value other than 1, including a missing entry, counts as not finished. For
            // example, state 0 with a connect error of code 5 stores the error type name and 5.
            if (params.data.get(AnalyticsKey.state) != 1) {
                transferController?.connectError?.let { error ->
                    params.put(AnalyticsKey.type_string, error.getErrorType().name)
                    params.put(AnalyticsKey.type_num, error.code)
                }
            }
        }
        this.transferController?.onDetach()
        this.loadingController?.release()
        ConfigHolder.DEFAULT_CONFIG.unregister(this)
        // The callback is removed before release so this activity is no longer registered on the
        // session.
        this.transferSession?.apply {
            this.removeCallback(this@FileTransferActivity)
            this.release()
        }
        // Throws if the plugin was never registered; installPlugin is called before each use, as
        // in every lookup here.
        val transferPlugin = PluginManager.registeredPlugins.firstOrNull { it is FileTransferPlugin }
            ?: throw IllegalStateException("No IPlugin of ${FileTransferPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(transferPlugin)
        val transferNotifyService = (transferPlugin as FileTransferPlugin).transferNotifyService
        // Launched on the notify service's scope on the main dispatcher rather than on a scope
        // tied to this activity.
        transferNotifyService.scope.launch(Dispatchers.Main) {
            transferNotifyService.refreshNotification()
        }
    }

    @Subscribe
    fun onDismissLoading(dismissLoading: DismissLoadingEvent) {
        this.loadingController?.dismiss()
    }

    @Subscribe
    fun onPrepareFileTransferConnect(event: PrepareFileTransferConnectEvent) {
        // A null device makes the whole handler do nothing, with no toast.
        val device = this.deviceParams.device.value
        device?.let {
            Log.i("[" + LogConfig.prefix + "][FileTransferActivity]", "device $it")
            if (AccountManager.isLoggedIn()) {
                val controllerPlugin = PluginManager.registeredPlugins.firstOrNull { plugin -> plugin is TransferNotifyServicePlugin }
                    ?: throw IllegalStateException("No IPlugin of ${TransferNotifyServicePlugin::class} was found! Has you register it?")
                PluginManager.installPlugin(controllerPlugin)
                val controllerFactory = (controllerPlugin as TransferNotifyServicePlugin).service()
                // A handle of 0 or less skips the whole connect branch and falls through to the
                // toast below, as does being logged out.
                if ((controllerFactory as ControllerFactoryImpl).roomState.roomHandle.get() > 0L) {
                    // Target-platform devices connect at once, without the online and participants
                    // checks below.
                    if (device.isTargetPlatform) {
                        transferSession?.connectRoom(buildConnectParams(), "")
                        return
                    }
                    if (!it.isOnline()) {
                        // Offline devices only get a toast and no connect attempt.
                        ToastUtil.show(this, resId = 2131952062)
                        return
                    }
                    // A device with warnings gets a dialog and returns without connecting.
                    // Otherwise the device connects.
                    if (device.participantsInfo.isNotEmpty()) {
                        MessageDialog.show(supportFragmentManager, FileTransferDialogHandler(this, 0))
                        return
                    }
                    transferSession?.connectRoom(buildConnectParams(), "")
                    return
                }
            }
            // Reached when logged out or when the room handle is not positive.
            ToastUtil.show(this, resId = 2131952067)
        }
    }

    @Subscribe
    fun onShowLoading(loading: ShowLoadingEvent) {
        // Only SilentUpgrade loading events show the loading UI; every other style is ignored.
        when (loading.style) {
            LoadingType.SilentUpgrade -> {
                this.loadingController?.show(loading.text.toString(), loading.style)
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty device id ends the screen before any plugin lookup or layout, so later code can
        // assume a non-empty id.
        if (deviceParams.deviceId.isEmpty()) {
            finish()
            return
        }
        val controllerPlugin = PluginManager.registeredPlugins.firstOrNull { it is TransferNotifyServicePlugin }
            ?: throw IllegalStateException("No IPlugin of ${TransferNotifyServicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(controllerPlugin)
        val controllerFactory = (controllerPlugin as TransferNotifyServicePlugin).service()
        // The session comes from the room service keyed by device id; it may be null if none
        // exists.
        transferSession = (controllerFactory as ControllerFactoryImpl).getDevice(deviceParams.deviceId)

        val deviceState = deviceParams.sessionId
        val streamerPlugin = PluginManager.registeredPlugins.firstOrNull { it is IPluginStreamer }
            ?: throw IllegalStateException("No IPlugin of ${IPluginStreamer::class} was found! Has you register it?")
        PluginManager.installPlugin(streamerPlugin)
        val streamerVersion = (streamerPlugin as IPluginStreamer).streamerVersion
        // An empty string stands in when the session's device is not a ConnectedDevice.
        val version = (transferSession?.device as? ConnectedDevice)?.version.orEmpty()
        // This map is filled but never kept.
        createParamMap().apply {
            this.put(AnalyticsKey.data_analysis_version, 1)
            put(AnalyticsKey.content_string, deviceState)
            put(AnalyticsKey.state_string, streamerVersion)
            put(AnalyticsKey.content3_string, version)
        }
        val sourceId = deviceParams.sessionId
        val currentStreamerPlugin = PluginManager.registeredPlugins.firstOrNull { it is IPluginStreamer }
            ?: throw IllegalStateException("No IPlugin of ${IPluginStreamer::class} was found! Has you register it?")
        PluginManager.installPlugin(currentStreamerPlugin)
        val currentStreamerVersion = (currentStreamerPlugin as IPluginStreamer).streamerVersion
        val currentVersion = (transferSession?.device as? ConnectedDevice)?.version.orEmpty()
        // These are the params onDestroy later reads and extends.
        trackingParams = AnalyticsTracker().apply {
            params.put(AnalyticsKey.content_string, sourceId)
            params.put(AnalyticsKey.state_string, currentStreamerVersion)
            params.put(AnalyticsKey.content3_string, currentVersion)
            params.put(AnalyticsKey.state, 0)
        }
        // The binding is built by hand: the loading child is looked up first, then the nav host,
        // and missingId tracks which one to report if absent.
        val view = layoutInflater.inflate(2131558433, null, false)
        var missingId = 2131362576
        val loadingView: View? = ViewBindings.findChildViewById<View>(view, 2131362576)
        if (loadingView != null) {
            val loadingLayout = LoadingLayoutBinding.bind(loadingView)
            val navHostFragment = ViewBindings.findChildViewById<View>(view, 2131362597) as FragmentContainerView?
            if (navHostFragment != null) {
                val layout = view as ConstraintLayout
                val inflatedBinding = ActivityFileTransferLayoutBinding(layout, loadingLayout, navHostFragment)
                setContentView(layout)
                // The nav controller comes from the fragment held in the container view found
                // above.
                val navController = NavHostFragment.findNavController(navHostFragment.getFragment<Fragment>())
                val bundle = Bundle().apply {
                    putString("device_id", deviceParams.deviceId)
                    putString("arg_scene", "DeviceDetailPage")
                }
                val navGraph = navController.navInflater
                    .inflate(R.navigation.app_file_transfer_graph)
                // The bundle becomes the start destination's arguments, giving it the device id
                // and scene.
                navController.setGraph(navGraph, bundle)
                binding = inflatedBinding
                // Registered only after the layout is set, so the session's callbacks reach a
                // fully built screen.
                this.transferSession?.addCallback(this)
                transferController =
                    ConnectPresenter(
                        this,
                        deviceParams.sessionId,
                        transferCallback,
                        deviceParams.deviceId
                    )
                this.transferController?.onAttach()
                // Needs binding to be set, which is why it follows the assignment above.
                this.loadingController = ConnectLoadingPresenter(binding.loadingLayout)
                this.loadingController?.start()
                // Unregistered in onDestroy.
                ConfigHolder.DEFAULT_CONFIG.registerSafely(this)
                return
            }
            missingId = 2131362597
        }
        // Reached only when a child view is missing; missingId names the first one not found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Builds file-transfer connect options from the stored device config, the screen size and the
     * local device id.
     */
    fun buildConnectParams(): ConnectOptions {
        // Resolution comes from DeviceConfigCache, while fps and quality come from the repository.
        val resolution = DeviceConfigCache.findConfig(deviceParams.deviceId)?.resolution

        Log.i("[${LogConfig.prefix}][FileTransferActivity]", "config resolution, $resolution")

        // With no stored config the rate defaults to 60.
        val currentFps = this.deviceRepository.findDeviceConfig(deviceParams.deviceId)?.fps ?: 60
        // The stored quality is an index into the entries; an out-of-range index such as -1 gives
        // General.
        val currentQuality = this.deviceRepository.findDeviceConfig(deviceParams.deviceId)?.quality?.let {
            VideoQuality.entries.getOrNull(it)
        } ?: VideoQuality.General
        val screenSize = ContextUtil.getScreenSize(this)
        val obnoDexPlugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
            ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(obnoDexPlugin)
        val localDeviceId = (obnoDexPlugin as DevicePlugin).deviceInfo().deviceId()
        // Only 30, 60, 90 and 144 map to their own settings; any other value, such as 120, falls
        // back to FPS_60.
        val fpsSettings = when (currentFps) {
            30 -> FpsSettings.FPS_30
            60 -> FpsSettings.FPS_60
            90 -> FpsSettings.FPS_90
            144 -> FpsSettings.FPS_144
            else -> FpsSettings.FPS_60
        }
        val quality = currentQuality.toVideoQuality()
        // The current screen size is always passed, whatever the chosen mode.
        val currentResolution = ScreenResolution(screenSize.x, screenSize.y)
        val chooseType = if (resolution != null) {
            resolution.chooseType()
        } else {
            ChooseType.ChooseType_DEFAULT
        }
        // An explicit resolution is passed only when the config selects resolution mode; otherwise
        // it stays null.
        var chooseResolution: ScreenResolution? = null
        if (resolution != null && resolution.chooseType() == ChooseType.ChooseType_RESOLUTION) {
            chooseResolution = ScreenResolution(resolution.width, resolution.height)
        }
        val captureParams = CaptureParams(fpsSettings, quality, chooseType, currentResolution, chooseResolution)
        // The type is always file transfer, and every feature in ALL_FEATURES is requested.
        return ConnectOptions(
            connectType = ConnectType.CT_FILETRANSFER,
            captureParams = captureParams,
            deviceId = localDeviceId,
            controlConnectType = ControlConnectTypeConstants.ControlConnectType_Normal,
            features = FeatureUtils.ALL_FEATURES
        )
    }

    companion object {
        /**
         * Declared here and not read anywhere in this class.
         */
        const val RESULT_CODE = 0
    }
}
