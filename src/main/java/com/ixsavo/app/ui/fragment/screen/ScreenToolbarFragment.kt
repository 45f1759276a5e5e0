/*
 * Runs the screen's toolbar: a toolbar container, a floating button that takes its place when the
 * toolbar collapses, and a nested navigation host for panels opened from the toolbar. Shared state
 * lives in the activity-scoped ScreenViewModel. Observers and flow collectors set up in
 * onViewCreated call updateRootVisibility, updateToolbarMode and showToolbarIfAllowed whenever
 * destinations, keyboard state, control mode or the manage flag change. A five-second runnable
 * posted on the root collapses the toolbar through showToolbarIfAllowed, and each inset pass
 * resizes the container for a display cutout before placing the floating button again.
 */
package com.ixsavo.app.ui.fragment.screen

import app.action.BaseAction
import worker.AnalyticsKey
import worker.AnalyticsScreen as AnalyticsPage
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.ixsavo.app.R
import com.ixsavo.app.databinding.FragmentScreenToolbarBinding
import com.ixsavo.provider.BlinkFragment
import app.startup2.StartupPlugin as ConfigPlugin
import account.api.SettingsStore as ConfigStore
import org.greenrobot.eventbus.Subscribe
import app.config.ConfigHolder
import app.events.registerSafely
import app.core2.ScreenBridge
import app.util2.HandlerUtil
import app.model.KeyboardHidden
import lifecycleext.launchOnResumed
import lifecycleext.repeatOnStarted
import app.stacktrace.Logger2 as Logger
import navigation.NavTarget
import plugin.PluginManager as PluginRegistry
import toolbarevents.NavigateEvent
import app.screen.keyboard.PanelClosedEvent
import app.screen.keyboard.PanelOpenedEvent
import app.screen.keyboard.ToolbarEventHandler
import app.screen.keyboard.ToolbarFlowCollector
import app.screen.keyboard.ToolbarLayoutChangeListener
import toolbarevents.ToolbarEvent
import toolbarmode.ToolbarMode
import analytics.Analytics
import app.viewbinding.viewBinding
import app.ui3.gone
import app.ui3.invisible
import app.ui3.show
import app.device2.ScreenViewModel
import java.util.concurrent.atomic.AtomicBoolean
import app.util2.dpToPx
import app.util2.navigateSafely
import app.util2.resColor
import app.util2.resDimen
import com.tencent.mars.xlog.Log

/**
 * Implements OnApplyWindowInsetsListener itself, so onResume can attach this fragment to the root
 * and onPause can detach it.
 */
class ScreenToolbarFragment : BlinkFragment(), OnApplyWindowInsetsListener {

    private val binding2 by viewBinding(FragmentScreenToolbarBinding::inflate)
    /**
     * Scoped to the activity, so ScreenVirtualKeyFragment in the same activity reads and writes
     * this same instance.
     */
    private val screenViewModel2: ScreenViewModel by viewModels({ requireActivity() })
    private val pageTag = "toolbar"

    override val pageName: String get() {
        return pageTag
    }

