/*
 * Shows the remote device's video on the host activity's surface view and keeps video, audio and
 * page state in step with the fragment's lifecycle and the shared ScreenViewModel. When the view
 * is created, it sets up a vertical ViewPager2 of StreamItem pages and attaches a
 * ScreenSurfaceCallback to the surface holder. It also routes seven LiveData streams to
 * SurfaceChangeHandler instances keyed 0 to 6, and collects videoContentFlow to follow emulator
 * rotation and refresh the page on show. onResume turns orientation reporting, video and audio on,
 * and onDestroyView turns them off again. Event-bus subscribers move the pager by fake drag and
 * leave for the emulator list when the selected mumu screen closes or fails.
 */
package com.ixsavo.app.ui.fragment.screen

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.RectF
import app.emulator.EmulatorInstance
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.get
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.config.ConfigHolder
import app.stacktrace.Logger2 as AppLog
import org.greenrobot.eventbus.Subscribe
import app.events.registerSafely
import app.ui.binding3.FragmentScreenSurfaceBinding
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.provider.BlinkFragment
import com.ixsavo.streamer.api.IPluginStreamer
import com.ixsavo.streamer.controller.VideoContent
import com.ixsavo.streamer.controller.VideoFrameType
import com.ixsavo.streamer.model.AudioRendererConfig
import com.ixsavo.streamer.model.VideoRendererConfig
import com.tencent.mars.xlog.Log
import controlproto.ControlAction
import utils.DeviceUtils as DisplayHelper
import app.protocol.MumuNotifyType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.ui.dispatch.PageChangeDispatcher
import plugin.PluginManager
import app.core3.ReporterRegistry
import app.device2.ScreenViewModel
import app.screen.keyboard.ScreenSurfaceCallback
import app.screen.keyboard.SurfaceChangeHandler
import app.model2.IndexedResult
import surfaceevents.ScrollSurfaceEndEvent
import surfaceevents.ScrollSurfaceEvent
import surfaceevents.ScrollSurfaceStartEvent
import app.devices.ui.StreamItem
import app.devices.ui.StreamerAdapter
import app.toast.showFragmentPopup
import app.viewbinding.viewBinding as createInflaterWrapper
import app.util2.resString

