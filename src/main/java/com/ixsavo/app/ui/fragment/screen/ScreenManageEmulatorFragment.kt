/*
 * Shows the emulators the PC reports in a two-column grid, lets the user launch, restart or
 * refresh them, and closes itself once the launched emulator is the one being captured. Every
 * request goes out as an action on the activity-scoped ScreenViewModel's queue. LiveData observers
 * and collectors launched in the fragment's scope bring list changes, launch results and capture
 * starts back in. checkLaunchEmulatorSuccess is the exit point: it may first request an
 * orientation change and set pendingNavigationUp, so onConfigurationChanged finishes the
 * navigation. updateOrientationLayout recomputes padding, item spacing and status bar height on
 * creation and after each configuration change.
 */
package com.ixsavo.app.ui.fragment.screen

import app.action.AbstractFileInfoHandler
import app.action.ListSnapshotAction
import app.action.MetricsBuilder
import app.action.ScreenEventStatus
import app.devices.ui.EmulatorListAdapter
import app.core.BaseActivity
import app.dispatch2.SwitchLambda
import app.screen.keyboard.EmulatorMenuLambda
import app.screen.keyboard.ManageEmulatorLambda
import app.screen.keyboard.ManageEmulatorStateCollector
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.ixsavo.app.R
import com.ixsavo.app.databinding.FragmentScreenManageEmulatorBinding
import com.ixsavo.provider.BlinkFragment
import com.ixsavo.streamer.controller.VideoFrameType
import com.ixsavo.widget.dialog.MessageDialog
import com.tencent.mars.xlog.Log
import app.base.ComposeFunction as ScreenAction
import app.executors.ActivityUtils
import app.util2.ContextUtil
import app.util2.isLandscape
import app.emulator.EmulatorInstance
import app.config.ConfigHolder
import app.events.registerSafely
import app.ui2.UiHelpers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.stacktrace.Logger2 as Logger
import org.greenrobot.eventbus.Subscribe
import app.toolbar.ToastPopup
import app.protocol.ControlAction
import app.screen.keyboard.EmulatorSpanLookup
import app.ui.dispatch.ScrollCallback
import app.settings.EmulatorSettings
import app.settings.SettingsKeys
import app.toast.showFragmentPopup
import app.core3.ReporterRegistry as TimingTracker
import app.viewbinding.viewBinding
import app.device2.ScreenViewModel
import app.ui3.setPaddingOptional
import app.recycler.ui.GridSpacingItemDecoration
import app.recycler.ui.LoadingView

class ScreenManageEmulatorFragment : BlinkFragment(), OnApplyWindowInsetsListener {

    val binding by viewBinding(FragmentScreenManageEmulatorBinding::bind)

    lateinit var emulatorAdapter: EmulatorListAdapter

    private lateinit var spanSizeLookup: EmulatorSpanLookup

    private lateinit var layoutManager: GridLayoutManager