    private val _toolbarPadding = resDimen(R.dimen.toolbar_padding)
    /**
     * Subtracted from a right-side cutout in onApplyWindowInsets, so the toolbar grows by the
     * cutout minus 18 dp.
     */
    private val _cutoutPadding = dpToPx(18)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding2.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registerSafely call at the end of onViewCreated, so subscriber methods such
        // as onToolbarEvent stop receiving events once the view is destroyed.
        ConfigHolder.DEFAULT_CONFIG.unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Detaches the inset listener and cancels the pending collapse, so neither runs while
        // paused; onResume restores both.
        ViewCompat.setOnApplyWindowInsetsListener(binding2.root, null)
        binding2.root.removeCallbacks(hideToolbarRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Landscape only, as ToolbarFlowCollector registers it: a portrait row keeps its full width.
        if (screenViewModel2.toolbarOrientationState.value) {
            ViewCompat.setOnApplyWindowInsetsListener(binding2.root, this)
            // Asks for an inset pass now, so onApplyWindowInsets runs with the current cutout
            // instead of waiting for the next system change.
            ViewCompat.requestApplyInsets(binding2.root)
        }
        scheduleAutoHide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding2
        binding.toolbar.setBackgroundColor(resColor(R.color.toolbar_menu_background))
        binding.toolbar.onItemClick = ToolbarEventHandler(this, 0)
        binding.toolbarContainer.listener = ScreenBridge(this)
        // Tapping the floating button expands the toolbar without opening a panel.
        binding.floating.onClickListener = { showToolbar(false) }
        // Any change of the panel host's destination re-checks whether the root should be visible.
        navController.addOnDestinationChangedListener { _, _, _ -> updateRootVisibility() }

        screenViewModel2.toolbarRequest.observe(viewLifecycleOwner) { showToolbarIfAllowed() }
        // Both the manage flag and the control mode feed updateToolbarMode, so a change to either
        // picks the mode again.
        screenViewModel2.manageShowFlag.observe(viewLifecycleOwner) { updateToolbarMode() }
        screenViewModel2.controlMode.observe(viewLifecycleOwner) { updateToolbarMode() }
        screenViewModel2.vkMenuDestination.observe(viewLifecycleOwner) { updateRootVisibility() }
        screenViewModel2.fileMenuDestination.observe(viewLifecycleOwner) { updateRootVisibility() }

        lifecycle.repeatOnStarted {
            screenViewModel2.keyboardState.collect { updateRootVisibility() }
        }
        lifecycle.launchOnResumed {
            screenViewModel2.modeStateFlow.collect { updateToolbarMode() }
        }
        // Lays the toolbar out for the orientation: a column at the right edge in landscape, a row
        // at the bottom in portrait, the panels beside it.
        viewLifecycleOwner.lifecycle.repeatOnStarted { ToolbarFlowCollector(this@ScreenToolbarFragment)(this) }
        lifecycle.repeatOnStarted {
            // A second collector on the keyboard flow restarts the countdown, so the five seconds
            // run from the latest keyboard change.
            screenViewModel2.keyboardState.collect { scheduleAutoHide() }
        }
        ConfigHolder.DEFAULT_CONFIG.registerSafely(this)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        val rotation = binding2.root.display.rotation
        Logger.log(pageTag, "rotation $rotation, cutout $cutout")

        // Only a 270° rotation with a right cutout widens the container. Example at 3x density:
        // cutout.right 80 px, 18 dp = 54 px and a toolbar width of 150 px give a width of 176 px
        // and a menu cutout of 26 px.
        if (rotation == Surface.ROTATION_270 && cutout.right > 0) {
            Logger.log(pageTag, "onApplyWindowInsets, adjust toolbar padding")
            val container = binding2.toolbarContainer
            val params = container.layoutParams as ConstraintLayout.LayoutParams
            params.width = getToolbarWidth() + cutout.right - _cutoutPadding
            container.layoutParams = params
            binding2.toolbar.setMenuCutout(cutout.right - _cutoutPadding)
            // Waits for the toolbar's next layout before placing the button, because
            // updateFloatingPosition reads item locations that depend on the new width.
            binding2.toolbar.doOnLayout { updateFloatingPosition() }
            // Returns the insets unchanged, so nothing is consumed here.
            return insets
        }

        // Any other rotation, or no right cutout, resets the width and the menu cutout, which
        // undoes an earlier 270° adjustment after the device turns back.
        val container = binding2.toolbarContainer
        val params = container.layoutParams as ConstraintLayout.LayoutParams
        params.width = getToolbarWidth()
        container.layoutParams = params
        binding2.toolbar.setMenuCutout(0)
        binding2.toolbar.doOnLayout { updateFloatingPosition() }
        return insets
    }

    fun dispatchToolbarEvent(evt: BaseAction) {
        screenViewModel2.remoteControl.dispatch(evt)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Sets the floating button's anchorSide to 0 on every configuration change, then picks the
        // toolbar mode again for the new configuration.
        binding2.floating.anchorSide = 0
        updateToolbarMode()
    }

    @Subscribe
    fun onToolbarEvent(event: ToolbarEvent) {
        // An opened panel runs the collapse check, a closed panel pops the panel host, and a
        // navigate event opens the panel host at the event's target.
        when (event) {
            is PanelOpenedEvent -> showToolbarIfAllowed()
            is PanelClosedEvent -> closePanel()
            is NavigateEvent -> navigateTo(event.navTarget)
        }
    }

    // Places the floating button next to the toolbar's first item, or in the top corner on pads
    fun updateFloatingPosition() {
        Logger.trace()
        // On pads the button goes to the top-right corner. Example at 3x density with a root width
        // of 2400 px: x = 2400 − 120 − 18 = 2262 and y = 18.
        val position = if (isPadDevice) {
            intArrayOf(binding2.root.width - dpToPx(40) - dpToPx(6), dpToPx(6))
        } else {
            // On phones the button sits 8 dp up and to the left of the first item. An item at
            // (100, 500) at 3x density gives (76, 476).
            val firstItemLocation = binding2.toolbar.getFirstItemLocation()
            intArrayOf(firstItemLocation[0] - dpToPx(8), firstItemLocation[1] - dpToPx(8))
        }
        binding2.floating.setInitPosition(position)
    }

