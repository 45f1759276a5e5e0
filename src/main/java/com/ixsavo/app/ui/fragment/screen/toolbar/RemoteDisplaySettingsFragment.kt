/*
 * Lets the user tune a remote display's resolution, scale, frame rate, quality and bitrate, and
 * manage its screens, all through the activity's shared ScreenViewModel. When the view is created,
 * the fragment first consumes any resolution or scale index left on the nav back stack by a picker
 * screen and turns it into a modifyScreen request, then builds the form. A PlayerMenuController
 * owns the graphic-settings widgets; tab selections, seek bar drags and LiveData observers feed it
 * through small callback objects. Its coroutine scope hosts the bitrate flows and background jobs.
 * Every applied change ends by posting bar-visibility and view-model events on
 * ConfigHolder.DEFAULT_CONFIG.
 */
package com.ixsavo.app.ui.fragment.screen.toolbar

import kotlinx.coroutines.flow.mapNotNull
import worker.AnalyticsKey
import android.os.Bundle
import android.view.View
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.transition.TransitionSet
import app.config.ConfigHolder
import app.home.callbacks.DispatchCallback
import app.quality.QualityLabels
import com.ixsavo.app.databinding.FragmentRemoteDisplaySettingsBinding
import com.ixsavo.widget.dialog.MessageDialog
import com.tencent.mars.xlog.Log
import app.playback.menu.DragLabelHider
import app.state.ComposableLambda as ComposableContent
import model.ScreenSize as Resolution
import app.model2.BarVisibilityEvent
import events.ScreenViewModelEvent
import events.UnsupportedRemoteVersionEvent
import app.action.FeatureUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.SharingStarted
import app.playback.menu.SeekBarTouchListener
import app.playback.menu.SeekBarListener
import app.playback.menu.MenuPresenter
import app.playback.menu.VisibilityObserver
import app.playback.menu.FlowCollectorMap
import app.ui.settings.FlowMapper
import kotlinx.coroutines.flow.Flow
import app.ui.settings.ScrollDividerListener
import app.playback.menu.ScreenItemBinder
import app.playback.menu.SettingsFormatter
import app.playback.menu.PlayerMenuController
import app.action.FeatureUtils.Companion.isAtLeastV3
import kotlinx.coroutines.launch
import app.coroutine.MultiLambda
import app.stacktrace.Logger2
import app.screen.ObserverAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.quality.QualityItem
import app.protocol.Screen
import com.ixsavo.device.api.model.ResolutionConfig
import kotlinx.coroutines.flow.map
import app.device.model.RemoteDisplayState as ScreenState
import app.playback.menu.MobileDataUpdateJob
import app.ui.settings.FragmentResultHandler
import app.ui.settings.LambdaWrapper
import app.ui.settings.ObserveStateCollector
import app.ui.settings.RemoteDisplaySettingsInflater
import app.ui.settings.RemoteDisplaySettingsLambda
import app.ui.settings.RemoteDisplayDialogLambda
import app.playback.menu.MappedFlow
import app.ui.settings.TabSelectionHandler
import app.recycler.ui.TextItem
import app.analytics.params.AnalyticsParams as TrackParams
import app.transition.Fade
import app.transition.Slide
import app.viewbinding.viewBinding
import viewmodel.ResolutionChangeTask
import app.device2.ScreenViewModel
import app.screen.ViewModelInitializer
import app.ui3.gone
import app.ui3.setOnClickAction as onClick
import app.ui3.setMarginsOrKeep as updateMargins
import androidx.core.view.updatePadding as updatePaddings
import app.ui3.show as visible
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope
import app.util2.dpToPx

class RemoteDisplaySettingsFragment : ToolbarBaseFragment() {