class ScreenSurfaceFragment : BlinkFragment() {
    /**
     * The binding is made by the viewBinding delegate from FragmentScreenSurfaceBinding.inflate,
     * and onCreateView returns its root.
     */
    val binding by createInflaterWrapper(FragmentScreenSurfaceBinding::inflate)
    /**
     * NONE gives no locking, so the first access must not race between threads; the ViewModel is
     * scoped to the owner returned by requireActivity().
     */
    val viewModel: ScreenViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity())[ScreenViewModel::class.java]
    }
    private lateinit var label: String
    /**
     * The first access throws ClassCastException unless the host is a ScreenActivity.
     */
    val screenActivity: ScreenActivity by lazy { requireActivity() as ScreenActivity }
    /**
     * Built on the activity's surface view, the same view that tuneVideoRender passes to
     * VideoRendererConfig and that videoRect measures.
     */
    val adapter: StreamerAdapter by lazy {
        StreamerAdapter(screenActivity.surfaceView)
    }

    private val surfaceItems: MutableList<Any> = mutableListOf()

    /**
     * Holds the exact callback added in onViewCreated so onDestroyView can remove it; it is null
     * between views.
     */
    private var surfaceCallback: ScreenSurfaceCallback? = null

    override val pageName: String get() {
        return "surface"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onDestroyView() {
        surfaceCallback?.let { screenActivity.surfaceView.holder.removeCallback(it) }
        surfaceCallback = null
        super.onDestroyView()
        // tuneVideoRender suspends, so the stop runs in a coroutine; stopRender does nothing if
        // isAdded is already false when it runs.
        launchInScope { stopRender() }
        // Pairs with onResume: ControlAction(10) is sent on resume and ControlAction(15) when the
        // view is destroyed.
        sendOrientationEvent(false)
        // Undoes the registerSafely call made in onViewCreated.
        ConfigHolder.DEFAULT_CONFIG.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Each resume sends the orientation action again and restarts video and audio; both of
        // those return early while their track index is below 0.
        sendOrientationEvent(true)
        requestVideoUpdate()
        updateAudioRender()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ConfigHolder.DEFAULT_CONFIG.registerSafely(this)
        binding.apply {
            with(surfacePager) {
                // Vertical, with user input off, so pages move only through the fake drag that the
                // scroll events drive.
                orientation = ViewPager2.ORIENTATION_VERTICAL
                isUserInputEnabled = false
                // The fragment's adapter gets one default StreamItem before it is attached, so the
                // pager starts with one page.
                submitSurfaceList(listOf(StreamItem()))
                registerOnPageChangeCallback(PageChangeDispatcher(1, this@ScreenSurfaceFragment))
                adapter = this@ScreenSurfaceFragment.adapter
            }

            val callback = ScreenSurfaceCallback(this@ScreenSurfaceFragment, this@apply)
            surfaceCallback = callback
            screenActivity.surfaceView.holder.addCallback(callback)
        }
        viewModel.apply {
            // Each stream gets its own SurfaceChangeHandler, told apart by index 0 to 6; binding
            // to viewLifecycleOwner stops delivery once the view is destroyed.
            surfaceLiveData.observe(viewLifecycleOwner, Observer(SurfaceChangeHandler(this@ScreenSurfaceFragment, 0)))
            indexLiveData.observe(viewLifecycleOwner, Observer(SurfaceChangeHandler(this@ScreenSurfaceFragment, 1)))
            resolutionLiveData.observe(viewLifecycleOwner, Observer(SurfaceChangeHandler(this@ScreenSurfaceFragment, 2)))
            rotationLiveData.observe(viewLifecycleOwner, Observer(SurfaceChangeHandler(this@ScreenSurfaceFragment, 3)))
            modeLiveData.observe(viewLifecycleOwner, Observer(SurfaceChangeHandler(this@ScreenSurfaceFragment, 4)))
            mumuState.observe(viewLifecycleOwner, Observer(SurfaceChangeHandler(this@ScreenSurfaceFragment, 5)))
            eventLiveData.observe(viewLifecycleOwner, Observer(SurfaceChangeHandler(this@ScreenSurfaceFragment, 6)))
        }
        // Records the view's creation time in elapsed realtime on the ConnectDevice reporter.
        ReporterRegistry.getReporter("ConnectDevice").apply {
            set("create_view", SystemClock.elapsedRealtime())
        }
        Log.i("[${AppLog.prefix}][surface]", "screen refresh rate: ${DisplayHelper.maxRefreshRate()}")
        // For each VideoContent, rotation is handled before the page check; the collector is
        // cancelled with the view's lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.videoContentFlow.collect { content ->
                handleMumuRotation(content)
                removeCurrentSurface(content)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.i("[${AppLog.prefix}][surface]", "onConfigurationChanged, orientation ${newConfig.orientation}")
    }

    /**
     * Stops video, then audio; stopAudioRender checks isAdded again before stopping audio.
     */
    suspend fun stopRender() {
        if (!isAdded) {
            return
        }
        if (isAdded) {
            tuneVideoRender(false)
        }
        stopAudioRender()
    }

    /**
     * Stops the video render and starts it again, used when the surface comes back (resume, or
     * the activity re-attaching its surface). Restarts only while a video track is known.
     */
    suspend fun restartVideoRender() {
        if (!isAdded) {
            return
        }
        tuneVideoRender(false)
        // The state is read after the stop, so a missing state or a track index below 0 leaves
        // video stopped.
        val state = viewModel.connectionState.value
        if (state != null && state.videoTrackIndex >= 0) {
            tuneVideoRender(true)
        }
    }

    /**
     * Non-suspending entry point that starts video; a null connection state or a videoTrackIndex
     * of -1 returns without launching anything.
     */
    fun requestVideoUpdate() {
        if (!isAdded) {
            return
        }
        val connectionSaveState = viewModel.connectionState.value
        if (!(connectionSaveState != null && connectionSaveState.videoTrackIndex >= 0)) {
            return
        }
        launchInScope { tuneVideoRender(true) }
    }

    /**
     * Both branches hand the call to the remote control's workContext on GlobalScope, so this
     * returns before audio changes and the work is not tied to the fragment. A null connection
     * state gives track index -1.
     */
    fun setAudioRender(enable: Boolean) {
        if (enable) {
            val remoteControl = viewModel.getRemoteControl()
            val config = AudioRendererConfig((viewModel.connectionState.value?.audioTrackIndex) ?: -1)
            GlobalScope.launch(remoteControl.workContext) {
                remoteControl.startAudio(config)
            }
        } else {
            val remoteControl = viewModel.getRemoteControl()
            val audioTrackIndex = (viewModel.connectionState.value?.audioTrackIndex) ?: -1
            GlobalScope.launch(remoteControl.workContext) {
                remoteControl.stopAudio(audioTrackIndex)
            }
        }
    }

    /**
     * Audio follows audioEnabled, except in mumu mode while mumuState is 0. Example: mode_mumu,
     * audioEnabled true and mumuState 0 gives setAudioRender(false). Nothing is sent when
     * audioTrackIndex is below 0.
     */
    fun updateAudioRender() {
        if (!isAdded) {
            return
        }
        var audioEnabled = viewModel.audioEnabled.value == true
        if (viewModel.modeLiveData.value == "mode_mumu" && viewModel.mumuState.value!! == 0) {
            audioEnabled = false
        }
        val connectionSaveState = viewModel.connectionState.value
        if (!(connectionSaveState != null && connectionSaveState.audioTrackIndex >= 0)) {
            return
        }
        setAudioRender(audioEnabled)
    }

    suspend fun tuneVideoRender(videoSwitch: Boolean) {
        // Any call made while the holder's surface is not valid does nothing, whether it starts or
        // stops.
        if (!screenActivity.surfaceView.holder.surface.isValid) {
            return
        }
        Log.i("[${AppLog.prefix}][surface]", "tuningVideoRender: videoSwitch = $videoSwitch")
        if (videoSwitch) {
            // The start config carries the track index (-1 without a connection state) and the
            // surface view to draw on.
            val config = VideoRendererConfig(
                (viewModel.connectionState.value?.videoTrackIndex) ?: -1,
                screenActivity.surfaceView
            )
            val remoteControl = viewModel.getRemoteControl()
            GlobalScope.launch(remoteControl.workContext) {
                remoteControl.startVideo(config)
            }
        } else {
            val remoteControl = viewModel.getRemoteControl()
            val trackIndex = (viewModel.connectionState.value?.videoTrackIndex) ?: -1
            // The streamer plugin has to be registered before rendering can be stopped
            val plugin = PluginManager.registeredPlugins.firstOrNull { it is IPluginStreamer }
                ?: throw IllegalStateException("No IPlugin of ${IPluginStreamer::class} was found! Has you register it?")
            // Stopping goes straight to the streamer plugin's controller service, keyed by the
            // room id and the track index, on the caller's context rather than on workContext.
            PluginManager.installPlugin(plugin)
            (plugin as IPluginStreamer).controllerService.stopVideoRender(remoteControl.roomId.get(), trackIndex)
        }
    }

    /**
     * Neither branch waits for the send to finish.
     */
    fun sendOrientationEvent(enabled: Boolean) {
        if (enabled) {
            viewModel.getRemoteControl().sendControlDataAsync(ControlAction(10))
        } else {
            viewModel.getRemoteControl().sendControlDataAsync(ControlAction(15))
        }
    }

    fun stopAudioRender() {
        AppLog.trace()
        if (!isAdded) {
            return
        }
        setAudioRender(false)
    }

    /**
     * Replaces the adapter content, redraws every page and ends any fake drag, then picks a page.
     * In mumu mode it picks the page whose surfaceId equals the mumu screen id; otherwise it picks
     * page 0. Example: ids [3, 7] and screen id 7 select page 1 without animation. A null or
     * unmatched id leaves the current page unchanged.
     */
    fun submitSurfaceList(list: List<StreamItem>) {
        Log.i("[${AppLog.prefix}][surface]", "surface list: $list")
        adapter.setContent(list)
        adapter.notifyDataSetChanged()
        binding.surfacePager.apply {
            endFakeDrag()
            if (viewModel.modeLiveData.value == "mode_mumu") {
                val intId: Int = viewModel.getMumuScreenId() ?: return
                val index = this@ScreenSurfaceFragment.adapter.content.indexOfFirst { streamItem ->
                    (streamItem as StreamItem).surfaceId == intId
                }
                if (index >= 0) {
                    setCurrentItem(index, false)
                }
            } else {
                setCurrentItem(0, false)
            }
        }
    }

    /**
     * Acts only on mumu frames in mumu mode with a known screen id. A quarter-turn asks for sensor
     * landscape, and 0 or 180 asks for portrait. Each request first adds the "mumu" block reason,
     * and nothing is requested when the activity already asks for that orientation.
     */
    fun handleMumuRotation(content: VideoContent) {
        if (!(viewModel.modeLiveData.value == "mode_mumu" && content.type == VideoFrameType.TYPE_MUMU_EMULATOR)) {
            return
        }
        if (viewModel.getMumuScreenId() == null) {
            return
        }
        // Example: rotation 270 gives 270 % 180 = 90, so rotate is true; rotation 180 gives 0, so
        // rotate is false.
        val rotate = (content.rotation % 180) != 0
        val requestedOrientation = requireActivity().requestedOrientation
        if (rotate && requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            Log.i("[${AppLog.prefix}][surface]", "mumu rotate to landscape")
            viewModel.addBlockReason("mumu")
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else if (!rotate && requestedOrientation != 1) {
            Log.i("[${AppLog.prefix}][surface]", "mumu rotate to portrait")
            viewModel.addBlockReason("mumu")
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * In mumu mode, the adapter updates the surface of the page on show when the frame's sourceId
     * matches that page's surfaceId; other frames are ignored. currentItem must index into
     * adapter.content.
     */
    fun removeCurrentSurface(content: VideoContent) {
        val currentItem = binding.surfacePager.currentItem
        if (viewModel.modeLiveData.value == "mode_mumu" && content.sourceId == (adapter.content[currentItem] as StreamItem).surfaceId) {
            adapter.updateCurrentSurface(currentItem)
        }
    }

    /**
     * Acts only on notices for the mumu screen now selected. Closed, stopped or removed goes to
     * the emulator list; crashed or error shows a popup first. Other codes, indices or modes are
     * ignored.
     */
    @Subscribe
    fun onNotifyEmulator(event: IndexedResult) {
        val result = event.result
        Log.i("[${AppLog.prefix}][surface]", "onNotifyEmulator ${event.index}, ${result.codec?.name}")
        if (viewModel.modeLiveData.value == "mode_mumu") {
            val screenId = viewModel.getMumuScreenId()
            if (screenId != null && screenId == event.index) {
                when (result.codec) {
                    MumuNotifyType.CLOSED, MumuNotifyType.STOPPED, MumuNotifyType.REMOVED -> {
                        screenActivity.navigateToEmulatorList()
                    }
                    MumuNotifyType.CRASHED, MumuNotifyType.ERROR -> {
                        val stringResource: String = getString(2131952582)
                        showFragmentPopup(stringResource)
                        screenActivity.navigateToEmulatorList()
                    }
                    else -> Unit
                }
            }
        }
    }

    @Subscribe
    fun onScrollSurface(event: ScrollSurfaceEvent) {
        if (!isAdded) {
            return
        }
        AppLog.log("onScrollSurface ${event.delta}")
        // The delta is negated before fakeDragBy, which only moves the pager between beginFakeDrag
        // and endFakeDrag.
        binding.surfacePager.fakeDragBy(-event.delta)
    }

    @Subscribe
    fun onScrollSurfaceStart(event: ScrollSurfaceStartEvent) {
        if (!isAdded) {
            return
        }
        // The pager's first child is cast to RecyclerView; this holds only while that child is the
        // pager's inner list.
        val surfacePager = binding.surfacePager
        // Stop any running scroll of the inner RecyclerView before the fake drag begins
        (surfacePager[0] as RecyclerView).stopScroll()
        // Opens the fake drag that onScrollSurface feeds and onScrollSurfaceEnd closes.
        binding.surfacePager.beginFakeDrag()
    }

    @Subscribe
    fun onScrollSurfaceEnd(event: ScrollSurfaceEndEvent) {
        if (!isAdded) {
            return
        }
        binding.surfacePager.endFakeDrag()
        val currentItem = binding.surfacePager.currentItem
        AppLog.log("onScrollSurfaceEnd, total scrolled ${event.totalScrolled}, curPage $currentItem")
        // A positive total on the first page, or a negative total on the last, shows the same
        // popup, since no page lies that way. Example: three pages, page 2, total -40 shows it;
        // total 40 on page 2 does not.
        if (event.totalScrolled > 0f && currentItem == 0) {
            val stringResource: String = resString(2131952595)
            showFragmentPopup(stringResource)
        } else if (event.totalScrolled < 0f && currentItem == adapter.content.size - 1) {
            val stringResource: String = resString(2131952595)
            showFragmentPopup(stringResource)
        }
    }

    // Read and written by app.screen.keyboard.SurfaceChangeHandler, which observes the session's
    // page values for this fragment.

    /** The running emulators last reported; the handler refills the list in place on a change. */
    val runningEmulators: MutableList<EmulatorInstance> = mutableListOf()

    /** The page mode ("mode_desktop", "mode_mumu") last seen; null before the first one. */
    var currentMode: String? = null

    /**
     * The MuMu state went above 0 (active) or back to 0 (inactive): audio is decided again, since
     * in mumu mode a state of 0 keeps audio off (see updateAudioRender).
     */
    fun onActive() = updateAudioRender()

    /**
     * Same as onActive: both recompute audio from the current mumu state.
     */
    fun onInactive() = updateAudioRender()

    /** Where the remote picture is on screen: the surface view's bounds after its zoom and pan. */
    fun videoRect(): Rect {
        val view = screenActivity.surfaceView
        val bounds = RectF(0f, 0f, view.width.toFloat(), view.height.toFloat())
        // view.matrix holds the view's scale, rotation and translation but not its place in the
        // parent, so left and top are added after mapping.
        view.matrix.mapRect(bounds)
        bounds.offset(view.left.toFloat(), view.top.toFloat())
        // Example: a 1080x1920 view scaled 0.5 about pivot 0,0 maps to (0,0,540,960); at left 100,
        // top 200 it becomes (100,200,640,1160). toInt drops fractions.
        return Rect(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
    }
}