    // Hides the toolbar root while a VK menu, the soft keyboard or a file page is shown
    fun updateRootVisibility() {
        val vkMenu = screenViewModel2.vkMenuDestination.value
        var hideInFile = true
        // True for four fixed destinations of the key-menu host; hideInFile below ends true only
        // for two fixed file-menu destinations.
        val hideInVK = vkMenu == 2131363242 || vkMenu == 2131363241 || vkMenu == 2131363245 || vkMenu == 2131363247
        val keyboardHidden = screenViewModel2.keyboardState.value == KeyboardHidden
        val keyboardShown = !keyboardHidden
        val fileMenu = screenViewModel2.fileMenuDestination.value
        if (fileMenu != 2131362344 && fileMenu != 2131362856) {
            hideInFile = false
        }
        Log.i("[" + Logger.processTag + "][ScreenToolbarFragment]", "hideInVK $hideInVK, keyboardShown $keyboardShown, hideInFile $hideInFile")
        // The root shows only when all three checks pass: not one of those key-menu destinations,
        // keyboard hidden, and not one of those file destinations.
        if (!hideInVK && keyboardHidden && !hideInFile) {
            binding2.root.show()
            return
        }
        // Otherwise a visible root becomes INVISIBLE and keeps its layout space; a root that is
        // already invisible or gone is left as it is.
        if (binding2.root.visibility == View.VISIBLE) {
            binding2.root.invisible()
        }
    }

    fun closePanel() {
        // Navigates with one fixed action, then pops the top entry; the log records how many
        // back-stack entries remain.
        navController.navigateSafely(2131361889)
        navController.popBackStack()
        Logger.print("pop stack size: " + navController.currentBackStack.value.size)
    }

    /**
     * Posted by scheduleAutoHide. When it fires it calls the collapse check instead of hiding
     * directly, so nothing happens while a panel is open, while the manage flag is set or when the
     * collapse option forbids it.
     */
    val hideToolbarRunnable = Runnable {
        showToolbarIfAllowed()
    }

    fun showToolbar(navigate: Boolean) {
        val binding = binding2
        binding.floating.invisible()
        binding.toolbarContainer.show()
        binding.toolbarContainer.requestLayout()
        scheduleAutoHide()
        (screenViewModel2.toolbarExpanded as MutableLiveData<Boolean>).value = true
        if (navigate) {
            // With navigate true, also opens the panel host with no target.
            navigateTo(null)
        }
    }

    fun scheduleAutoHide() {
        val root = binding2.root
        // Removing the pending runnable first keeps a single countdown, measured from the latest
        // call.
        root.removeCallbacks(hideToolbarRunnable)
        binding2.root.postDelayed(hideToolbarRunnable, 5000)
    }

    /**
     * Looked up from the nested NavHostFragment on every access, so it works only while the view
     * binding exists.
     */
    val navController: NavController
        get() = binding2.navHostContainer.getFragment<NavHostFragment>().navController

    /** The session's view model shared with the parent screen fragment. */
    val viewModel: ScreenViewModel
        get() = screenViewModel2

    fun navigateTo(target: NavTarget?) {
        val page = AnalyticsPage.`$AppViewScreen`
        Analytics.params().put(AnalyticsKey.data_analysis_version, 1)
        AtomicBoolean(false)
        Analytics.params()
        val navController = navController
        // Pops back to a fixed destination, inclusive, before navigating, so the entries above it
        // are cleared first.
        navController.popBackStack(2131362163, true)
        // A target becomes the arguments arg_destination and arg_extra_params; a null target
        // navigates with no bundle.
        val bundle = if (target != null) {
            bundleOf(
                "arg_destination" to target.destinationId,
                "arg_extra_params" to target.extraParams()
            )
        } else {
            null
        }
        navController.navigateSafely(2131361886, bundle)
    }

