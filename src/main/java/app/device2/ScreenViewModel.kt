package app.device2

import android.content.res.Configuration
import android.util.SparseArray
import android.view.InputDevice
import app.controller.RemoteDeviceSession
import account.api.SettingsStore
import app.startup2.StartupPlugin
import androidx.lifecycle.asFlow
import app.connect2.ConnectState
import app.action.CaptureMumuAction
import app.action.ListSnapshotAction
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull
import app.pelrarix.model.ControlLayoutHolder
import kotlinx.coroutines.flow.map
import android.os.Looper
import app.base.ComposeFunction
import app.protocol.SecureDesktopState
import com.ixsavo.proto.WindowChangeMessage
import okio.ByteString
import androidx.lifecycle.map
import app.fingerprint2.FingerprintAuthenticator
import com.ixsavo.streamer.StatsInfo
import com.ixsavo.streamer.controller.VideoContent
import kotlinx.coroutines.flow.Flow
import app.action.SystemStateHandler
import app.connection.state.ConnectionSaveState
import com.ixsavo.widget.util.FoldingScreen
import android.graphics.Rect
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.ConfigHolder
import capability.ScreenRefreshRate
import channel.ChannelMessage
import cloudpcconfig.ObnoDexConfig
import app.obnodex.boot.ObnoDexPlugin
import app.obnodex.boot.ObnoDexPlugin as ObnoDexPluginImpl
import app.obnodex.boot.obnoDexManager
import codec.JsonEncoder
import app.quality.toVideoQuality
import app.device.model.MyDevice as DeviceInfo
import com.ixsavo.device.api.model.LaunchApp
import com.ixsavo.device.api.model.LaunchAppControlConfig
import app.device.model.DeviceSafetyConfig as RemoteDeviceSafetyConfig
import com.ixsavo.device.api.model.ResolutionConfig
import app.protocol.ClientTypeConstants as CaptureType
import app.protocol.ChooseType
import app.protocol.Fps as FpsType
import app.protocol.PictureStructure as PrivateScreenType
import app.protocol.Screen as ScreenInfo
import app.protocol.ScreenTypeConstants as ScreenType
import com.ixsavo.streamer.controller.PeerConnectionState
import com.tencent.mars.xlog.Log
import connection.PeerConnectionInfo
import devicelist.DeviceListHolder
import di.ServiceProvider
import event.EventTransformer
import host.DesktopHost
import json.JsonHolder
import jsonutil.AppContextHolder as JsonObjectExt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonObject
import app.emulator.EmulatorStatus as RunStatus
import app.emulator.EmulatorInstance as RunningApp
import limits.CloudPcLimits
import app.stacktrace.Logger2 as Logger
import message.PointerPosition
import mode.ModeChangeTask
import model.EventLiveData
import model.ScreenSize
import app.screen.ObserverAdapter
import org.json.JSONObject
import panel.PanelEvent
import plugin.PluginManager
import preferences.SettingsRepository
import protocol.ActionMessage
import protocol.CaptureCapabilities
import app.protocol.CaptureChange
import protocol.CaptureConfigMessage
import protocol.CloudScreen
import protocol.PointerPositionMessage
import protocol.ScreenSelectMessage
import protocol.ToggleMessage
import app.quality.QualityItem as FrameQuality
import repository.DeviceRepository
import scope.AppScopes
import screen.ScreenExt
import screenevent.ScreenNameEvent
import security.SecurityPlugin
import securitystore.SaveSafetyConfigJob
import session.ScreenSessionHelper
import settings.SettingsRepositoryImpl
import state.ScreenState
import stream.StreamController
import task.DelayedPostTask
import usecase.BuildCaptureSettingUseCase
import usecase.BuildFixRemoteResolutionUseCase
import usecase.BuildScreenResolutionListUseCase
import usecase.CalculateCloudPcResolutionUseCase
import usecase.ChangeScreenByOrderUseCase
import usecase.CheckFpsRemoteSupportUseCase
import usecase.GetScreenDisplayNameUseCase
import utils.DeviceUtils
import app.util2.HandlerUtil as MainThread
import app.network2.PelraRixPlugin
import app.network2.PelraRixService
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import app.util2.resString
import cache.DeviceConfigCache
import com.ixsavo.streamer.controller.ControllerRoomState
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose

/**
 * Holds one remote screen session: connection state, capture settings and screen selection, with
 * UI state exposed as LiveData and StateFlow. Property initializers run top to bottom, so their
 * declaration order matters.
 */