    /**
     * Scoped to the activity, so the emulator list, capture state and action queue are shared with
     * the activity and outlive this view; NONE means the lazy init is not synchronized.
     */
    val viewModel: ScreenViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity())[ScreenViewModel::class.java]
    }

    /**
     * Set up in onViewCreated and dismissed in onDestroyView; its action asks for a full list
     * refresh and its dismissal takes a plain list request back off the queue.
     */
    lateinit var cannotLaunchToast: ToastPopup

    /**
     * Four spacing sets; updateOrientationLayout picks one by orientation and isPad and installs
     * only that one.
     */
    private val portraitItemInsets =
        GridSpacingItemDecoration(0, UiHelpers.dp(20), UiHelpers.dp(20), UiHelpers.dp(10))

    private val landscapeItemInsets =
        GridSpacingItemDecoration(UiHelpers.dp(16), UiHelpers.dp(16), UiHelpers.dp(8), UiHelpers.dp(4))

    private val landscapeFoldedItemInsets =
        GridSpacingItemDecoration(UiHelpers.dp(16), UiHelpers.dp(16), 0, UiHelpers.dp(4))

    private val portraitFoldedItemInsets =
        GridSpacingItemDecoration(0, UiHelpers.dp(20), 0, UiHelpers.dp(10))

    var firstAttach = true

    var launchPopup: PopupWindow? = null

    var reportErrorPopup: PopupWindow? = null

    /**
     * Set when a launch succeeded but the activity first had to rotate; onConfigurationChanged
     * reads it to navigate up after the rotation.
     */
    private var pendingNavigationUp = false

    /**
     * The current watchLaunchState collector; startLaunch cancels the previous one before starting
     * another, and onDestroyView cancels it.
     */
    var launchJob: Job? = null

    /**
     * Requests a snapshot of one row only: the ListSnapshotAction holds just that index and leaves
     * fullRefresh unset.
     */
    fun refreshEmulator(index: Int) {
        val action = ListSnapshotAction()
        action.indexes.add(index)
        navigate(action)
    }

    /**
     * Pads the title and, on phones, the list so content clears the left cutout and
     * viewModel.rightInset, which must be non-null here. Only rotations 90 and 270 change padding.
     * Example, rotation 90 on a phone at density 3: dp(20) is 60 px, so with cutout.left 80 and a
     * right inset of 40, content gets left 140 and right 100.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        val rotation = binding.root.display.rotation
        Log.i("[${Logger.prefix}][ScreenManageEmulatorFragment]", "rotation $rotation, cutout $cutout")
        when (rotation) {
            Surface.ROTATION_90 -> {
                if (isPad()) {
                    binding.titleTv.setPaddingOptional(left = cutout.left, right = 0)
                } else {
                    binding.content.setPaddingOptional(
                        left = UiHelpers.dp(20) + cutout.left,
                        right = UiHelpers.dp(20) + viewModel.rightInset.value!!
                    )
                    binding.titleTv.setPaddingOptional(left = cutout.left, right = viewModel.rightInset.value!!)
                }
            }
            Surface.ROTATION_270 -> {
                if (isPad()) {
                    binding.titleTv.setPaddingOptional(left = 0, right = 0)
                } else {
                    binding.content.setPaddingOptional(
                        left = UiHelpers.dp(20),
                        right = UiHelpers.dp(20) + viewModel.rightInset.value!!
                    )
                    binding.titleTv.setPaddingOptional(left = 0, right = viewModel.rightInset.value!!)
                }
            }
            else -> {}
        }
        // Insets are returned unconsumed so child views still receive them.
        return insets
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    /**
     * Undoes onViewCreated: closes the launch popup, releases the timing reporter, marks the page
     * hidden, cancels the launch watcher and unregisters from config events.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        launchPopup?.dismiss()
        launchPopup = null

        TimingTracker.getReporter("MuMuList").release()
        viewModel.pageVisible.value = false
        launchJob?.cancel()
        launchJob = null
        ConfigHolder.DEFAULT_CONFIG.unregister(this)
        cannotLaunchToast.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast is needed because EmulatorMenuLambda takes a BaseActivity; it throws
        // ClassCastException if the host activity is of another type.
        val activity = requireActivity() as BaseActivity
        // The rows' callbacks: tap = capture (case 3), boot = launch (4), retry = restart (5),
        // more = the edit dialog, and a row's snapshot request (SwitchLambda 8).
        emulatorAdapter = EmulatorListAdapter(
            ManageEmulatorLambda(this, 3),
            ManageEmulatorLambda(this, 4),
            ManageEmulatorLambda(this, 5),
            EmulatorMenuLambda(activity, this),
            SwitchLambda(8, { index: Int -> refreshEmulator(index) })
        )
        // Two spans per row; the lookup, given this fragment, decides how many spans each item
        // takes.
        spanSizeLookup = EmulatorSpanLookup(this)
        val manager = GridLayoutManager(requireContext(), 2)
        manager.spanSizeLookup = spanSizeLookup
        layoutManager = manager
        // Runs before the grid gets its adapter, so the first layout already has the right
        // decoration and padding.
        updateOrientationLayout()

        binding.apply {
            content.layoutManager = layoutManager
            recyclerBg.updateLayoutParams<ViewGroup.LayoutParams> {
                // The background is 200 dp taller than the screen width. For example, a 1080 px
                // wide screen at density 3 gives 1080 + 600 = 1680 px.
                height = ContextUtil.screenSize().x + UiHelpers.dp(200)
            }
            // A zero change duration lets row updates and notifyDataSetChanged swap content
            // without a visible change animation.
            content.itemAnimator?.changeDuration = 0L
            content.addOnScrollListener(ScrollCallback(this))
            content.adapter = emulatorAdapter
            val refreshView = LoadingView(requireContext())
            refreshView.setBackgroundColor(UiHelpers.color(R.color.lightgray))
            refreshLayout.refreshView = refreshView
            // Pull to refresh asks for a full snapshot of every row.
            refreshLayout.setRefreshLoadFullyListener {
                navigate(ListSnapshotAction().apply { fullRefresh = true })
            }
            cannotLaunchToast = ToastPopup(actionPopupAnchor)
            cannotLaunchToast.setMessage(
                UiHelpers.string(R.string.mumu_cannot_launch),
                UiHelpers.string(R.string.mumu_cannot_launch_2)
            )
            cannotLaunchToast.setCloseVisible(true)
            cannotLaunchToast.onAction = {
                navigate(ListSnapshotAction().apply { fullRefresh = true })
            }
            // Closing the toast withdraws a queued plain list request instead of sending one.
            cannotLaunchToast.onDismiss = {
                popNavigation(ListSnapshotAction())
            }
        }

        // Startup requests a full snapshot and starts loading emulators before any observer is
        // attached.
        navigate(ListSnapshotAction().apply { fullRefresh = true })
        launchInScope {
            viewModel.loadEmulators()
        }
        // A state change for one emulator refreshes only that row's snapshot.
        viewModel.emulatorStateChanged.observe(viewLifecycleOwner) { index ->
            refreshEmulator(index)
        }
        // s6emu: each emulator list the PC reports (the activity merges it into viewModel.emulators)
        // becomes the rows, so emulators removed on the PC go too, and a pull's refresh ends with it.
        viewModel.emulators.observe(viewLifecycleOwner) { list ->
            emulatorAdapter.emulators.clear()
            emulatorAdapter.emulators.addAll(list)
            emulatorAdapter.notifyDataSetChanged()
            binding.refreshLayout.finishRefresh(true)
        }
        // The session's emulator messages (launch results) reach the page's rows and toasts.
        launchInScope(ManageEmulatorStateCollector(this))
        // A capture start goes through the same check as a launch message, so either path can
        // close the page.
        viewModel.startedCaptureIndex.observe(viewLifecycleOwner) { index ->
            checkLaunchEmulatorSuccess(index)
        }
        // Fills the rows at once from an already cached list and drops old snapshots, so a
        // re-created view does not start empty.
        val emulators = viewModel.emulators.value
        if (emulators != null) {
            emulatorAdapter.emulators.clear()
            emulatorAdapter.emulators.addAll(emulators)
            emulatorAdapter.snapshots.clear()
            emulatorAdapter.notifyDataSetChanged()
        }
        lifecycleScope.launch {
            viewModel.syncEmulators()
        }
        // Records the view-creation time under the same reporter name that onDestroyView releases.
        TimingTracker.getReporter("MuMuList")["view_created"] = SystemClock.elapsedRealtime()

        viewModel.pageVisible.value = true
        // The callback is tied to the view lifecycle, so it goes away with the view; while it is
        // registered, back always navigates up.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().navigateUp()
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, this)
        // Paired with unregister in onDestroyView.
        ConfigHolder.DEFAULT_CONFIG.registerSafely(this)
    }

    override val pageName: String get() = "mumu_multiple"

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-apply the orientation dependent layout once the new configuration is laid out.
        binding.root.doOnNextLayout {
            updateOrientationLayout()
        }
        // Second half of checkLaunchEmulatorSuccess: the requested rotation has now been applied,
        // so the page can close.
        if (pendingNavigationUp) findNavController().navigateUp()
    }

    @Subscribe
    fun onReportError(reportError: AbstractFileInfoHandler) {
        val message = "report error, action: ${reportError.fileType}, errorCode: ${reportError.fileCount}"
        Log.i("[${Logger.prefix}][ScreenManageEmulatorFragment]", message)
        if (reportError is ScreenEventStatus && reportError.fileCount == -2) {
            reportErrorPopup?.dismiss()
        }
    }

    /**
     * An emulator counts as launched (its first frame arrived, or it was already the current one):
     * the loading popup goes and the page closes once that emulator is the one being captured.
     */
    fun onEmulatorLaunched(vmIndex: Int) {
        reportErrorPopup?.dismiss()
        checkLaunchEmulatorSuccess(vmIndex)
    }

    /**
     * Closes the page only when the current video is an emulator frame and the view model's
     * capture index equals captureIndex; otherwise it only logs. A rotation of 90 or 270 means
     * landscape content: 270 % 180 = 90, so a portrait activity is first asked for sensor
     * landscape. A rotation of 0 or 180 while in landscape asks for portrait. When the orientation
     * already matches, it navigates up at once.
     */
    fun checkLaunchEmulatorSuccess(captureIndex: Int) {
        val videoContent = viewModel.videoContent.value
        val capturingIndex = viewModel.captureIndex()
        Logger.write(
            "ScreenManageEmulatorFragment",
            "check launch emulator $captureIndex success, video content: $videoContent, captureIndex: $capturingIndex"
        )
        if (viewModel.videoContent.value?.type == VideoFrameType.TYPE_MUMU_EMULATOR) {
            val currentIndex = viewModel.captureIndex()
            if (currentIndex != null && currentIndex == captureIndex) {
                reportErrorPopup?.dismiss()
                val rotated = viewModel.videoContent.value!!.rotation % 180 != 0
                // The activity has to switch orientation first; navigation up waits for the new configuration.
                var pendingNavigationUp = false
                if (rotated && !ActivityUtils.isLandscape(requireActivity())) {
                    viewModel.markOrientationRequest("mumu")
                    requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    pendingNavigationUp = true
                } else if (!rotated && ActivityUtils.isLandscape(requireActivity())) {
                    viewModel.markOrientationRequest("mumu")
                    requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    pendingNavigationUp = true
                }
                // onConfigurationChanged reads the field, not the local; the field is reset to
                // false when no rotation was needed.
                this.pendingNavigationUp = pendingNavigationUp
                Logger.write("ScreenManageEmulatorFragment", "pending navigation up, $pendingNavigationUp")
                if (!this.pendingNavigationUp) {
                    findNavController().navigateUp()
                }
            }
        }
    }

    /**
     * Removing every decoration before adding one keeps repeated calls from stacking spacing. Pad
     * padding waits for doOnLayout because it is a share of the root width: 10% per side in
     * landscape (2400 px gives 240 px) and 5% in portrait (1200 px gives 60 px).
     */
    fun updateOrientationLayout() {
        binding.apply {
            if (isLandscape()) {
                if (isPad()) {
                    root.doOnLayout {
                        val padding = (it.width * 0.1f).toInt()
                        content.setPaddingOptional(left = padding, right = padding)
                    }
                }
                while (content.itemDecorationCount > 0) {
                    content.removeItemDecorationAt(0)
                }
                content.addItemDecoration(if (isPad()) landscapeFoldedItemInsets else landscapeItemInsets)
                // In landscape the status bar spacer collapses to zero height.
                statusBar.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = 0
                }
            } else {
                titleTv.setPaddingOptional(left = 0, right = 0)
                if (isPad()) {
                    root.doOnLayout {
                        val padding = (it.width * 0.05f).toInt()
                        content.setPaddingOptional(left = padding, right = padding)
                    }
                } else {
                    content.setPaddingOptional(left = 0, right = 0)
                }
                while (content.itemDecorationCount > 0) {
                    content.removeItemDecorationAt(0)
                }
                content.addItemDecoration(if (isPad()) portraitFoldedItemInsets else portraitItemInsets)
                statusBar.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    val context = requireActivity()
                    // In portrait the spacer takes the platform status_bar_height dimension, or 0
                    // when that resource id is not found.
                    val statusBarHeightId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                    height = if (statusBarHeightId > 0) context.resources.getDimensionPixelSize(statusBarHeightId) else 0
                }
            }
        }
    }

    /**
     * Any orientation other than portrait, including an undefined one, counts as landscape.
     */
    fun isLandscape() = resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT

    /**
     * Sends the launch action, waits for the emulator to start, and replaces any running
     * launch-state watcher so only one watchLaunchState collects at a time.
     */
    fun startLaunch(instance: EmulatorInstance) {
        navigate(
            MetricsBuilder(instance.vmIndex, ControlAction.kMumuControlLaunch)
        )
        launchInScope {
            viewModel.awaitEmulatorStart(instance)
        }
        launchJob?.cancel()
        launchJob = null
        launchJob = launchInScope {
            viewModel.watchLaunchState()
        }
    }

    /**
     * Turns the chosen settings option into an action. An idle emulator gets it at once, with the
     * launched message shown as a popup; otherwise the action is sent only from the MessageDialog
     * callback.
     */
    fun handleLaunchResult(activity: AppCompatActivity, instance: EmulatorInstance, option: SettingsKeys, settings: EmulatorSettings) {
        val action = settings.toSettingsMap(option)
        if (instance.isIdle) {
            navigate(action)
            val text = getString(R.string.mumu_launched)
            showFragmentPopup(text)
            return
        }
        MessageDialog.show(activity.supportFragmentManager) {
            navigate(action)
        }
    }

    /**
     * All commands leave through the view model's action queue; popNavigation takes a queued one
     * back out.
     */
    fun navigate(action: ScreenAction) {
        viewModel.actionQueue().send(action)
    }

    fun popNavigation(action: ScreenAction) {
        viewModel.actionQueue().remove(action)
    }

    /** Whether the wide (pad) layout applies: the screen is in landscape. */
    private fun isPad(): Boolean = resources.configuration.isLandscape()

}