    fun updateToolbarMode() {
        val value = screenViewModel2.controlMode.value
        val shouldShowEmulatorManage = screenViewModel2.manageShowFlag.value

        Log.i("[" + Logger.processTag + "][ScreenToolbarFragment]", "update toolbar mode, control mode: $value, manageShowFlag: $shouldShowEmulatorManage")
        // The manage flag outranks the control mode. When it is true the mode is EMULATOR_MANAGE
        // and the switch indicator leaves the layout.
        if (shouldShowEmulatorManage == true) {
            setToolbarMode(ToolbarMode.EMULATOR_MANAGE)
            binding2.switchMumuIndicator.visibility = View.GONE
            return
        }

        when {
            value == "mode_mumu" -> {
                setToolbarMode(ToolbarMode.MUMU)
            }
            value == "mode_vk" -> {
                setToolbarMode(ToolbarMode.GAME)
            }
            shouldShowEmulatorManage == false -> {
                setToolbarMode(ToolbarMode.NORMAL)
            }
        }
    }

    // Collapses the toolbar into the floating button when the configured collapse mode allows it
    fun showToolbarIfAllowed() {
        // Acts only while resumed, with the manage flag not true and the panel host on
        // ScreenFragment or on no destination.
        if (isResumed && screenViewModel2.manageShowFlag.value != true && !hasCurrentDestination()) {
            val plugin = PluginRegistry.registeredPlugins.firstOrNull { it is ConfigPlugin }
                ?: throw IllegalStateException("No IPlugin of ${ConfigPlugin::class} was found! Has you register it?")
            PluginRegistry.installPlugin(plugin)
            val config = (plugin as ConfigPlugin).configService as ConfigStore
            val collapseMode = config.autoHideToolbarOption
            // Option 0 collapses only in mode_vk, option 1 collapses in every mode, and any other
            // value never collapses. Example: option 0 with mode_mumu returns here and the toolbar
            // stays.
            if (if (collapseMode == 0) screenViewModel2.controlMode.value != "mode_vk" else collapseMode != 1) {
                return
            }

            val binding = binding2
            // Collapsing swaps the container for the floating button and records toolbarExpanded
            // as false.
            binding.toolbarContainer.invisible()
            binding.floating.show()
            binding.floating.scheduleAutoHide()
            (screenViewModel2.toolbarExpanded as MutableLiveData<Boolean>).value = false
        }
    }

    fun hasCurrentDestination(): Boolean {
        // A null destination counts as ScreenFragment, so an empty host reports false.
        return (navController.currentDestination?.id ?: R.id.ScreenFragment) != R.id.ScreenFragment
    }

    fun getToolbarWidth(): Int {
        // Pads use their own dimension. This is the base width that onApplyWindowInsets widens for
        // a cutout.
        return if (isPadDevice) {
            resDimen(R.dimen.toolbar_width_pad)
        } else {
            resDimen(R.dimen.toolbar_width)
        }
    }

    /**
     * Kept as one instance so updateToolbarInitPosition can cancel a pending post before posting
     * again.
     */
    private val _toolbarInitRunnable = Runnable {
        updateFloatingPosition()
    }

    /** The toolbar's views, as its orientation layout (ToolbarFlowCollector) reads them. */
    val binding: FragmentScreenToolbarBinding
        get() = binding2

    /** The toolbar's thickness as a row at the bottom (portrait). */
    val toolbarPaddingPx: Int
        get() = _toolbarPadding

    /**
     * Added to the toolbar container on each orientation layout: the container's next layout
     * places the floating button again (it removes itself on that call).
     */
    val navigationCallback: View.OnLayoutChangeListener = ToolbarLayoutChangeListener(this, 1)

    /** Places the floating button for the toolbar's new place once the current layout pass is over. */
    fun updateToolbarInitPosition() {
        binding2.root.removeCallbacks(_toolbarInitRunnable)
        binding2.root.post(_toolbarInitRunnable)
    }

    fun setToolbarMode(mode: ToolbarMode) {
        HandlerUtil.runDebugOnly { }
        Log.i("[" + Logger.processTag + "][ScreenToolbarFragment]", "set toolbar mode ${mode.name}")

        // The switch indicator is attached to the container only in MUMU mode while modeStateFlow
        // is true, and starts invisible. Every other case sets it GONE and detaches it.
        if (mode == ToolbarMode.MUMU && screenViewModel2.modeStateFlow.value) {
            binding2.switchMumuIndicator.invisible()
            binding2.toolbarContainer.indicator = binding2.switchMumuIndicator
        } else {
            binding2.switchMumuIndicator.gone()
            binding2.toolbarContainer.indicator = null
        }

        binding2.toolbar.setMode(mode)
    }
}