class ScreenViewModel(
    arguments: SavedStateHandle,
    val checkFpsRemoteSupport: CheckFpsRemoteSupportUseCase,
    val changeScreenByOrderUseCase: ChangeScreenByOrderUseCase,
    val buildCaptureSetting: BuildCaptureSettingUseCase,
    val buildFixRemoteResolution: BuildFixRemoteResolutionUseCase,
    val getScreenDisplayName: GetScreenDisplayNameUseCase,
    val buildScreenResolutionList: BuildScreenResolutionListUseCase,
    val calculateObnoDexResolution: CalculateCloudPcResolutionUseCase
) : ViewModel() {

    var isReconnecting = false
    var isExiting = false
    var isBackground = false
    var userResolution: ResolutionConfig? = null
    var reconnectJob: Job? = null
    var statsJob: Job? = null
    var isFirstConnect = false
    var mumuScreenId: Int? = null
    var videoWidth = 0
    var videoHeight = 0
    var isKeyboardShown = false

    val deviceId: String = arguments.get<String>("device_id") ?: ""
    private val remoteControlLazy: Lazy<Any?> = lazy(ScreenViewModelProvider(this, 3))
    private val screenDisplayHelperLazy: Lazy<Any?> = lazy(ScreenViewModelProvider(this, 4))
    private val deviceRepositoryLazy: Lazy<Any?> = lazy(ServiceProvider(11))
    private val settingsRepositoryLazy: Lazy<Any?> = lazy(ServiceProvider(12))
    private val deviceListHolderLazy: Lazy<Any?> = lazy(ServiceProvider(13))
    private val isPcModeLazy: Lazy<Any?> = lazy(ScreenViewModelProvider(this, 5))
    var launchApp: LaunchApp? = arguments.get<LaunchApp>("launch_app")
    var multiTouchEnabled = false
    /**
     * multiTouchEnabled must stay declared above this property. The also block writes it during
     * construction, and an initializer placed later would reset it to false.
     */
    val launchAppControlConfig: LaunchAppControlConfig? =
        arguments.get<LaunchAppControlConfig>("launch_app_control_config")?.also { config ->
            multiTouchEnabled = config.controls.any { it.type == "multi_touch" && it.value == it.onValue }
        }
    /**
     * Generated per instance rather than read from arguments, so a recreated view model gets a new
     * id.
     */
    val sessionId: String = UUID.randomUUID().toString()
    val tipLiveData = MutableLiveData<Any?>()
    val virtualKeyLayouts = MutableLiveData<Collection<Any?>>()
    val errorLiveData = MutableLiveData<Any?>()
    val screenState = MutableStateFlow(ScreenState.INITIAL)
    val closeLiveData = MutableLiveData<Any?>()
    private val _modeStateFlow = MutableLiveData("mode_desktop")
    val modeLiveData: LiveData<String> = _modeStateFlow
    val isMenuExpanded = MutableStateFlow(false)
    /** How the on-screen keyboard for the remote PC is shown; the keyboard page sets it. */
    val keyboardState = MutableStateFlow<app.model.KeyboardState>(app.model.KeyboardHidden)
    /**
     * The initializers from here on call the settingsRepository and deviceRepository getters,
     * which read lazies declared above. If those lazies moved below these lines, they would still
     * be null here and construction would fail.
     */
    val showNetworkStats = MutableLiveData((settingsRepository as SettingsRepositoryImpl).showNetworkStats)
    val cursorSpeed = MutableLiveData((settingsRepository as SettingsRepositoryImpl).cursorSpeed)
    val touchSensitivity = MutableLiveData((settingsRepository as SettingsRepositoryImpl).touchSensitivity)
    val gyroSensitivity = MutableLiveData((settingsRepository as SettingsRepositoryImpl).gyroSensitivity ?: 1.0f)
    val vibrationEnabled = MutableLiveData((settingsRepository as SettingsRepositoryImpl).vibrationEnabled)
    val statsLiveData = MutableLiveData<Any?>()
    val durationLiveData = MutableLiveData(0L)
    val screenList = MutableLiveData<List<ScreenInfo>>(emptyList())
    val screenNameLiveData = MutableLiveData<Any?>()
    /**
     * The default is 30, or 60 on high-end devices. In PC mode the cloud PC config may lower it.
     * getObnoDexConfig reads isPcMode, whose lazy is declared above.
     */
    val fpsLiveData = MutableLiveData(run {
        var fps = 30
        if (DeviceUtils.isHighEnd(DeviceUtils.appContext())) {
            fps = 60
        }
        val config = getObnoDexConfig()
        if (config != null) CloudPcLimits.limitFps(config, fps) else fps
    })
    val defaultQuality: FrameQuality =
        if (DeviceUtils.isHighEnd(DeviceUtils.appContext())) FrameQuality.AUTO else FrameQuality.General
    /**
     * Starts from defaultQuality, which must be declared above, and is limited by the cloud PC
     * config in PC mode.
     */
    val qualityLiveData = MutableLiveData(run {
        val level = defaultQuality.ordinal
        val config = getObnoDexConfig()
        FrameQuality.entries[if (config != null) CloudPcLimits.limitQuality(config, level) else level]
    })
    val customBitrateLiveData = MutableLiveData(30000000)
    var needApplyCaptureConfig = true
    val loadingLiveData = MutableLiveData(false)
    private val sessionHelperLazy: Lazy<Any?> = lazy(ScreenViewModelProvider(this, 6))
    val latencyLiveData = MutableLiveData<Any?>()
    /**
     * -1 and null mark fields not yet known. updatePeerConnectionState relies on connectedTime ==
     * -1 to detect the first connection.
     */
    val connectionInfo = MutableLiveData(PeerConnectionInfo().apply {
        networkType = -1
        signalLevel = -1
        detail = null
        state = null
        connectedTime = -1L
    })
    val remoteResolution = MutableLiveData(ScreenSize(0, 0))
    var statsInterval = 2000L
    val networkQuality = MutableLiveData<Any?>()
    val frameStats = MutableLiveData<Any?>()
    val captureChangeLiveData = MutableLiveData<CaptureChange>()
    val dialogLiveData = MutableLiveData<Any?>(null)
    val toastLiveData = MutableLiveData<Any?>(null)
    val exitEvent = EventLiveData(false)
    val screenChangedLiveData = MutableLiveData<Any?>()
    val currentScreenId = MutableLiveData(-1)
    val handledScreenIds = LinkedHashSet<Any?>()
    /**
     * observeForever hands the initial size to the observer at once. The callback therefore runs
     * while properties declared further down are still unset.
     */
    val localResolution: MutableLiveData<ScreenSize> =
        MutableLiveData(DeviceUtils.screenSize().let { ScreenSize(it.x, it.y) }).also {
            it.observeForever(ObserverAdapter(ScreenViewModelCallback(this, 2)))
        }
    val showPointerHint: LiveData<Boolean> = MutableLiveData(false)
    val showVirtualMouse = MutableLiveData((settingsRepository as SettingsRepositoryImpl).showVirtualMouse)
    val eventFlow = MutableSharedFlow<Any?>()
    private val _toastEvent = EventLiveData<Any?>()
    val toastEvent = _toastEvent
    val cloudScreens = MutableLiveData(SparseArray<CloudScreen>())
    val runningApps = MutableLiveData<List<RunningApp>>(emptyList())
    private val _launchResult = MutableLiveData<Any?>()
    val launchResult: LiveData<Any?> = _launchResult
    val launchEvent = EventLiveData(0)
    val keyboardHeight = MutableLiveData(0)
    val showToolbar = MutableLiveData(true)
    val selectedApp = MutableLiveData<Any?>(null)
    val volume = MutableLiveData((settingsRepository as SettingsRepositoryImpl).volume ?: 100)
    val showPerformanceTip: LiveData<Boolean> = MutableLiveData(false)
    val uploadSpeed = MutableLiveData(0)
    val downloadSpeed = MutableLiveData(0)
    val packetLoss = MutableLiveData(0)
    val reasons = LinkedHashSet<String>()
    val pendingAction = MutableStateFlow<Any?>(null)
    val showControls = MutableLiveData(true)
    val showGameBar = MutableLiveData((settingsRepository as SettingsRepositoryImpl).showGameBar)
    val showFloatBall = MutableLiveData((settingsRepository as SettingsRepositoryImpl).showFloatBall)
    /**
     * Construction fails with an error when no PelraRixPlugin is registered. The plugin is
     * initialised before its service is read.
     */
    val pelraRixService: PelraRixService = run {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is PelraRixPlugin }
            ?: error("No IPlugin of ${PelraRixPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        (plugin as PelraRixPlugin).pelraRixService
    }
    val pelraRixState = pelraRixService.planState
    val safetyConfigLiveData: LiveData<RemoteDeviceSafetyConfig> = MutableLiveData(RemoteDeviceSafetyConfig())
    private val _adaptiveBitrate = MutableStateFlow(true)
    val adaptiveBitrate: StateFlow<Boolean> = _adaptiveBitrate.asStateFlow()
    private val _displayMode = MutableStateFlow((settingsRepository as SettingsRepositoryImpl).displayMode ?: 0)
    val displayMode: StateFlow<Int> = _displayMode.asStateFlow()
    private val _forceIdr = MutableStateFlow(true)
    val forceIdr: StateFlow<Boolean> = _forceIdr.asStateFlow()
    private val _audioEnabled = MutableStateFlow(true)
    val audioEnabled: StateFlow<Boolean> = _audioEnabled
    val screenCaptureEnabled: LiveData<Boolean> = MutableLiveData(false)
    val remoteInputFocusFree: LiveData<Boolean> = MutableLiveData(false)
    val privateScreenType: StateFlow<PrivateScreenType> = MutableStateFlow(PrivateScreenType.PS_UNSPECIFIED)
    val lowLatencyMode = MutableStateFlow((settingsRepository as SettingsRepositoryImpl).lowLatencyMode)
    val isPrivateScreenOn = MutableStateFlow(false)
    val hdrEnabled = MutableStateFlow((settingsRepository as SettingsRepositoryImpl).hdrEnabled)
    val privateScreenError = MutableStateFlow<Any?>(null)
    val highLagStateWatcher = HighLagStateWatcher(this)
    /**
     * False when the repository has no entry for deviceId.
     */
    val deviceEnabled = MutableStateFlow(deviceRepository.find(deviceId).let { it != null && it.enabled })
    private val combinedStateLazy: Lazy<Any?> = lazy(ScreenViewModelProvider(this, 7))

    val screenDisplayHelper: StreamController
        get() = screenDisplayHelperLazy.value as StreamController

    val deviceRepository: DeviceRepository
        get() = deviceRepositoryLazy.value as DeviceRepository

    val settingsRepository: SettingsRepository
        get() = settingsRepositoryLazy.value as SettingsRepository

    val deviceListHolder: DeviceListHolder
        get() = deviceListHolderLazy.value as DeviceListHolder

    val isPcMode: Boolean
        get() = isPcModeLazy.value as Boolean

    val sessionHelper: ScreenSessionHelper
        get() = sessionHelperLazy.value as ScreenSessionHelper

    val combinedState: StateFlow<*>
        get() = combinedStateLazy.value as StateFlow<*>

    fun setCaptureConfig(
        screenId: Int? = null,
        resolution: ResolutionConfig? = null,
        scale: Int? = null,
        callback: ((Any?) -> Unit)? = null
    ) {
        val screen = currentScreen()
        // Touch-only capture is requested in virtual-key mode with touch control while no key
        // layout is loaded (null or empty).
        val touchOnly = if (modeLiveData.value == "mode_vk" && controlMode() == "touch_mode") {
            val layouts = virtualKeyLayouts.value
            layouts == null || layouts.isEmpty()
        } else {
            false
        }
        val fps = getFps()
        val quality = getQuality()
        val customBitrate = customBitrateLiveData.value!!
        val captureScreenId = screenId ?: -1
        val captureScale = scale ?: 0
        val currentResolution = screen?.currentResolution
        // An explicit resolution wins. Otherwise the current screen's capture resolution is kept
        // only when a non-zero scale is given. In every other case DEFAULT with a -1 x -1 size is
        // sent.
        val (chooseType, size) = if (resolution != null) {
            Pair(ScreenExt.chooseTypeOf(resolution), ScreenSize(resolution.width, resolution.height))
        } else if (screen != null && currentResolution != null && captureScale != 0) {
            Pair(screen.resolutionType, ScreenSize(currentResolution.width, currentResolution.height))
        } else {
            Pair(ChooseType.ChooseType_DEFAULT, ScreenSize(-1, -1))
        }
        Logger.info(
            "ScreenViewModel",
            "set capture config, suggest: screenId = $screenId, fps = $fps, resolution = $resolution, scale = $scale"
        )
        Logger.info(
            "ScreenViewModel",
            "set capture config, request: screenId = $captureScreenId, fps = $fps, resolution = $chooseType/$size" +
                ", scale = $captureScale, fps = $fps, quality = $quality"
        )
        // Rates outside the four supported values fall back to FPS_60, so 120 is sent as 60.
        val fpsType = when (fps) {
            30 -> FpsType.FPS_30
            60 -> FpsType.FPS_60
            90 -> FpsType.FPS_90
            144 -> FpsType.FPS_144
            else -> FpsType.FPS_60
        }
        val videoQuality = quality.toVideoQuality()
        val message = CaptureConfigMessage(
            fpsType,
            videoQuality,
            touchOnly,
            captureScreenId,
            chooseType,
            ScreenSize(size.width, size.height),
            captureScale
        )
        // The custom bitrate is attached only for CUSTOM quality.
        if (quality == FrameQuality.CUSTOM) {
            message.customBitrate = customBitrate
        }
        viewModelScope.launch(block = ApplyCaptureConfigJob(this, message, callback) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * The set keeps first insertion order and ignores duplicates.
     */
    fun addReason(reason: String) {
        reasons.add(reason)
    }

    /**
     * The LiveData is updated before the plugin lookup, so it holds the new config even if the
     * lookup throws. Persisting is skipped when encoding yields null or no application scope
     * exists. It runs in the application scope on IO, so clearing this view model does not cancel
     * it.
     */
    fun updateSafetyConfig(safetyConfig: RemoteDeviceSafetyConfig) {
        (safetyConfigLiveData as MutableLiveData<RemoteDeviceSafetyConfig>).value = safetyConfig
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is SecurityPlugin }
            ?: error("No IPlugin of ${SecurityPlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        // throws while the security service is not initialized yet
        (plugin as SecurityPlugin).securityService
        val encoded = JsonEncoder.encode(safetyConfig, true)
        if (encoded != null) {
            val applicationScope = AppScopes.applicationScope()
            if (applicationScope != null) {
                applicationScope.launch(Dispatchers.IO, block = SaveSafetyConfigJob(deviceId, encoded) as suspend CoroutineScope.() -> Unit)
            }
        }
    }

    /**
     * Coordinates are truncated toward zero, so 12.9 becomes 12. Sending a position hides the
     * pointer hint.
     */
    fun sendTouchPosition(x: Float, y: Float) {
        val message = PointerPositionMessage()
        val position = PointerPosition(x.toInt(), y.toInt())
        val json = try {
            JsonHolder.json.encodeToString(PointerPosition.serializer(), position)
        } catch (e: Exception) {
            Logger.error("JsonIO", PointerPosition::class.simpleName ?: "", e)
            ""
        }
        message.payload = EventTransformer.transform(json)
        sendCommand(message)
        (showPointerHint as MutableLiveData<Boolean>).value = false
    }

    fun sendData(msg: ChannelMessage) {
        screenDisplayHelper.send(msg)
    }

    fun sendCommand(msg: ChannelMessage) {
        screenDisplayHelper.sendReliable(msg)
    }

    /**
     * Local state and persistence always change. The remote side is told only when isSetZc is
     * true.
     */
    fun sendScreenCaptureSetting(z: Boolean, isSetZc: Boolean) {
        (screenCaptureEnabled as MutableLiveData<Boolean>).value = z
        viewModelScope.launch(block = SaveScreenCaptureJob(this) as suspend CoroutineScope.() -> Unit)
        if (isSetZc) {
            sendData(ToggleMessage(0, z))
        }
    }

    /**
     * Force IDR follows this setting. Enabling adaptive bitrate also enables it, and disabling it
     * also disables it.
     */
    fun sendAdaptiveBitrateSetting(enable: Boolean, isSetZc: Boolean) {
        _adaptiveBitrate.value = enable
        viewModelScope.launch(block = SaveAdaptiveBitrateJob(this, enable) as suspend CoroutineScope.() -> Unit)
        if (isSetZc) {
            sendData(if (enable) ActionMessage(6) else ActionMessage(5))
        }
        sendForceIdrSetting(enable, isSetZc)
    }

    fun sendForceIdrSetting(forceIdr: Boolean, isSetZc: Boolean) {
        _forceIdr.value = forceIdr
        viewModelScope.launch(block = SaveForceIdrJob(this, forceIdr) as suspend CoroutineScope.() -> Unit)
        if (isSetZc) {
            sendData(if (forceIdr) ActionMessage(7) else ActionMessage(4))
        }
    }

    fun setPrivateScreenType(type: PrivateScreenType) {
        (privateScreenType as MutableStateFlow<PrivateScreenType>).value = type
    }

    /**
     * indexOfFirst yields -1 when the current id is not listed, and getScreenName then returns
     * null. The event is posted 200 ms later on the main thread.
     */
    fun postScreenNameEvent() {
        val screens = screenList.value ?: emptyList()
        val index = screens.indexOfFirst { it.id == currentScreenId.value }
        val bus = ConfigHolder.DEFAULT_CONFIG
        val event = ScreenNameEvent(getScreenName(index, screens))
        MainThread.handler().postDelayed(DelayedPostTask(2, bus, event), 200L)
    }

    fun setRemoteInputFocusFree(enableInputFocusFree: Boolean) {
        (remoteInputFocusFree as MutableLiveData<Boolean>).value = enableInputFocusFree
    }

    /**
     * Custom quality requires remote capture capability version 4 or higher.
     */
    fun isCustomQualitySupported(): Boolean {
        val capability = screenDisplayHelper.captureCapability()
        return capability.version >= 4
    }

    /**
     * Events whose transformed form is empty are dropped. The untransformed string is parsed to
     * find the action and the "interrept" flag. A parse failure is logged and the event is sent as
     * non-interrupting.
     */
    fun sendRawEvent(rawEvent: String) {
        val event = EventTransformer.transform(rawEvent)
        if (event.isEmpty()) {
            return
        }
        val watcher = highLagStateWatcher
        val json = try {
            if (rawEvent.isNotEmpty()) {
                JsonHolder.json.decodeFromString(JsonObject.serializer().nullable, rawEvent)
            } else {
                null
            }
        } catch (e: Exception) {
            Logger.error("JsonIO", rawEvent, e)
            null
        }
        var interrupt = false
        if (json != null) {
            val action = JsonObjectExt.getString(json, "action", "")
            interrupt = watcher.enabled.value && JsonObjectExt.getBoolean(json, "interrept")
            // keyboard events marked as interrupting are tracked while keys are held down
            if (interrupt) {
                // pressedKeyCount counts held keys. Each press starts a hold job if none is
                // active, and the release that brings the count to zero or below cancels it.
                if (action == "kbd_press") {
                    if (++watcher.pressedKeyCount > 0) {
                        val job = watcher.holdJob
                        if (job == null || !job.isActive) {
                            watcher.holdJob?.cancel(null)
                            watcher.holdJob = watcher.viewModel.viewModelScope.launch(block = KeyHoldJob(watcher) as suspend CoroutineScope.() -> Unit)
                        }
                    }
                } else if (action == "kbd_release" && --watcher.pressedKeyCount <= 0) {
                    watcher.holdJob?.cancel(null)
                    watcher.holdJob = null
                }
            }
        }
        // For interrupting events the flag is written into the transformed JSON, which therefore
        // has to be a JSON object.
        if (interrupt) {
            val controller = screenDisplayHelper
            val eventJson = JSONObject(event)
            eventJson.put("interrept", true)
            controller.sendRawEvent(eventJson.toString())
        } else {
            screenDisplayHelper.sendRawEvent(event)
        }
    }

    /**
     * A capability version below 1 means the remote capture settings are not ready, so nothing is
     * sent. A null result from the builder leaves the capture config unchanged.
     */
    fun isCalcResolution(obnoDexResolution: String) {
        val capability = screenDisplayHelper.captureCapability()
        if (capability.version < 1) {
            val message = "try fix follow local resolution for $obnoDexResolution, remote capture setting not ready"
            Log.i("[" + Logger.identity + "][ScreenViewModel]", message)
            return
        }
        Logger.info("ScreenViewModel", "try fix follow local resolution for $obnoDexResolution")
        val resolution = if (isPcMode) {
            val screen = currentScreen()
            val obnoDexResolution = getObnoDexResolution()
            buildFixRemoteResolution.buildForObnoDex(screen, obnoDexResolution)
        } else {
            val screen = currentScreen()
            val userSetResolution = userResolution
            val advanced = CaptureCapabilities.isAdvanced(screenDisplayHelper.captureCapability())
            val local = localResolution.value!!
            buildFixRemoteResolution.buildForDevice(screen, userSetResolution, advanced, local)
        }
        if (resolution == null) {
            Logger.info("ScreenViewModel", "no need to fix follow local resolution")
            return
        }
        setCaptureConfig(resolution = resolution)
    }

    fun onCaptureChange(captureChange: CaptureChange) {
        val message = "captureChange, type: ${captureChange.captureType}"
        Log.i("[" + Logger.identity + "][ScreenViewModel]", message)
        if (captureChange.captureType == CaptureType.CT_MUMU) {
            mumuScreenId = captureChange.typeValue
            switchMode("mode_mumu")
            val select = ScreenSelectMessage()
            select.screenIds.add(captureChange.typeValue)
            sendCommand(select)
        }
        // This is assigned last. While switchMode and the selection above run, getMumuScreenId
        // still answers from the previous change, although mumuScreenId already holds the new id.
        captureChangeLiveData.value = captureChange
    }

    /**
     * connectedTime records only the first connection and survives later reconnects. The same
     * PeerConnectionInfo is mutated and reassigned so that observers are notified, and they
     * receive the same instance each time.
     * The first connection starts the stats tick (StatsPollingTask), which counts the session's
     * duration from connectedTime.
     */
    fun updatePeerConnectionState(state: PeerConnectionState) {
        if (state == PeerConnectionState.kPeerConnected) {
            val now = System.currentTimeMillis()
            val info = connectionInfo.value
            if (info != null && (info.connectedTime == -1L || now == -1L)) {
                info.connectedTime = now
                statsJob = viewModelScope.launch(block = StatsPollingTask(this) as suspend CoroutineScope.() -> Unit)
            }
        }
        val info = connectionInfo.value
        if (info != null) {
            info.state = state
            connectionInfo.value = info
        }
    }

    fun updateRunStatus(id: Int, runStatus: RunStatus) {
        val message = "update run status, $id, ${runStatus.name}"
        Log.i("[" + Logger.identity + "][ScreenViewModel]", message)
        // A fresh list is posted so observers see a new instance, but the RunningApp objects are
        // shared and changed in place. An unknown id reposts the list unchanged.
        val list = ArrayList<RunningApp>()
        list.addAll(runningApps.value ?: emptyList())
        val app = list.firstOrNull { it.vmIndex == id }
        if (app != null) {
            app.runStatus = runStatus
            // Progress is reset to 0 once the app is running or its launch failed.
            if (runStatus == RunStatus.STATUS_RUNNING || runStatus == RunStatus.STATUS_LAUNCH_ERROR) {
                app.progress = 0
            }
        }
        runningApps.value = list
    }

    fun updateLaunchProgress(id: Int, progress: Int) {
        val message = "update launch progress, $id, $progress"
        Log.i("[" + Logger.identity + "][ScreenViewModel]", message)
        // Same copy-and-repost rule as updateRunStatus.
        val list = ArrayList<RunningApp>()
        list.addAll(runningApps.value ?: emptyList())
        val app = list.firstOrNull { it.vmIndex == id }
        if (app != null) {
            app.progress = progress
        }
        runningApps.value = list
    }

    fun onOrientationChanged(isLandscape: Boolean) {
        Logger.debug("isLandscape $isLandscape")
        viewModelScope.launch(block = OrientationChangeJob(this, isLandscape))
    }

    /**
     * The source tags are 2 for the local size, 3 for the native resolution and 1 for listed
     * resolutions. Keys prevent duplicates, and the first entry wins. In PC mode anything above
     * maxArea is dropped: with maxArea 2073600 (1920 x 1080), a 2400 x 1080 local screen (2592000)
     * is left out. Outside PC mode the local size is offered only on a desktop host.
     */
    fun buildResolutionList(screen: ScreenInfo): ArrayList<ResolutionConfig> {
        val isDesktopHost = screenDisplayHelper.host is DesktopHost
        val pcMode = isPcMode
        val local = localResolution.value!!
        val maxArea = getObnoDexConfig()?.maxArea
        val list = ArrayList<ResolutionConfig>()
        val keys = LinkedHashSet<Any?>()
        val resolutions = screen.resolutions
        val height = local.height
        val width = local.width
        if (pcMode) {
            if (maxArea == null || width * height <= maxArea) {
                list.add(ResolutionConfig(width, height, 2))
                keys.add(ScreenExt.sizeKey(local))
            }
            for (resolution in resolutions) {
                if (maxArea != null && resolution.width * resolution.height > maxArea ||
                    keys.contains(ScreenExt.resolutionKey(resolution))
                ) {
                    continue
                }
                list.add(ResolutionConfig(resolution.width, resolution.height, 1))
                keys.add(ScreenExt.resolutionKey(resolution))
            }
        } else {
            if (isDesktopHost) {
                list.add(ResolutionConfig(width, height, 2))
                keys.add(ScreenExt.sizeKey(local))
            }
            val nativeResolution = screen.initResolution
            if (nativeResolution != null) {
                list.add(ResolutionConfig(nativeResolution.width, nativeResolution.height, 3))
                keys.add(ScreenExt.resolutionKey(nativeResolution))
            }
            for (resolution in resolutions) {
                if (!keys.contains(ScreenExt.resolutionKey(resolution))) {
                    list.add(ResolutionConfig(resolution.width, resolution.height, 1))
                    keys.add(ScreenExt.resolutionKey(resolution))
                }
            }
        }
        return list
    }

    /**
     * Without maxArea the user config is returned as is. With maxArea, a source-1 config within
     * the limit is kept, and a source-2 config becomes the current local size if that fits.
     * Anything else becomes 1920 x 1080 with source 1. With maxArea 2073600: user 2560 x 1440
     * source 1 (3686400) gives 1920 x 1080. No user config with local 2400 x 1080 (2592000) also
     * gives 1920 x 1080. Local 1600 x 900 gives 1600 x 900 with source 2.
     */
    fun getObnoDexResolution(): ResolutionConfig {
        val userConfig = userResolution
        val local = localResolution.value!!
        val maxArea = getObnoDexConfig()?.maxArea
        val height = local.height
        val width = local.width
        val calculated = if (userConfig != null) {
            if (maxArea != null) {
                if (userConfig.source != 1 || userConfig.width * userConfig.height > maxArea) {
                    if (userConfig.source == 2 && width * height <= maxArea) {
                        ResolutionConfig(width, height, userConfig.source)
                    } else {
                        ResolutionConfig(1920, 1080, 1)
                    }
                } else {
                    userConfig
                }
            } else {
                userConfig
            }
        } else if (maxArea != null && width * height > maxArea) {
            ResolutionConfig(1920, 1080, 1)
        } else {
            ResolutionConfig(width, height, 2)
        }
        Log.i(
            "[" + Logger.identity + "][ScreenViewModel]",
            "calculate obnodex resolution, user config: $userConfig, max area: $maxArea, local: $local" +
                ", calculated = $calculated"
        )
        return calculated
    }

    /**
     * The panel is hidden and the mode change is posted to the main thread before the switch job
     * starts.
     */
    fun switchMode(mode: String) {
        ConfigHolder.DEFAULT_CONFIG.post(PanelEvent.HIDE)
        MainThread.post(ModeChangeTask(mode, 1))
        viewModelScope.launch(block = SwitchModeJob(this, mode) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Does nothing when the id is already current, the list is null or empty, or no listed screen
     * has this id. onChanged is handed to the capture config callback.
     */
    fun changeScreen(screenId: Int, onChanged: () -> Unit) {
        val current = currentScreenId.value
        if (current == null || screenId != current) {
            val screens = screenList.value
            if (screens != null && !screens.isEmpty()) {
                if (screens.none { it.id == screenId }) {
                    return
                }
                currentScreenId.postValue(screenId)
                val resolution = if (isPcMode) {
                    val screen = screens.firstOrNull { it.id == screenId }
                    val obnoDexResolution = getObnoDexResolution()
                    buildFixRemoteResolution.buildForObnoDex(screen, obnoDexResolution)
                } else {
                    val screen = screens.firstOrNull { it.id == screenId }
                    val userSetResolution = userResolution
                    val advanced = CaptureCapabilities.isAdvanced(screenDisplayHelper.captureCapability())
                    val local = localResolution.value!!
                    buildFixRemoteResolution.buildForDevice(screen, userSetResolution, advanced, local)
                }
                setCaptureConfig(screenId, resolution, callback = { onChanged() })
            }
        }
    }

    /**
     * The tip shows when fps exceeds the device's maximum refresh rate or the frame rate nearest
     * the current screen's refresh rate. It also shows when non-custom quality is above the
     * limit's maxLevel. postValue lets this run off the main thread.
     */
    fun checkPerformanceTip() {
        val fpsTooHigh: Boolean
        if (getFps() <= DeviceUtils.maxRefreshRate()) {
            val fps = getFps()
            val rates: List<ScreenRefreshRate> = screenDisplayHelper.screenRefreshRates.value!!
            val screenRate = rates.firstOrNull {
                val id = currentScreenId.value
                id != null && id == it.screenId
            }
            fpsTooHigh = if (screenRate != null) {
                val rate = screenRate.rate
                // nearest frame rate the remote screen supports
                val supportedFps = when {
                    rate <= 30 -> 30
                    rate <= 60 -> if (rate - 30 >= 60 - rate) 60 else 30
                    rate <= 90 -> if (rate - 60 < 90 - rate) 60 else 90
                    rate > 144 -> 144
                    else -> if (rate - 90 >= 144 - rate) 144 else 90
                }
                fps > supportedFps
            } else {
                false
            }
        } else {
            fpsTooHigh = true
        }
        val limit = screenDisplayHelper.qualityLimit.value
        val qualityTooHigh = if (limit != null) {
            !(isCustomQuality() || getQuality().ordinal <= limit.maxLevel)
        } else {
            false
        }
        (showPerformanceTip as MutableLiveData<Boolean>).postValue(fpsTooHigh or qualityTooHigh)
    }

    /**
     * Null outside PC mode or when no config is stored for deviceId. Throws when ObnoDexPlugin is
     * not registered.
     */
    fun getObnoDexConfig(): ObnoDexConfig? {
        if (isPcMode) {
            val plugin = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin }
                ?: error("No IPlugin of ${ObnoDexPlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(plugin)
            val store = ((plugin as ObnoDexPlugin) as ObnoDexPluginImpl).configStore()
            return store.configs[deviceId]
        }
        return null
    }

    /**
     * Null when no CT_MUMU capture is active or the SparseArray has no entry for the id.
     */
    fun getCurrentCloudScreen(): CloudScreen? {
        val id = getMumuScreenId()
        if (id != null) {
            val screens = cloudScreens.value
            if (screens != null) {
                return screens.get(id)
            }
        }
        return null
    }

    fun currentScreen(): ScreenInfo? {
        return screenList.value?.firstOrNull { it.id == currentScreenId.value }
    }

    /**
     * Own devices are searched before shared ones, so an id present in both resolves to the own
     * entry.
     */
    fun getDeviceInfo(): DeviceInfo? {
        val myDevices = deviceListHolder.myDevices.value
        if (myDevices != null) {
            val found = myDevices.firstOrNull { it.deviceId == deviceId }
            if (found != null) {
                return found
            }
        }
        return deviceListHolder.sharedDevices.value?.firstOrNull { it.deviceId == deviceId }
    }

    /**
     * Only an active app whose id equals mumuScreenId matches. Returns null when mumuScreenId is
     * unset.
     */
    fun getRunningMumuApp(): RunningApp? {
        return runningApps.value?.firstOrNull { app ->
            if (!app.isRunning) {
                false
            } else {
                val id = mumuScreenId
                id != null && app.vmIndex == id
            }
        }
    }

    /**
     * Multi-touch from the launch config forces touch_mode. Otherwise the stored mode is used,
     * defaulting to touch_mode.
     */
    fun controlMode(): String {
        if (!multiTouchEnabled) {
            val mode = (settingsRepository as SettingsRepositoryImpl).controlMode
            if (mode != null) {
                return mode
            }
        }
        return "touch_mode"
    }

    @JvmName("currentMumuScreenId")
    fun getMumuScreenId(): Int? {
        val captureChange = captureChangeLiveData.value
        if (captureChange != null && captureChange.captureType == CaptureType.CT_MUMU) {
            return captureChange.typeValue
        }
        return null
    }

    /**
     * Returns null for an index outside the list. Without advanced capability, every screen is
     * numbered by position, index + 1. Otherwise physical and virtual screens are numbered 1-based
     * among the screens of the same kind before them. In [physical, virtual, physical], the third
     * is physical number 2. Other types return their own name.
     */
    fun getScreenName(index: Int, screenList: List<ScreenInfo>): String? {
        val advanced = CaptureCapabilities.isAdvanced(screenDisplayHelper.captureCapability())
        val screen = screenList.getOrNull(index) ?: return null
        if (!advanced) {
            return resString(2131952391, *arrayOf<Any>(index + 1))
        }
        if (screen.screenType == ScreenType.ScreenType_Super) {
            return resString(2131952574)
        }
        val target = screenList.getOrNull(index) ?: return null
        val name = target.displayName
        if (ScreenExt.isPhysical(target)) {
            val number = screenList.subList(0, index).count { ScreenExt.isPhysical(it) } + 1
            if (name.length > 0) {
                return resString(2131952390, *arrayOf<Any>(number, name))
            }
            return resString(2131952391, *arrayOf<Any>(number))
        }
        if (target.screenType == ScreenType.ScreenType_Virtual) {
            val number = screenList.subList(0, index).count { it.screenType == ScreenType.ScreenType_Virtual } + 1
            if (name.length > 0) {
                return resString(2131952761, *arrayOf<Any>(number, name))
            }
            return resString(2131952761, *arrayOf<Any>(number))
        }
        return name
    }

    /**
     * The value starts non-null. Posting null into fpsLiveData would make this throw.
     */
    fun getFps(): Int {
        return fpsLiveData.value!!
    }

    /**
     * Same non-null rule as getFps.
     */
    fun getQuality(): FrameQuality {
        return qualityLiveData.value!!
    }

    fun isCustomQuality(): Boolean {
        return qualityLiveData.value == FrameQuality.CUSTOM && isCustomQualitySupported()
    }

    // The members below are the names the screen activity, its fragments and presenters use for
    // the state and actions above.

    /** The page mode ("mode_desktop", "mode_vk", "mode_mumu"), under the names its readers use. */
    val mode: LiveData<String>
        get() = modeLiveData
    val connectMode: LiveData<String>
        get() = modeLiveData
    val controlMode: LiveData<String>
        get() = modeLiveData
    val inputModeLive: LiveData<String>
        get() = modeLiveData
    val inputMode: LiveData<String>
        get() = modeLiveData

    val fps: LiveData<Int>
        get() = fpsLiveData

    /** The custom bitrate in bits per second; it counts only while hasCustomBitrate() holds. */
    val bitrate: MutableLiveData<Int>
        get() = customBitrateLiveData

    fun hasCustomBitrate(): Boolean = isCustomQuality()

    val bandwidthLiveData: MutableLiveData<Int>
        get() = customBitrateLiveData

    val toolbarShown: MutableLiveData<Boolean>
        get() = showToolbar

    var statsPollingJob: Job?
        get() = statsJob
        set(value) {
            statsJob = value
        }

    var statsIntervalMillis: Long
        get() = statsInterval
        set(value) {
            statsInterval = value
        }

    /**
     * Track indexes, room and peer state of the connection. The activity's stream callbacks change
     * the held instance in place and set it again; a track index below 0 means no track yet.
     */
    val connectionSaveState: MutableLiveData<ConnectionSaveState> = MutableLiveData(ConnectionSaveState().apply {
        videoTrackIndex = -1
        audioTrackIndex = -1
    })
    val connectionState: LiveData<ConnectionSaveState>
        get() = connectionSaveState
    val connectionStateLiveData: LiveData<ConnectionSaveState>
        get() = connectionSaveState

    /** The remote system state (lock state and the like) as last reported. */
    val systemState: LiveData<SystemStateHandler?> = MutableLiveData()
    val systemStateData: LiveData<SystemStateHandler?>
        get() = systemState
    val systemStateLiveData: LiveData<SystemStateHandler?>
        get() = systemState

    /** Local input devices, set by the activity when devices are added or removed. */
    val gamepadDevices: LiveData<List<InputDevice>> = MutableLiveData()
    val mouseDevices: LiveData<List<InputDevice>> = MutableLiveData()
    val keyboardDevices: LiveData<List<InputDevice>> = MutableLiveData()
    val connectedMice: LiveData<List<InputDevice>>
        get() = mouseDevices

    val multiTouchMode: LiveData<Boolean> = MutableLiveData(multiTouchEnabled)
    val orientationLiveData: LiveData<Int> = MutableLiveData()
    val foldingScreenState: StateFlow<FoldingScreen?> = MutableStateFlow(null)
    var foldingFeatureSeen = false
    var exitHandled = false
    var mouseCheckJob: Job? = null
    var activeWindowJob: Job? = null

    /** Reasons that hold the activity in landscape ("mumu", "vk_page"); see reasons. */
    val landscapeReasons: LinkedHashSet<String>
        get() = reasons

    fun addLandscapeReason(reason: String) = addReason(reason)

    fun addBlockReason(reason: String) = addReason(reason)

    fun markOrientationRequest(reason: String) = addReason(reason)

    fun handleRawEvent(rawEvent: String) = sendRawEvent(rawEvent)

    fun isObnoDex(): Boolean = isPcMode

    fun getCurrentScreen(): ScreenInfo? = currentScreen()

    fun getScreenInfo(): ScreenInfo? = currentScreen()

    fun buildResolutionOptions(screen: ScreenInfo): ArrayList<ResolutionConfig> = buildResolutionList(screen)

    fun screenTitle(index: Int, screenList: List<ScreenInfo>): String? = getScreenName(index, screenList)

    fun getCurrentFps(): Int = getFps()

    fun getCurrentQuality(): FrameQuality = getQuality()

    fun getFrameQuality(): FrameQuality = getQuality()

    val screenQuality: LiveData<FrameQuality>
        get() = qualityLiveData

    fun cloudConfig(): ObnoDexConfig? = getObnoDexConfig()

    /** The streamer controller that carries this device's session (held by remoteControlLazy). */
    fun getRemoteControl(): RemoteDeviceSession = remoteControlLazy.value as RemoteDeviceSession

    /** The session's control side: commands and capture requests to the remote PC. */
    val remoteControl: StreamController
        get() = screenDisplayHelper

    fun controller(): RemoteDeviceSession = getRemoteControl()

    /** The app to launch once connected (from the launch arguments); cleared after one launch. */
    var pendingLaunchApp: LaunchApp?
        get() = launchApp
        set(value) {
            launchApp = value
        }

    /**
     * The user's stored settings (key remapping, screen orientation and the like), held by the
     * account plugin. Throws when that plugin is not registered.
     */
    val settings: SettingsStore
        get() {
            val plugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                ?: error("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(plugin)
            return (plugin as StartupPlugin).configService
        }

    val vibrateEnabled: MutableLiveData<Boolean>
        get() = vibrationEnabled

    val screens: LiveData<List<ScreenInfo>>
        get() = screenList

    val selectedScreen: LiveData<Int>
        get() = currentScreenId

    /** Switching the control mode goes through switchMode, which also hides the panel. */
    fun setControlMode(mode: String) = switchMode(mode)

    /** True when the session was opened from an emulator ("mumu") source; the activity sets it. */
    var isMumu = false

    /** The last valid QoS stats of the stream; invalid reports are dropped before they get here. */
    val statsInfo = MutableLiveData<StatsInfo>()

    /** The frame currently shown; the activity posts each change of the video content. */
    val videoContent = MutableLiveData<VideoContent>()
    val videoContentFlow: Flow<VideoContent>
        get() = videoContent.asFlow()

    /**
     * The page shown in the screen activity's nav host, and the page of the virtual-key host (the
     * key-plan menu, [vkMenuDestination]): the device input shows while both leave the stream bare.
     */
    val destinationId: LiveData<Int> = MutableLiveData()
    val previousDestinationId: LiveData<Int>
        get() = vkMenuDestination

    /** Emulator (MuMu) instances are the running apps, keyed by their VM index. */
    fun updateEmulatorStatus(vmIndex: Int, status: RunStatus) {
        updateRunStatus(vmIndex, status)
        (emulatorStateChanged as MutableLiveData<Int>).value = vmIndex
    }

    fun updateEmulatorProgress(vmIndex: Int, progress: Int) {
        updateLaunchProgress(vmIndex, progress)
        (emulatorStateChanged as MutableLiveData<Int>).value = vmIndex
    }

    /** The VM index of the emulator being captured, or null outside an emulator capture. */
    fun currentVmIndex(): Int? = getMumuScreenId()

    fun captureIndex(): Int? = getMumuScreenId()

    /** The emulator index to ask capture for on connecting in emulator mode. */
    fun getMumuIndex(): Int? = mumuScreenId

    /**
     * Sends the capture config for the current state again (touch-only in key mode without
     * layouts, current fps and quality).
     */
    fun applyCaptureConfig() = setCaptureConfig()

    fun onDestinationChanged(id: Int) {
        (destinationId as MutableLiveData<Int>).value = id
    }
    /**
     * True while the phone is in landscape: the toolbars, panels and the mouse pad then use the wide
     * layout (toolbar on the right edge). onOrientationChanged keeps it current.
     */
    val landscapeState = MutableStateFlow(
        DeviceUtils.appContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    )
    val modeStateFlow: StateFlow<Boolean>
        get() = landscapeState
    val isLandscape: StateFlow<Boolean>
        get() = landscapeState
    val stateFlow: StateFlow<Boolean>
        get() = landscapeState

    fun applyLandscape(isLandscape: Boolean) = onOrientationChanged(isLandscape)

    /** Takes the phone's screen size again (it changes with rotation and folding). */
    fun refreshLocalResolution() {
        val size = DeviceUtils.screenSize()
        val local = ScreenSize(size.x, size.y)
        if (localResolution.value != local) {
            localResolution.value = local
        }
    }

    // Members the screen's toolbar and settings pages read.

    /**
     * The page shown in the key-plan menu (a navigation destination id of the virtual-key host), 0
     * while it is closed; its empty start page is remoteScreenSurfaceFragment.
     */
    val vkMenuDestination: LiveData<Int> = MutableLiveData(0)

    /** The page shown in the file menu (a navigation destination id), 0 while it is closed. */
    val fileMenuDestination: LiveData<Int> = MutableLiveData(0)

    /** Whether the toolbar is expanded; the toolbar page sets it. */
    val toolbarExpanded: LiveData<Boolean> = MutableLiveData(false)

    /** Each value asks the toolbar page to show the toolbar again. */
    val toolbarRequest: LiveData<Unit> = EventLiveData<Unit>()

    /** True while the emulator manage page is shown; the page sets it. */
    val pageVisible = MutableLiveData(false)

    /** While the emulator manage page is shown the toolbar switches to its manage mode. */
    val manageShowFlag: LiveData<Boolean>
        get() = pageVisible

    /** The space taken at the right edge (cutout or toolbar) that pages keep clear, in pixels. */
    val rightInset = MutableLiveData(0)

    /**
     * The parts of the screen edges that cover the remote picture, as insets in pixels: the
     * docked keyboard ([keyboardHeight]) at the bottom and [rightInset] at the right. A zoomed
     * picture may be panned out from under them; null while nothing covers an edge.
     */
    val sliderState: LiveData<Rect?> = MediatorLiveData<Rect?>().apply {
        fun update() {
            val bottom = keyboardHeight.value ?: 0
            val right = rightInset.value ?: 0
            value = if (bottom <= 0 && right <= 0) null else Rect(0, 0, maxOf(right, 0), maxOf(bottom, 0))
        }
        addSource(keyboardHeight) { update() }
        addSource(rightInset) { update() }
    }

    /** The emulators of the remote PC, as the running-app list holds them. */
    val emulators: LiveData<List<RunningApp>>
        get() = runningApps

    /** The emulator being streamed, or null outside an emulator capture. */
    val currentEmulator: LiveData<RunningApp?> = runningApps.map { getRunningMumuApp() }

    /** The VM index of the emulator whose capture started last, -1 for any other capture. */
    val startedCaptureIndex: LiveData<Int> = captureChangeLiveData.map {
        if (it.captureType == CaptureType.CT_MUMU) it.typeValue else -1
    }

    /** Each value is the VM index of an emulator whose status or launch progress changed. */
    val emulatorStateChanged: LiveData<Int> = EventLiveData<Int>()

    /**
     * Turning privacy mode on blanks the remote PC's own display while the session runs (its
     * private screen).
     */
    val isPrivacyMode = MutableLiveData(false)
    private val privacyModeObserver = androidx.lifecycle.Observer<Boolean> { on ->
        if ((on == true) != isPrivateScreenOn.value) {
            isPrivateScreenOn.value = on == true
            // The PC is asked to blank its display (or show it again): a private-screen setting request.
            val type = if (on == true) PrivateScreenType.PS_NORMAL_PRIVACY else PrivateScreenType.PS_NOT_SET
            setPrivateScreenType(type)
            viewModelScope.launch { getRemoteControl().sendRpcRequest(app.action.SettingRequest(type)) }
        }
    }

    /** Holds the key lock of the safety settings. */
    val controlStateVo: LiveData<ControlStateVo> = MutableLiveData(ControlStateVo())

    /** True while input to the remote PC is held back. */
    val inputLockedLiveData: LiveData<Boolean> = MutableLiveData(false)

    /** Each value tells the safety settings page that the safety config was changed. */
    val safetyConfigUpdated: LiveData<RemoteDeviceSafetyConfig> = EventLiveData<RemoteDeviceSafetyConfig>()

    /** Multi-touch mode as the user set it; it starts as the launch config asks. */
    val multiTouch: LiveData<Boolean>
        get() = multiTouchMode

    /** The launch config offers a multi-touch control for this app. */
    val multiTouchSupported: LiveData<Boolean> =
        MutableLiveData(launchAppControlConfig?.controls?.any { it.type == "multi_touch" } == true)

    val frameRate: LiveData<Int>
        get() = fpsLiveData

    val qualitySetting: LiveData<FrameQuality>
        get() = qualityLiveData

    /**
     * The session's connected time in milliseconds (-1 when none), under the name the network
     * status panel observes.
     */
    val peerId: LiveData<Long>
        get() = durationLiveData

    /** The auto-hide option of the toolbar, from the user's stored settings. */
    val autoHideToolbarOption: MutableLiveData<Int?> by lazy { MutableLiveData(settings.autoHideToolbarOption) }

    /** The safety config is changed as in updateSafetyConfig, then [onDone] runs. */
    fun updateSafetyConfig(config: RemoteDeviceSafetyConfig, onDone: () -> Unit) {
        updateSafetyConfig(config)
        (safetyConfigUpdated as MutableLiveData<RemoteDeviceSafetyConfig>).value = config
        onDone()
    }

    /** Holds input to the remote PC back (or lets it through again). */
    fun setKeyboardLocked(locked: Boolean) {
        val state = controlStateVo.value ?: ControlStateVo()
        (controlStateVo as MutableLiveData<ControlStateVo>).value = state.copy(isKeyboardLocked = locked)
        (inputLockedLiveData as MutableLiveData<Boolean>).value = locked
    }

    /** The phone has a fingerprint sensor to unlock the session with. */
    fun isSupportsFingerprint(): Boolean = FingerprintAuthenticator().hasFingerprintHardware()

    /** True while multi-touch mode is on. */
    fun isMultiTouchAvailable(): Boolean = multiTouchMode.value == true

    /** A cloud PC whose plan limits frame rates and qualities. */
    fun isLimitedMode(): Boolean = getObnoDexConfig() != null

    fun getLimits(): ObnoDexConfig? = getObnoDexConfig()

    /** Cloud PC addresses and client versions are not shown to the user. */
    fun shouldHideClientInfo(): Boolean = isPcMode

    /** The session's control side (see remoteControl). */
    fun getSession(): StreamController = screenDisplayHelper

    @JvmName("screenDisplayHelperOf")
    fun getScreenDisplayHelper(): StreamController = screenDisplayHelper

    @JvmName("deviceRepositoryOf")
    fun getDeviceRepository(): DeviceRepository = deviceRepository

    /**
     * Asks the remote PC to change the current screen's resolution (remembered as the user's
     * choice) or scale; [handleResp] gets the result of the capture settings request.
     */
    fun modifyScreen(resolution: ResolutionConfig? = null, scale: Int? = null, handleResp: (Any?) -> Any?) {
        if (resolution != null) {
            userResolution = resolution
        }
        setCaptureConfig(currentScreenId.value, resolution, scale) { handleResp(it) }
    }

    /** The remote PC's latency in milliseconds; high latency turns the lag watcher on. */
    fun onLatencyChanged(latencyMs: Int) {
        latencyLiveData.value = latencyMs
        highLagStateWatcher.onLatency(latencyMs)
    }

    init {
        isPrivacyMode.observeForever(privacyModeObserver)
    }

    override fun onCleared() {
        isPrivacyMode.removeObserver(privacyModeObserver)
        if (actionQueueLazy.isInitialized()) actionQueueLazy.value.release()
        super.onCleared()
    }
    // Members the screen activity reads.

    /** The window or emulator the remote PC captures now, as last reported. */
    val activeWindow: LiveData<WindowChangeMessage?> = MutableLiveData(null)

    /** The remote PC changed its capture; handled on the main thread like any capture change. */
    fun onWindowChanged(msg: WindowChangeMessage) {
        val apply = {
            (activeWindow as MutableLiveData<WindowChangeMessage?>).value = msg
            onCaptureChange(CaptureChange(msg.captureType, msg.windowId, msg.title, ByteString.EMPTY))
        }
        if (Looper.myLooper() == Looper.getMainLooper()) apply() else MainThread.post { apply() }
    }

    /** Sends a control command to the remote PC in order with the other commands. */
    fun sendMessage(msg: ComposeFunction) {
        getRemoteControl().sendControlDataAsync(msg.buildMessage())
    }

    /** The remote PC's secure desktop (UAC or lock screen) state, as last reported. */
    val secureDesktopState: LiveData<SystemStateHandler?> = MutableLiveData(null)

    /** The emulator list the activity merges the remote PC's reports into. */
    val emulatorList: MutableLiveData<List<RunningApp>>
        get() = runningApps

    val reconnectCount: Int
        get() = sessionHelper.reconnectCount

    val interruptCount: Int
        get() = sessionHelper.interruptCount
    /** The commands for the remote PC that wait for the connection; see ScreenActionQueue. */
    private val actionQueueLazy = lazy { ScreenActionQueue(getRemoteControl()) }

    fun actionQueue(): ScreenActionQueue = actionQueueLazy.value

    fun submitAction(action: ComposeFunction) = actionQueue().send(action)

    fun dispatchAction(action: ComposeFunction) = actionQueue().send(action)

    /** The launch control options handed to the remote PC with the pending app launch. */
    val launchOptions: LaunchAppControlConfig?
        get() = launchAppControlConfig

    /** The device's entry in the user's device lists. */
    fun device(): DeviceInfo? = getDeviceInfo()

    /** Sends the capture settings again after something local changed (logged with [reason]). */
    fun refreshStream(reason: String) {
        Logger.info("ScreenViewModel", "refresh stream: $reason")
        setCaptureConfig()
    }

    /** The phone's own screen size, the local entry of the resolution lists. */
    val localResolutions: List<ScreenSize>
        get() = listOfNotNull(localResolution.value)

    val gamepads: LiveData<List<InputDevice>>
        get() = gamepadDevices
    val keyboards: LiveData<List<InputDevice>>
        get() = keyboardDevices
    val mice: LiveData<List<InputDevice>>
        get() = mouseDevices

    /** The touch control mode: "touch_mode" (touch goes to the PC as touch) or a pointer mode. */
    private val touchControlMode = MutableLiveData(controlMode())

    /** True in a pointer (mouse) mode. */
    val mouseModeEnabled: LiveData<Boolean> = touchControlMode.map { it != "touch_mode" }
    val mouseModeLiveData: LiveData<Boolean>
        get() = mouseModeEnabled

    /** Stores the touch control mode and tells the pages. */
    fun setMouseMode(mode: String) {
        (settingsRepository as SettingsRepositoryImpl).controlMode = mode
        touchControlMode.value = mode
        // Entering pointer mode shows the pointer hint until the first pointer move (sendTouchPosition).
        if (mode == "pointer_mode") (showPointerHint as MutableLiveData<Boolean>).value = true
    }

    /**
     * The kind of input message the gesture layer turns touches into: "touch_mode" (touch
     * messages) or "pointer_mode" (mouse messages); the gesture container follows it.
     */
    val messageTypeFlow: Flow<String>
        get() = touchControlMode.asFlow()

    /** The pointer hint's visibility, as the hint page follows it. */
    val hintLiveData: LiveData<Boolean>
        get() = showPointerHint
    /** Asks the remote PC for its full emulator list again. */
    fun syncEmulators() {
        actionQueue().send(ListSnapshotAction().apply { fullRefresh = true })
    }

    /**
     * Waits until the emulator has started or failed to; once it runs, its capture is asked for.
     */
    suspend fun awaitEmulatorStart(instance: RunningApp) {
        val status = runningApps.asFlow()
            .map { list -> list.firstOrNull { it.vmIndex == instance.vmIndex }?.runStatus }
            .first { it == RunStatus.STATUS_RUNNING || it == RunStatus.STATUS_LAUNCH_ERROR }
        Logger.info("ScreenViewModel", "emulator ${instance.vmIndex} launch finished: $status")
        if (status == RunStatus.STATUS_RUNNING) {
            mumuScreenId = instance.vmIndex
            actionQueue().send(CaptureMumuAction(instance.vmIndex))
        }
    }
    /**
     * The session's connection changed: the session state follows (connected, or lost; losing a
     * connection that was up counts as a reconnect).
     */
    fun onConnectionStateChanged(state: ConnectState) {
        when (state) {
            ConnectState.CONNECTED -> screenState.value = ScreenState.CONNECTED
            ConnectState.DISCONNECTED -> {
                if (screenState.value == ScreenState.CONNECTED) {
                    sessionHelper.reconnectCount++
                }
                screenState.value = ScreenState.DISCONNECTED
            }
            else -> {}
        }
    }

    fun onNetworkQualityChanged(quality: Any?) {
        networkQuality.value = quality
    }
    /**
     * The screen is closing: the session's own jobs stop and waiting commands are dropped. The
     * device's streamer controller stays with the room service, which other pages share.
     */
    fun releaseSession() {
        isExiting = true
        statsJob?.cancel(null)
        statsJob = null
        reconnectJob?.cancel(null)
        reconnectJob = null
        highLagStateWatcher.holdJob?.cancel(null)
        highLagStateWatcher.holdJob = null
        if (actionQueueLazy.isInitialized()) actionQueueLazy.value.release()
    }
    /** The quality the user picked, as the display settings show it. */
    val selectedQuality: LiveData<FrameQuality>
        get() = qualityLiveData

    /** The custom bitrate in bits per second (counts only for custom quality). */
    val compressionRate: LiveData<Int>
        get() = customBitrateLiveData

    /** The emulator picked from the remote PC's list; the activity sets it. */
    val selectedEmulator = MutableLiveData<RunningApp?>(null)

    /** The low-latency (smooth) streaming setting. */
    val smoothMode: StateFlow<Boolean>
        get() = lowLatencyMode

    /** The device's safety settings, under the name the network status panel uses. */
    val securityConfigFlow: LiveData<RemoteDeviceSafetyConfig>
        get() = safetyConfigLiveData

    /** Each newly selected control layout; the gesture layer resets its key detectors on it. */
    val gestureInputFlow: Flow<ControlLayoutHolder>
        get() = pelraRixState.filterNotNull()

    /** The session state, as the toolbar reads it to recompute its visibility. */
    val toolbarStateFlow: StateFlow<ScreenState>
        get() = screenState

    /** The fold state of the phone, as the virtual-key pages read it. */
    val foldingScreenFlow: StateFlow<FoldingScreen?>
        get() = foldingScreenState

    /** Marks an emulator's run state in the list (the launch screen calls it before the PC answers). */
    fun setStatus(vmIndex: Int, status: RunStatus) = updateEmulatorStatus(vmIndex, status)

    fun setProgress(vmIndex: Int, progress: Int) = updateEmulatorProgress(vmIndex, progress)

    /** Sends one raw input event (a key or text command) to the remote PC. */
    fun sendInput(rawEvent: String) = sendRawEvent(rawEvent)

    /**
     * The id of the page the gesture guide's navigation host shows (its empty start page, a guide
     * step or its closing page); the session's own page is [destinationId].
     */
    val currentDestinationId: LiveData<Int> = MutableLiveData()

    /** The big (virtual) mouse cursor setting. */
    val bigCursor: LiveData<Boolean>
        get() = showVirtualMouse

    val virtualMouseLiveData: LiveData<Boolean>
        get() = showVirtualMouse

    /** Whether the on-screen mouse buttons are shown; the control centre toggles it. */
    val showMouseButtonsLiveData: LiveData<Boolean> = MutableLiveData(false)

    val cursorButton: LiveData<Boolean>
        get() = showMouseButtonsLiveData

    /** Set while a gesture is in progress on the gesture layer. */
    val gestureFlag: StateFlow<Boolean> = MutableStateFlow(false)

    /** Asks the remote PC for its emulator list again. */
    fun loadEmulators() = syncEmulators()

    fun selectMode(mode: String) = switchMode(mode)

    /** The remote cursor's shape, as the PC last reported it (CursorShape messages). */
    val cursorShape: LiveData<app.action.CursorShape?> = MutableLiveData(null)

    /** The impressive-mouse setting: the pointer stays captured whatever the remote cursor is. */
    val impressiveMode: LiveData<Boolean> by lazy { MutableLiveData(settings.impressiveMouse) }

    /** The VM index of the emulator being captured, or null outside an emulator capture. */
    fun currentEmulatorId(): Int? = getMumuScreenId()

    fun currentVmId(): Int? = getMumuScreenId()

    fun getCurrentScreenId(): Int? = currentScreenId.value

    val toolbarVisible: LiveData<Boolean>
        get() = showToolbar

    /** Switches between key mapping ("mode_vk") and the desktop ("mode_desktop"). */
    fun setInputMode(mode: String) = switchMode(mode)

    val volumeLiveData: LiveData<Int>
        get() = volume

    /** The fold state of the phone. */
    val foldState: StateFlow<FoldingScreen?>
        get() = foldingScreenState

    /** The size of the remote picture as the video content reports it. */
    val remoteSize: LiveData<android.graphics.Point> = MutableLiveData()

    /** Whether the private screen is on for the remote PC. */
    val privateScreenEnabled: StateFlow<Boolean>
        get() = isPrivateScreenOn

    /** Whether the emulator manage page is shown. */
    val emulatorManageVisible: LiveData<Boolean>
        get() = manageShowFlag

    /**
     * The PC's screens message: the screen list and the screen being captured follow it, and the
     * screen name is posted again.
     */
    fun updateScreenInfo(msg: app.action.TaskListHandler) {
        screenList.value = msg.taskList.toList()
        if (currentScreenId.value != msg.taskStatus) {
            currentScreenId.value = msg.taskStatus
        }
        postScreenNameEvent()
    }

    /**
     * The display the session shows now, as reported for the connection's render options: the
     * current screen's type with the saved display setting (none saved counts as the default and
     * the screen's own resolution). Null while no screen is known.
     */
    fun displaySnapshot(): DisplaySnapshot? {
        val screen = currentScreen() ?: return null
        val setting = displaySetting
        val strategy = DisplayStrategy.entries.getOrElse(setting?.mode ?: DisplayStrategy.DEFAULT.ordinal) { DisplayStrategy.UNKNOWN }
        val resolution = setting?.resolution ?: screen.currentResolution?.let { ScreenSize(it.width, it.height) }
        return DisplaySnapshot(screen.screenType, strategy, resolution, setting?.scale)
    }

    /** The last QoS report of the PC's encoder (capture type, encoder, video quality). */
    val qosStatsNotify: LiveData<app.action.FileDetailsHandler?> = MutableLiveData(null)

    /** The last system metrics the PC reported (general, setting and emulator metrics). */
    val systemMetrics: LiveData<app.action.MessageFieldsHandler?> = MutableLiveData(null)

    /** Called on the main thread with each system metrics message. */
    fun updateSystemMetrics(msg: app.action.MessageFieldsHandler) {
        (systemMetrics as MutableLiveData<app.action.MessageFieldsHandler?>).value = msg
    }

    /** The fold state, as the gesture layer reads it to fit its panels. */
    val foldStateFlow: StateFlow<FoldingScreen?>
        get() = foldingScreenState

    /** Whether the session shows in landscape, as the toolbar reads it to lay itself out. */
    val toolbarOrientationState: StateFlow<Boolean>
        get() = isLandscape

    /** The stream's current video content (frame size and source), as the emulator pages read it. */
    val frameContent: LiveData<VideoContent>
        get() = videoContent

    /** The PC's encoder report (qosStatsNotify), as the display settings panel reads it. */
    val encoderState: LiveData<app.action.FileDetailsHandler?>
        get() = qosStatsNotify

    /**
     * The manage-screen section has nothing to manage while the session streams one launched app
     * rather than the PC's screens.
     */
    val manageScreenHidden: LiveData<Boolean>
        get() = MutableLiveData(launchApp != null)

    /** Each new screen list from the PC; the display settings panel re-reads its rows on it. */
    val uiRefresh: LiveData<List<ScreenInfo>>
        get() = screenList

    /** True while the stream carries sound only (no picture to render); the surface page reads it. */
    val audioOnly: LiveData<Boolean> = MutableLiveData(false)

    /**
     * Each orientation change of the session; the gesture layer rebuilds its virtual-key detectors
     * on it, since they depend on the layout.
     */
    val vkModeCleanupFlow: StateFlow<Boolean>
        get() = isLandscape

    /** Leaving the desktop mode puts the desktop-only pointer controls away. */
    fun resetDesktopState() {
        (showMouseButtonsLiveData as MutableLiveData<Boolean>).value = false
    }

    /** The virtual-key menu shown ("edit_plan", "switch_plan"), as VKMenuTypeChange names it. */
    val menuType: LiveData<String> = MutableLiveData()

    /** The key pages of the docked keyboard; empty until the keyboard page has loaded them. */
    val keyboardItems: LiveData<List<Any>> = MutableLiveData(emptyList())

    /** True while a virtual-key menu page (plan editing or switching) is open over the picture. */
    val showVirtualKeyState: Flow<Boolean>
        get() = vkMenuDestination.asFlow().map { it != 0 && it != com.ixsavo.app.R.id.remoteScreenSurfaceFragment }

    /** True while the remote keyboard covers the picture (fullscreen). */
    val showTextInputState: Flow<Boolean>
        get() = keyboardState.map { it == app.model.KeyboardFullscreen }

    // The surface page observes these under its own names.

    /** Each new video frame content (source, rotation, viewport). */
    val surfaceLiveData: LiveData<VideoContent>
        get() = videoContent

    /** Whether the emulator manage page is shown; hiding it applies the last frame again. */
    val indexLiveData: LiveData<Boolean>
        get() = manageShowFlag

    /** Each capture change the PC reports; an emulator capture pages to that VM's surface. */
    val resolutionLiveData: LiveData<CaptureChange>
        get() = captureChangeLiveData

    /** The emulators on the remote PC; the running ones get a surface each in MuMu mode. */
    val rotationLiveData: LiveData<List<RunningApp>>
        get() = runningApps

    /** How many emulators run now; with none, MuMu mode renders no sound and the surface page idles. */
    val mumuState: LiveData<Int> = runningApps.map { list -> list.count { it.runStatus == RunStatus.STATUS_RUNNING } }

    /** The frame rate the stream runs at; the surface asks the display for it. */
    val eventLiveData: LiveData<Int>
        get() = fpsLiveData

    /**
     * After a launch request: follows the selected emulator until it runs (its capture is then
     * asked for) or fails to start.
     */
    suspend fun watchLaunchState() {
        val instance = selectedEmulator.value ?: return
        awaitEmulatorStart(instance)
    }

    /** True while the virtual-key pinch popup shows; the gesture layer leaves pinches to it. */
    val pinchActive = MutableStateFlow(false)

    /** True while the virtual-key roller popup shows; the gesture layer leaves drags to it. */
    val rollActive = MutableStateFlow(false)

    /** Touch mode option: a tap only clicks (no drag). */
    val flagK0Live: LiveData<Boolean> = MutableLiveData(false)

    /** Touch mode option: the pointer follows the finger. */
    val flagL0Live: LiveData<Boolean> = MutableLiveData(false)

    /** A resolution picked but not yet sent; it wins over [userResolution] in the next capture settings. */
    var pendingResolutionConfig: ResolutionConfig? = null

    fun hasPendingResolution(): Boolean = pendingResolutionConfig != null

    fun pendingResolution(): ResolutionConfig? = pendingResolutionConfig

    /** True while the PC has not reported any capture target yet. */
    val targetUnset: Boolean
        get() = captureChangeLiveData.value == null

    /** The session state as the gesture layer follows it (the same flow the toolbar reads). */
    val toolbarEventFlow: StateFlow<ScreenState>
        get() = screenState

    // The members below are what the screen activity reads and starts when it sets the session up.

    /** The remote cursor kind the PC last reported on the control channel (visible cursors only). */
    val cursorChange: LiveData<app.gamepad.CursorChange?> = MutableLiveData(null)

    /** True while a physical mouse is connected: its pointer is then captured for the remote PC. */
    val mouseCaptureEnabled = MutableStateFlow(false)

    /** The saved display setting of this device; the activity loads it in onCreate. */
    var displaySetting: DisplaySetting? = null

    /** The session's clipboard sync setting, loaded from the device's saved settings. */
    val clipboardSync = MutableLiveData(true)

    /** The streamer room's last state, for the loading view. */
    val roomState: MutableLiveData<RoomInfo?> = MutableLiveData(RoomInfo(ControllerRoomState.kControllerRoomUnknown))

    /** The remote PC's active window title, which key plans follow. */
    val activeWindowTracker = ActiveWindowTracker()

    /** The kind of device the session controls, for the session reports. */
    val deviceType: String
        get() = when {
            isPcMode -> "cloud_pc"
            isMumu -> "mumu"
            else -> "pc"
        }

    /** Cloud PC sessions report this phone's model with the quit event. */
    val reportDeviceModel: Boolean
        get() = isPcMode

    /** Raw input events from the virtual keys, which the activity hands back to [onVirtualKeyEvent]. */
    val virtualKeyEvent: LiveData<String> = EventLiveData<String>()

    /** Whether the game menu is open. */
    val gameMenuState: LiveData<Boolean> = MutableLiveData(false)

    /** Whether this phone may control the remote PC now (an assistance host can take it away). */
    val controlPermission: LiveData<Boolean> = MutableLiveData(true)

    /** Each device's saved session settings (fps, bitrate, quality, display, ...). */
    fun deviceConfigs(): DeviceConfigCache = DeviceConfigCache

    fun sendCommand(msg: ComposeFunction) = sendMessage(msg)

    fun onVirtualKeyEvent(rawEvent: String) = sendRawEvent(rawEvent)

    fun onGameMenuStateChanged(open: Boolean) {
        isMenuExpanded.value = open
    }

    /** Without control permission the phone's input is locked. */
    fun onControlPermissionChanged(allowed: Boolean) {
        (inputLockedLiveData as MutableLiveData<Boolean>).value = !allowed
    }

    /** Looks the device up again: whether it is listed and usable now. */
    suspend fun loadDeviceInfo() {
        val entry = withContext(Dispatchers.IO) { deviceRepository.find(deviceId) }
        deviceEnabled.value = entry != null && entry.enabled
    }

    /**
     * A VM the session captures that stopped, closed, crashed or was removed is no longer the
     * capture index.
     */
    suspend fun handleEmulatorNotify(vmIndex: Int, msg: com.ixsavo.proto.EmulatorNotifyMessage) {
        when (msg.notifyType) {
            app.protocol.MumuNotifyType.STOPPED, app.protocol.MumuNotifyType.CLOSED,
            app.protocol.MumuNotifyType.CRASHED, app.protocol.MumuNotifyType.REMOVED -> {
                if (mumuScreenId == vmIndex) {
                    Logger.info("ScreenViewModel", "captured vm $vmIndex ended: ${msg.notifyType}")
                    mumuScreenId = null
                }
            }
            else -> {}
        }
    }

    /** Every emulator message goes to the session's event stream, which the emulator pages read. */
    suspend fun onEmulatorMessage(msg: com.ixsavo.proto.EmulatorMessage) {
        eventFlow.emit(msg)
    }

    suspend fun updateVmStatus(msg: com.ixsavo.proto.VmStatusMessage) {
        updateEmulatorStatus(msg.vmIndex, msg.runStatus)
    }

    /** The stream's video content as it changes; a frame size change is logged. */
    suspend fun collectStreamEvents() {
        videoContentFlow.collect { content ->
            if (content.viewPort.width != videoWidth || content.viewPort.height != videoHeight) {
                videoWidth = content.viewPort.width
                videoHeight = content.viewPort.height
                Logger.info("ScreenViewModel", "video size ${videoWidth}x$videoHeight, type ${content.type}")
            }
        }
    }

    /**
     * Follows the streamer room and peer connection states until cancelled: the room state goes to
     * [roomState], the peer state to the connection info.
     */
    suspend fun collectControlState() {
        val controller = controller()
        val callback = object : app.connect2.StreamerCallback {
            override fun onRoomState(state: ControllerRoomState, reason: Int) {
                val info = roomState.value ?: RoomInfo(state)
                info.state = state
                roomState.value = info
            }

            override fun onConnectionState(state: PeerConnectionState, reason: Int) = updatePeerConnectionState(state)

            // The session's other events are the activity's own callbacks.
            override fun onConnected() = Unit
            override fun onDisconnected() = Unit
            override fun onStreamEnded() = Unit
            override fun onErrorReceived(errorState: ConnectState) = Unit
            override fun onStatusChanged(status: app.connect2.ConnectError) = Unit
            override fun onPositionChanged(position: Long) = Unit
        }
        controller.addCallback(callback)
        try {
            kotlinx.coroutines.awaitCancellation()
        } finally {
            controller.removeCallback(callback)
        }
    }

    /** The secure desktop state the PC reports is the session's system state. */
    suspend fun collectSystemState() {
        secureDesktopState.asFlow().collect { state ->
            (systemState as MutableLiveData<SystemStateHandler?>).value = state
        }
    }

    /** Keeps the connected gamepads, keyboards and mice listed while the activity is started. */
    suspend fun collectInputState() {
        val manager = DeviceUtils.appContext().getSystemService(android.content.Context.INPUT_SERVICE) as android.hardware.input.InputManager
        kotlinx.coroutines.flow.callbackFlow<Unit> {
            val listener = object : android.hardware.input.InputManager.InputDeviceListener {
                override fun onInputDeviceAdded(deviceId: Int) { trySend(Unit) }
                override fun onInputDeviceRemoved(deviceId: Int) { trySend(Unit) }
                override fun onInputDeviceChanged(deviceId: Int) { trySend(Unit) }
            }
            trySend(Unit)
            manager.registerInputDeviceListener(listener, MainThread.handler())
            awaitClose { manager.unregisterInputDeviceListener(listener) }
        }.collect {
            val devices = InputDevice.getDeviceIds().toList().mapNotNull { InputDevice.getDevice(it) }.filter { !it.isVirtual }
            (gamepadDevices as MutableLiveData<List<InputDevice>>).value = devices.filter { app.input3.InputDeviceKinds.isGamepad(it) }
            (keyboardDevices as MutableLiveData<List<InputDevice>>).value = devices.filter { app.input3.InputDeviceKinds.isKeyboard(it) }
            (mouseDevices as MutableLiveData<List<InputDevice>>).value = devices.filter { app.input3.InputDeviceKinds.isMouse(it) }
        }
    }

    /** While the cloud PC's session is resumed, its device info is fetched again. */
    suspend fun collectObnoDexState() {
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin }
            ?: throw IllegalStateException("No IPlugin of " + ObnoDexPlugin::class + " was found! Has you register it?")
        PluginManager.installPlugin(plugin)
        val result = (plugin as ObnoDexPlugin).obnoDexManager().refresh(deviceId)
        Logger.info("ScreenViewModel", "cloud pc info refreshed: $result")
    }

    /** The cloud PC's fetched info: the device counts as usable only while the cloud PC runs. */
    fun onObnoDexStateChanged(device: DeviceInfo?) {
        val record = device?.obnoDex ?: return
        Logger.info("ScreenViewModel", "cloud pc state: ${record.status}")
        deviceEnabled.value = record.isRunning()
        (costInfoFlow as MutableStateFlow<app.device.model.CostSample?>?)?.value = record.costSample
    }

    /** On a new activity, the session state drives the activity's input views again. */
    suspend fun restoreSession(activity: com.ixsavo.app.ui.activity.ScreenActivity) {
        val observer = app.screen.ScreenStateObserver(activity)
        screenState.collect { observer(it) }
    }

    /**
     * Takes each new active window title on (the activity's activeWindowJob); the key-plan service
     * asks for the plans of that window (its focused_win_info).
     */
    suspend fun watchActiveWindow() = kotlinx.coroutines.coroutineScope {
        launch { activeWindowTracker.currentTitle.flow.collect { pelraRixService.focusedGame.state.value = it } }
        activeWindowTracker.watch()
    }

    /** Mouse capture follows whether a physical mouse is connected (the activity's mouseCheckJob). */
    suspend fun watchMouseState() {
        mouseDevices.asFlow().collect { mice -> mouseCaptureEnabled.value = mice.isNotEmpty() }
    }

    // s4tool: members the session toolbar pages read.

    /** True hides the network panel's "show statistics" switch; unset (null) leaves it shown. */
    val hideStatsInfoSwitch = MutableLiveData<Boolean>()

    /**
     * What the remote side reported about itself (client type, capture method, encoder); unset
     * until it reports. The control center and the network panel read it.
     */
    val hostInfo = MutableLiveData<app.action.HostInfo>()

    /** The host info, under the name the control center observes it by. */
    val settingsState: LiveData<app.action.HostInfo>
        get() = hostInfo

    /** Smart mouse control, seeded from the stored option; the advanced options page writes both. */
    val smartMouseState: StateFlow<Boolean> by lazy { MutableStateFlow(settings.smartMouse) }

    /** False disables the control center's general tiles; unset counts as enabled. */
    val generalEnabled = MutableLiveData<Boolean>()

    /**
     * Whether leaving through the control center's exit tile asks first: on a cloud PC it does (as
     * ScreenActivity's back handling for cloud PCs), elsewhere the session ends at once.
     */
    fun shouldConfirmExit(): Boolean = isObnoDex()

    // s4session: members the connect request (ScreenBridge.getTimer) reads.

    /**
     * The quality level a connect request carries while CUSTOM is selected: the device's default
     * level. The custom bitrate itself is sent with the capture config once connected
     * (needApplyCaptureConfig).
     */
    val customQuality: FrameQuality
        get() = defaultQuality

    /**
     * Whether the display menu shows a screen that follows the remote side's resolution as the
     * bare size, without the "follows the PC" wording: a cloud PC has no display of its own that
     * the size could follow.
     */
    fun isPlainResolutionText(): Boolean = isObnoDex()

    // s5tool: members the control center reads (one block, added by helper s5tool).

    /** The key plan's transparency as stored (vk_transparency); the key-plan section reads it. */
    val keyPlanSetting: LiveData<Int> by lazy { MutableLiveData(settings.vkTransparency) }

    /**
     * The remote display in use: follows the screen list and the selected screen id. The control
     * center's display entry shows its name.
     */
    val remoteSettings: LiveData<ScreenInfo?> by lazy {
        MediatorLiveData<ScreenInfo?>().apply {
            addSource(screenList) { value = currentScreen() }
            addSource(currentScreenId) { value = currentScreen() }
        }
    }

    /**
     * True when the app was launched with key mapping switched on by its launch config (control
     * "key_mapping", as "multi_touch" is read above); the control center then keeps key mapping.
     */
    val forceKeyMappingLiveData: LiveData<Boolean> =
        MutableLiveData(launchAppControlConfig?.controls?.any { it.type == "key_mapping" && it.value == it.onValue } == true)

    /**
     * The emulator whose volume the control center's slider sets: the captured MuMu instance, null
     * when none is captured (then only the stored volume changes).
     */
    fun currentVolume(): Int? = getMumuScreenId()

    /** True while the control center has the on-screen keyboard shown. */
    val keyboardLiveData: LiveData<Boolean> = MutableLiveData(false)

    /** The control center's quick-options toggle, seeded from the stored option. */
    val quickOptionLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData(settings.quickOption) }

    /** Tablet touch mode, seeded from the stored option. */
    val tabletTouchModeLiveData: LiveData<Boolean> by lazy { MutableLiveData(settings.tabletTouchMode) }

    /** The on-screen keyboard mode the "more settings" page describes (0 automatic, 1 system). */
    val keyboardMode: MutableLiveData<Int> by lazy { MutableLiveData(settings.keyboardMode) }

    /** Whether the "more settings" page offers its PC-side entries: not for a cloud PC. */
    val extendSettingsEnabled: StateFlow<Boolean> by lazy { MutableStateFlow(!isObnoDex()) }

    /** The control state (keyboard lock) under the name the "more settings" page observes. */
    val controlState: LiveData<ControlStateVo>
        get() = controlStateVo

    /** True hides the menu entry: a session opened for one app has no desktop menu (as manageScreenHidden). */
    val menuHidden: LiveData<Boolean>
        get() = MutableLiveData(launchApp != null)

    /** Each request to show the toolbar, under the name the "more settings" page observes. */
    val toolbarEvent: LiveData<Unit>
        get() = toolbarRequest

    /** Whether the PC's virtual mouse device (unattended access) is on, as last switched from here. */
    val unattendedAccess = MutableStateFlow(false)

    /** The advanced options page's values (smart mouse, unattended access); it reloads on each. */
    val optionsState: Flow<Pair<Boolean, Boolean>>
        get() = kotlinx.coroutines.flow.combine(smartMouseState, unattendedAccess) { smart, unattended -> smart to unattended }

    /**
     * Asks the PC to switch its virtual mouse device (unattended access) on or off and completes
     * with its answer; no usable reply reads as ERROR. A switch the PC made (or already had) is kept
     * in [unattendedAccess].
     */
    fun toggleUnattendedAccessAsync(enable: Boolean): kotlinx.coroutines.Deferred<app.action.ResultCode> =
        viewModelScope.async {
            val reply = getRemoteControl().sendRpcRequest(app.action.FeatureSupportRequest(enable))
            val code = ((reply as? app.room.ParsedSuccess)?.value as? app.action.StatusResponseHandler)?.status
                ?: app.action.ResultCode.ERROR
            if (code == app.action.ResultCode.SUCCESS || code == app.action.ResultCode.NO_CHANGE) {
                unattendedAccess.value = enable
            }
            code
        }

    /**
     * Each MuMu settings reply (the metadata of a METRIC_MUMU system metrics message) goes on to the
     * session's event stream as well, where the emulator settings page (MuMuSettingsLoadAction)
     * takes the one for its emulator. systemMetrics belongs to this view model, so the observer
     * lives exactly as long as it.
     */
    private val mumuSettingsForwarder = androidx.lifecycle.Observer<app.action.MessageFieldsHandler?> { msg ->
        val config = msg?.metadata ?: return@Observer
        viewModelScope.launch { eventFlow.emit(config) }
    }

    init {
        systemMetrics.observeForever(mumuSettingsForwarder)
    }
    // s5alla: members the session-screen presenters in app/allavio read (one block, helper s5alla).

    /** The destination shown in the screen's nav host, as the gesture guide reads it. */
    val selectedScreenLiveData: LiveData<Int>
        get() = destinationId

    /** True while the right mouse button is held by a long press on the shortcut column. */
    var rightMouseLongPressed = false

    /** The right button's latched state; a released long press returns the button to it. */
    var rightMouseSelected = false

    /** The PC's input state (secure desktop / input locked), under the name the mouse presenters read. */
    val inputState: LiveData<SystemStateHandler?>
        get() = systemState

    /** The session toolbar's width in px, stored by the toolbar page while it is shown. */
    val toolbarWidth = MutableLiveData(0)

    /** The toolbar width, as the mouse thumb's drag limits read it. */
    val toolbarSize: LiveData<Int>
        get() = toolbarWidth

    /** The toolbar width, as the mouse thumb follows it to stay left of the toolbar. */
    val thumbEvents: LiveData<Int>
        get() = toolbarWidth

    /** The locally drawn pointer shows while the touch control mode is the pointer (mouse) mode. */
    val localMouseVisible: LiveData<Boolean>
        get() = mouseModeEnabled

    /** How many clipboard texts from the PC were copied into this phone's clipboard this session. */
    var clipboardReceiveCount = 0

    /** The clipboard sync switch of this device as a flow; each value (re)starts a sync while on. */
    fun clipboardFlow(): Flow<Boolean> = clipboardSync.asFlow()

    /** The remote client's kind as the last capture change reported it (the unlock hint needs a desktop). */
    val modelInfoLiveData: LiveData<CaptureChange>
        get() = captureChangeLiveData

    /** The lagging hint's state for this session; new QoS stats count once the PC has sent one. */
    private val laggingInfoManagerLazy = lazy {
        app.remote2.LaggingInfoManager(app.device2.PageStateSupplier { qosStatsNotify.value != null })
    }

    fun laggingInfoManager(): app.remote2.LaggingInfoManager = laggingInfoManagerLazy.value

    /** The PC's last QoS report, as the lagging check reads it. */
    val networkInfo: LiveData<app.action.FileDetailsHandler?>
        get() = qosStatsNotify

    /** The PC encoder's quality report (its video quality), as the network status panel reads it. */
    val qualityStateLiveData: LiveData<app.action.FileDetailsHandler?>
        get() = encoderState

    /** The frame rate asked of the PC. */
    fun targetFps(): Int = getFps()

    /** The quality level chosen for the stream. */
    fun selectedQuality(): FrameQuality = getQuality()

    // s6emu: the emulator page's MuMu support check (one block, helper s6emu).

    /**
     * The PC's emulator support, read when the user picks an emulator to capture: null until the
     * PC has announced its features; otherwise supportControl = its MuMu control feature is at
     * least the first version, installed = it has reported emulators.
     */
    val mumuMetrics: LiveData<app.emulator.MumuMetrics?>
        get() = MutableLiveData(
            getRemoteControl().roomConfig.takeIf { it != app.protocol.FeatureFlag() }?.let {
                app.emulator.MumuMetrics(
                    it.mumuControl >= app.protocol.MumuControlConstants.FF_MUMU_CONTROL_INIT_VERION.value,
                    !runningApps.value.isNullOrEmpty()
                )
            }
        )

    // s6stats: the network status panel's mobile-data prompt and traffic tally (one block, helper s6stats).

    /**
     * Whether leaving Wi-Fi with a custom quality of 50 Mbps or more offers the switch to automatic
     * quality; ticking the prompt's "don't ask again" box turns it off for this session.
     */
    var showAutoQualityPrompt = true

    /** Estimated stream traffic over mobile data this session; null until the first report off Wi-Fi. */
    val totalTraffic = MutableLiveData<Long>()

    /**
     * The running cloud PC's billing sample (the seconds used so far) as its info was last fetched
     * (onObnoDexStateChanged); the card's used-time row counts on from it. Null outside PC mode.
     */
    val costInfoFlow: StateFlow<app.device.model.CostSample?>? = if (isPcMode) MutableStateFlow(null) else null
}