    companion object {
        @JvmStatic
        fun qualityToValue(quality: QualityItem, bitrate: Int?): String {
            return when (quality.ordinal) {
                0 -> "auto"
                1 -> "1"
                2 -> "2"
                3 -> "8"
                4 -> "20"
                // custom quality: bitrate in Mbps
                5 -> (if (bitrate != null) (bitrate / 1000.0f / 1000.0f).toInt() else null).toString()
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Holds the controller built in onViewCreated, so it is set only after the graphic-settings
     * form has been fully wired.
     */
    var window0Controller: PlayerMenuController? = null

    val binding: FragmentRemoteDisplaySettingsBinding by viewBinding { RemoteDisplaySettingsInflater.invoke(it) }

    /**
     * The owner is the activity, so this fragment and any other using the same owner share one
     * ScreenViewModel instance and its state.
     */
    private val viewModelLazy: Lazy<Any?> =
        viewModel<ScreenViewModel>(ownerProducer = { requireActivity() })

    val viewModel: ScreenViewModel
        get() = viewModelLazy.value as ScreenViewModel

    /**
     * The order of steps matters: picker results are consumed and applied before the form is
     * built, so the form reads the view model after those requests are issued.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Entering fades in and leaving slides out, each over 200 ms.
        val enterSet = TransitionSet()
        enterSet.addTransition(Fade(view))
        enterSet.setDuration(200L)
        enterTransition = enterSet

        val exitSet = TransitionSet()
        exitSet.addTransition(Slide(view))
        exitSet.setDuration(200L)
        exitTransition = exitSet

        // The resolution picker returns an index into buildResolutionOptions; removing the key
        // right after reading it means the result is applied once and not again when the view is
        // recreated.
        val resolutionIndex = NavHostFragment.findNavController(this).currentBackStackEntry?.savedStateHandle?.get<Int>("result_resolution")
        if (resolutionIndex != null) {
            NavHostFragment.findNavController(this).currentBackStackEntry?.savedStateHandle?.remove<Int>("result_resolution")
            val message = "update resolution select: $resolutionIndex"
            Log.i("[${Logger2.prefix}][RemoteDisplaySettingsFragment]", message)
            val screen = viewModel.getScreenInfo()
            if (screen != null) {
                val option = viewModel.buildResolutionOptions(screen).getOrNull(resolutionIndex)
                if (option != null) {
                    // Option type 2 follows the local resolution, and localResolution must be
                    // non-null here or the assertion throws. Type 3 follows the remote's initial
                    // resolution, using 0x0 if it is unknown. Any other type uses the option's own
                    // width and height.
                    val (type, resolution) = when (option.type) {
                        2 -> Pair(ScreenState.FOLLOW_LOCAL, viewModel.localResolution.value!!)
                        3 -> {
                            val initResolution = screen.initResolution
                            Pair(ScreenState.FOLLOW_REMOTE, Resolution(initResolution?.width ?: 0, initResolution?.height ?: 0))
                        }
                        else -> Pair(ScreenState.NORMAL, Resolution(option.width, option.height))
                    }

                    // Converts the chosen state's ordinal to the tracking string: ordinal 2 gives
                    // "1", ordinal 3 gives "0" and all others give "2".
                    val resolutionType = when (type.ordinal) {
                        2 -> "1"
                        3 -> "0"
                        else -> "2"
                    }

                    // False only on protocol V3 or later when following local and the local size
                    // is not in the remote's resolution list; in every other case it is true.
                    val startResizeMove = if (viewModel.getRemoteControl().getProtocolVersion().isAtLeastV3() && type == ScreenState.FOLLOW_LOCAL) {
                        screen.resolutions.any { it.width == resolution.width && it.height == resolution.height }
                    } else {
                        true
                    }

                    val params = TrackParams.create()
                    params.put(AnalyticsKey.data_analysis_version, 1)
                    params.put(AnalyticsKey.content_string, resolutionType)
                    params.put(AnalyticsKey.type_bool, startResizeMove)

                    Log.i("[${Logger2.prefix}][RemoteDisplaySettingsFragment]", "try change resolution: $type, $resolution")
                    // Screen info is read again here, and nothing is applied if it has become null
                    // since the first read.
                    val screenInfo = viewModel.getScreenInfo()
                    if (screenInfo != null) {
                        // Older protocols always apply the change directly. On V3 or later,
                        // following local needs a matching remote resolution, following remote
                        // needs captureSetting of at least 2 or an unsupported-version event is
                        // posted, and a plain resolution is applied directly.
                        if (viewModel.getRemoteControl().getProtocolVersion().isAtLeastV3()) {
                            if (type == ScreenState.FOLLOW_LOCAL) {
                                if (screenInfo.resolutions.any { it.width == resolution.width && it.height == resolution.height }) {
                                    applyResolution(type, resolution)
                                } else {
                                    // resolution not supported by the remote screen: ask before applying
                                    MessageDialog.showResolutionWarning(childFragmentManager, MultiLambda(this, type, resolution, 16))
                                }
                            } else if (type == ScreenState.FOLLOW_REMOTE) {
                                val captureFeature = viewModel.getRemoteControl().getProtocolVersion()
                                if (captureFeature.captureSetting >= 2) {
                                    applyResolution(type, resolution)
                                } else {
                                    ConfigHolder.DEFAULT_CONFIG.post(UnsupportedRemoteVersionEvent())
                                }
                            } else {
                                applyResolution(type, resolution)
                            }
                        } else {
                            applyResolution(type, resolution)
                        }
                    }
                }
            }
        }

        // The scale picker result is consumed the same way as the resolution result, read once and
        // then removed.
        val scaleIndex = NavHostFragment.findNavController(this).currentBackStackEntry?.savedStateHandle?.get<Int>("result_scale")
        if (scaleIndex != null) {
            NavHostFragment.findNavController(this).currentBackStackEntry?.savedStateHandle?.remove<Int>("result_scale")
            val screen = viewModel.getScreenInfo()
            if (screen != null) {
                val dpiScale = screen.dpiScale
                // Negative or out-of-range indexes, and screens without dpi scaling, are ignored
                // without a request.
                if (dpiScale != null && scaleIndex >= 0) {
                    val dpis = dpiScale.dpis
                    if (scaleIndex < dpis.size) {
                        // The index refers to the dpi list in ascending order, e.g. dpis [150,
                        // 100, 125] sort to [100, 125, 150], so index 1 gives 125; any element
                        // that is not an Int makes the cast throw.
                        val scale = dpis.map { it as Int }.sorted()[scaleIndex]
                        val message = "update scale select, scale value: $scale"
                        Log.i("[" + Logger2.prefix + "][RemoteDisplaySettingsFragment]", message)
                        // A scale equal to the recommended dpi is tracked as "auto"; others are
                        // tracked as a percentage such as "125%".
                        val isAuto = scale == dpiScale.recommendedDpi
                        val params = TrackParams.create()
                        params.put(AnalyticsKey.data_analysis_version, 1)
                        params.put(AnalyticsKey.type_string, if (isAuto) "auto" else "$scale%")

                        val screenViewModel = viewModel
                        val handleResp = DispatchCallback(13)
                        val scaleMessage = "change screen scale to $scale"
                        Log.i("[${Logger2.prefix}][ScreenViewModel]", scaleMessage)
                        // The request and both bus events are sent only while screen info exists.
                        if (screenViewModel.getScreenInfo() != null) {
                            screenViewModel.modifyScreen(scale = scale, handleResp = handleResp)
                            val bus = ConfigHolder.DEFAULT_CONFIG
                            bus.post(BarVisibilityEvent(true))
                            bus.post(ScreenViewModelEvent())
                        }
                    }
                }
            }
        }

        val root = binding.root
        setContentView(root)
        val formBinding = binding
        binding.titleBar.titleTv.setText(2131952010)
        val backIv = binding.titleBar.backIv
        backIv.onClick(RemoteDisplaySettingsLambda(this, 0))
        // Keeps the graphic settings block 16 dp clear of what follows it.
        formBinding.graphicSettingsLayout.root.updateMargins(bottom = dpToPx(16))

        val graphicSettingsLayout = formBinding.graphicSettingsLayout
        val screenViewModel = viewModel
        // The controller is tied to the fragment's lifecycleScope and takes the resolution and
        // scale click handlers, which open the pickers whose results are read above.
        val controller = PlayerMenuController(graphicSettingsLayout, screenViewModel, lifecycleScope)
        val fpsViewModel = viewModel
        controller.onResolutionClick = RemoteDisplaySettingsLambda(this, 3)
        controller.onScaleClick = RemoteDisplayDialogLambda(this, 0)

        val currentFps = screenViewModel.getCurrentFps()
        val fpsItems = controller.fpsOptions().map { TextItem(it.second) }
        // Gives -1 when the current fps is not among the options.
        val selectedFps = controller.fpsOptions().indexOfFirst { it.first == currentFps }
        val disabledFps = if (screenViewModel.isLimitedMode()) screenViewModel.getLimits()?.disabledFps?.toSet() else null
        // Outside limited mode, or without limits, this stays null. Otherwise it holds the indexes
        // of options whose fps is absent from the limits' disabled list.
        val disabledFpsIndexes = disabledFps?.let { disabled ->
            controller.fpsOptions().withIndex().filter { !disabled.contains(it.value.first) }.map { it.index }.toSet()
        }
        val fpsTabLayout = graphicSettingsLayout.fpsTabLayout
        fpsTabLayout.setTabs(fpsItems, selectedFps, disabledFpsIndexes)
        fpsTabLayout.setOnTabSelectedListener(TabSelectionHandler(controller, 1))

        val bitrate = screenViewModel.bitrate.value
        // Converts bits per second to whole Mbps, with a null bitrate counting as 0; clamping
        // keeps the value inside the slider's first and last values.
        val bitrateMbps = if (bitrate != null) (bitrate / 1000.0f / 1000.0f).toInt() else 0
        val bitrateSteps = SettingsFormatter.sliderValues
        val clampedBitrate = bitrateMbps.coerceIn(bitrateSteps[0], bitrateSteps.last())
        // map the bitrate onto the seek bar by linear interpolation between neighbouring steps
        var step = 0
        var progress = 0
        // Finds the first pair of neighbouring values enclosing the bitrate and scales its
        // position into the matching progress range. For example, if the values were 10 and 20 and
        // the progress steps 40 and 60, a bitrate of 15 gives (5/10)*20+40 = 50. The loop checks
        // step indexes 0 to 4, so the value table needs at least six entries, and past step 5 the
        // last progress step is used.
        while (true) {
            val progressSteps = SettingsFormatter.sliderSteps
            if (step >= 5) {
                progress = progressSteps.last()
                break
            }
            val nextStep = step + 1
            val upper = bitrateSteps[nextStep]
            if (clampedBitrate <= upper) {
                val lower = bitrateSteps[step]
                val lowerProgress = progressSteps[step]
                progress = ((clampedBitrate - lower).toFloat() / (upper - lower) * (progressSteps[nextStep] - lowerProgress) + lowerProgress).toInt()
                break
            }
            step = nextStep
        }

        // progressFlow holds the seek bar's raw position, and bitrateFlow is derived from it.
        val progressFlow = MutableStateFlow(progress)
        val progressMapper = MappedFlow(progressFlow, 0)
        val sharing = SharingStarted.Eagerly
        val scope = controller.scope
        // Eager sharing starts collecting at once in the controller's scope, so bitrateFlow
        // carries the initial progress before anything subscribes.
        val bitrateFlow = progressMapper.stateIn(scope, sharing, progress)
        // Both drag flows start idle, with null progress and dragging false, until the seek bar
        // listeners update them.
        val dragProgressFlow = MutableStateFlow<Long?>(null)
        val draggingFlow = MutableStateFlow(false)

        val qualityItems = controller.qualityOptions().map { TextItem(QualityLabels.name(it), QualityLabels.description(it, QualityLabels.bitrateConfig())) }
        // The selected quality index is found like the fps index, giving -1 when the current
        // quality is not offered.
        val selectedQuality = controller.qualityOptions().indexOfFirst { it == screenViewModel.getCurrentQuality() }
        val disabledQualities = if (screenViewModel.isLimitedMode()) screenViewModel.getLimits()?.disabledQualities?.toSet() else null
        // This index set is built like the fps one, but compares each option's limit key from
        // QualityLabels with the disabled list.
        val disabledQualityIndexes = disabledQualities?.let { disabled ->
            controller.qualityOptions().withIndex().filter { !disabled.contains(QualityLabels.limitKey(it.value)) }.map { it.index }.toSet()
        }
        val qualityTabLayout = graphicSettingsLayout.qualityTabLayout
        qualityTabLayout.setTabs(qualityItems, selectedQuality, disabledQualityIndexes)
        // Quality changes also receive bitrateFlow and the tab layout, because a quality choice
        // and the bitrate slider share state.
        qualityTabLayout.setOnTabSelectedListener(MultiLambda(controller, bitrateFlow, qualityTabLayout, 17))

        val limitedMode = screenViewModel.isLimitedMode()
        val bitrateLayout = graphicSettingsLayout.bitrateLayout
        // In limited mode the bitrate block is hidden, and none of its listeners, the compose
        // label or the drag and visibility jobs are set up.
        if (limitedMode) {
            bitrateLayout.root.gone()
        } else {
            val composeView = bitrateLayout.composeView
            composeView.setContent(app.state.standInView(ComposableContent(1261665674, LambdaWrapper(draggingFlow, bitrateFlow, progressFlow, bitrateLayout, 1), true)))
            val seekBar = bitrateLayout.seekBar
            // The seek bar starts at the interpolated progress, so it matches the value
            // bitrateFlow begins with.
            seekBar.progress = progress
            seekBar.setOnSeekBarChangeListener(SeekBarListener(progressFlow, dragProgressFlow, draggingFlow, controller, bitrateFlow))
            seekBar.setOnTouchListener(SeekBarTouchListener(bitrateLayout, dragProgressFlow, draggingFlow, controller))
            // These jobs run in the controller's scope, the same scope that hosts bitrateFlow.
            scope.launch(block = DragLabelHider(dragProgressFlow, draggingFlow, null) as suspend CoroutineScope.() -> Unit)
            scope.launch { VisibilityObserver(controller).observe() }
        }

        // LiveData nulls are dropped, so the mobile-data job sees only set quality and encoder
        // values.
        val qualityFlow = screenViewModel.qualitySetting.asFlow().filterNotNull()
        val encoderFlow = screenViewModel.encoderState.asFlow().filterNotNull()
        val mappedEncoderFlow = FlowMapper(encoderFlow, 2)
        val bitrateCollector = FlowCollectorMap(bitrateFlow, 0)
        scope.launch { MobileDataUpdateJob(qualityFlow, mappedEncoderFlow, bitrateCollector, controller).run() }
        // This collector runs in the fragment's lifecycleScope rather than the controller's scope.
        lifecycleScope.launch(block = ObserveStateCollector(controller, null, viewModel) as suspend CoroutineScope.() -> Unit)
        // Observing with the view lifecycle owner stops fps updates to the tabs once the view is
        // destroyed.
        fpsViewModel.fps.observe(viewLifecycleOwner, ObserverAdapter(12, TabSelectionHandler(controller, 0)))
        window0Controller = controller

        val manageScreenLayout = formBinding.manageScreenLayout
        val lifecycleOwner = viewLifecycleOwner
        val activityViewModel = viewModel
        // The presenter starts with an empty screen list; the two observers below supply the
        // screens and the current selection.
        val manageController = MenuPresenter(0)
        manageController.binding = manageScreenLayout
        manageController.viewModel = activityViewModel
        manageController.items = ArrayList<Screen>()
        activityViewModel.screens.observe(lifecycleOwner, ObserverAdapter(22, ScreenItemBinder(manageController, 0)))
        activityViewModel.selectedScreen.observe(lifecycleOwner, ObserverAdapter(22, ScreenItemBinder(manageController, 1)))
        // Screen management is hidden in "mode_mumu" connections or when manageScreenHidden is
        // true; a null flag leaves it visible.
        val isMumu = activityViewModel.connectMode.value == "mode_mumu"
        val manageRoot = manageScreenLayout.root
        if (!isMumu && activityViewModel.manageScreenHidden.value != true) {
            manageRoot.visible()
        } else {
            manageRoot.gone()
        }
        manageController.clickHandlers = RemoteDisplaySettingsLambda(this, 4)
        manageController.valueMap = RemoteDisplayDialogLambda(this, 2)
        manageController.pendingMap = RemoteDisplayDialogLambda(this, 0)
        manageController.callbackMap = RemoteDisplayDialogLambda(this, 1)

        formBinding.scrollView.setOnScrollChangeListener(ScrollDividerListener(formBinding, 4))

        // uiRefresh is observed with the view lifecycle owner, so its handler stops when the view
        // is destroyed.
        viewModel.uiRefresh.observe(viewLifecycleOwner, ObserverAdapter(12, RemoteDisplaySettingsLambda(this, 2)))
    }

    /**
     * Wide layouts use 16 dp side padding; otherwise each side gets 5% of the view width, e.g. a
     * 1080 px wide view gets 54 px, and a missing view gives 0.
     */
    override fun updatePadLayout() {
        super.updatePadLayout()
        val formBinding = binding
        val padding = if (isWideLayout()) {
            dpToPx(16)
        } else {
            ((view?.width ?: 0) * 0.05f).toInt()
        }
        formBinding.contentLayout.updatePaddings(left = padding, right = padding)
    }

    /**
     * Sends one resolution change for the given state and size. The response handler receives the
     * screen, state, size and protocol flag, and the flag is false when there is no screen info.
     */
    fun applyResolution(type: ScreenState, resolution: Resolution) {
        val screen = viewModel.getScreenInfo()
        val isAtLeastV3 = if (screen != null) viewModel.getRemoteControl().getProtocolVersion().isAtLeastV3() else false
        val screenViewModel = viewModel
        val handleResp = FragmentResultHandler(0, this, screen, type, resolution, isAtLeastV3)
        Log.i("[${Logger2.prefix}][ScreenViewModel]", "change screen resolution to $type, $resolution")
        // Without screen info nothing is sent and no events are posted.
        if (screenViewModel.getScreenInfo() == null) {
            return
        }
        val width = resolution.width
        val typeOrdinal = type.ordinal
        val height = resolution.height
        // The state travels to the remote as its enum ordinal, in the third field of the config
        // next to width and height.
        screenViewModel.modifyScreen(resolution = ResolutionConfig(width, height, typeOrdinal), handleResp = handleResp)
        // The follow-up task runs in the view model's scope, so it continues after this fragment's
        // view goes away.
        screenViewModel.viewModelScope.launch(block = ResolutionChangeTask(screenViewModel, resolution, type, null))
        val bus = ConfigHolder.DEFAULT_CONFIG
        bus.post(BarVisibilityEvent(true))
        bus.post(ScreenViewModelEvent())
    }
}
