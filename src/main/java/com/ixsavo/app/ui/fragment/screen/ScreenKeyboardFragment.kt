/*
 * Hosts an on-screen keyboard made of a tab strip and a three-page pager (docked, fullscreen,
 * floating), a hidden input view that receives committed text, and a hint banner. Keyboard state
 * lives in the activity-scoped ScreenViewModel's keyboardState. Event-bus handlers and
 * setKeyboardMode change that state through KeyboardEventCollector, while coroutines started in
 * onViewCreated collect heights and state for the life of the view. updateKeyViewHeight turns the
 * current state, screen size, orientation and lastKeyboardHeight into the pager height and
 * publishes it on keyboardHeightFlow, which keyboardOffset reads. Setup and teardown are paired:
 * child-fragment callbacks span onCreate to onDestroy, and bus registration spans onViewCreated to
 * onDestroyView.
 */
package com.ixsavo.app.ui.fragment.screen

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import android.graphics.PointF
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.config.ConfigHolder.DEFAULT_CONFIG as DEFAULT
import ui.tabs.TabLayoutMediator
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.provider.BlinkFragment
import com.ixsavo.screen_keyboard.databinding.FragmentScreenKeyboardBinding
import app.perf.ComponentFactory
import app.device2.PageListViewModel
import app.device2.ScreenViewModel
import app.ui.lambda.UiLambdaDispatcher
import app.util2.ViewInsetsBinder as OutputSurfaceController
import display.isTablet
import display.screenSize
import events.ClickSurfaceEvent
import app.model2.PointerMoveEvent
import app.gesture.GestureHelper as LayoutHelperImpl
import app.screen.keyboard.FullscreenLifecycleCallbacks
import app.screen.keyboard.KeyboardEventCollector
import app.screen.keyboard.KeyboardFlowCollector
import app.screen.keyboard.KeyboardFragmentObserver
import app.screen.keyboard.KeyboardLambda
import app.screen.keyboard.ImeHeightCollector
import app.screen.keyboard.KeyViewHeightCollector
import app.screen.keyboard.KeyboardTypeApplier
import keyboard.ShortcutKeyEventCollector
import app.screen.keyboard.KeyboardStateCollectorLauncher
import app.screen.keyboard.ScreenKeyboardBindingInflater
import app.screen.keyboard.ScreenKeyboardClickHandler
import keyboard.ScreenKeyboardHintRunnable
import app.screen.keyboard.ScreenKeyboardLambda
import app.screen.keyboard.TabData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.listeners.ListenerAdapter
import app.stacktrace.Logger2
import app.mapping.LambdaDispatcher
import app.model.KeyboardState
import app.model.KeyboardDocked
import app.model.KeyboardFloating
import app.model.KeyboardFullscreen
import app.model.KeyboardHidden
import app.devices.ui.ObnoDexViewModel
import app.protocol.FlagSource
import org.greenrobot.eventbus.Subscribe as j
import scopes.launchWithViewLifecycle
import softkeyboard.DisplayMode
import softkeyboard.KeyboardToggleEvent
import app.events.registerSafely
import app.recycler.ui.TabSelectionListener
import app.viewbinding.viewBinding as inflaterEx
import app.screen.ViewModelInitializer
import app.ui3.setDebouncedClickListener
import app.ui3.show
import kotlinx.coroutines.CoroutineScope
import app.util2.dpToPx

class ScreenKeyboardFragment : BlinkFragment(), keyboard.InputEventSink {
    val screenTag = "keyboard"
    override val pageName: String get() = screenTag
    /**
     * Built by the viewBinding delegate with ScreenKeyboardBindingInflater; onCreateView only
     * returns its root.
     */
    val binding: FragmentScreenKeyboardBinding by inflaterEx(ScreenKeyboardBindingInflater)

    /**
     * Shared with the activity, so its keyboardState outlives this view; onDestroyView resets it
     * to KeyboardHidden for that reason.
     */
    val keyboardInputViewModel: ScreenViewModel by activityViewModel()

    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first access must not race across threads.
     */
    val keyboardSurfaceViewModel: PageListViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(25, this, ScreenKeyboardLambda(this, 1)) as () -> PageListViewModel
    )

    /**
     * Tab order is docked, fullscreen, floating; each entry pairs a keyboard state, a title
     * resource and a page-fragment factory.
     */
    val keyboardTypes: List<TabData>
    /**
     * Registered recursively on the child fragment manager in onCreate and removed in onDestroy.
     */
    val keyboardCallback: FullscreenLifecycleCallbacks
    val surfaceLifecycle: OutputSurfaceController by lazy(KeyboardLambda(this, 1) as () -> OutputSurfaceController)
    /**
     * Holds the height last applied by updateKeyViewHeight, starting at 0; keyboardOffset
     * subtracts it from the root height.
     */
    val keyboardHeightFlow = MutableStateFlow(0)
    /**
     * No replay, but up to 5 pending events are buffered; when the buffer is full the oldest is
     * dropped, so emitting never suspends.
     */
    val eventFlow = MutableSharedFlow<Any>(
        extraBufferCapacity = 5, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * Read by updateKeyViewHeight as the docked fallback and lower bound, and as the value clamped
     * in fullscreen and floating modes.
     */
    var lastKeyboardHeight = 0
    /**
     * Stays null until the first ClickSurfaceEvent arrives on the bus.
     */
    var lastClickPoint: PointF? = null
    /**
     * Volatile, so a write on one thread is seen by reads on any other.
     */
    @Volatile
    var keyboardVisible = false

    init {
        keyboardTypes = listOf(
            TabData(KeyboardDocked, R.string.docked, ComponentFactory(15) as () -> Fragment),
            TabData(KeyboardFullscreen, R.string.fullscreen, ComponentFactory(16) as () -> Fragment),
            TabData(KeyboardFloating, R.string.floating, ComponentFactory(17) as () -> Fragment)
        )
        // Created here so the same instance is passed to both register and unregister.
        keyboardCallback = FullscreenLifecycleCallbacks(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The true flag also reports lifecycle events of nested child fragments, such as the
        // pager's pages.
        childFragmentManager.registerFragmentLifecycleCallbacks(keyboardCallback, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onCreate; doing it in onDestroyView would miss pages
        // restored before the next view.
        childFragmentManager.unregisterFragmentLifecycleCallbacks(keyboardCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches registerSafely in onViewCreated, so bus handlers, which launch in the view
        // lifecycle scope, never run without a view.
        DEFAULT.unregister(this)
        // Without this reset, the shared view model would still report a visible keyboard after
        // this view is gone.
        keyboardInputViewModel.keyboardState.value = KeyboardHidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dismisses any DialogFragment left in the child fragment manager, for example one
        // restored with its saved state.
        val dialogFragments = childFragmentManager.fragments
        for (dialogFragment in dialogFragments) {
            (dialogFragment as? DialogFragment)?.dismiss()
        }
        binding.apply {
            inputView.clearFocus()
            // Keep the input view below the status bar
            inputView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                val context = requireContext()
                // getIdentifier returns 0 when the dimension is not found, and the margin then
                // falls back to 0.
                val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
                topMargin =
                    if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
            }
            inputView.setOnCommitTextListener(
                LambdaDispatcher(15, this@ScreenKeyboardFragment)
            )
            val keyboardTabLayout = titleLayout.keyboardTabLayout
            keyboardTabLayout.apply {
                addOnTabSelectedListener(TabSelectionListener(2, this@ScreenKeyboardFragment))
            }
            titleLayout.closeIv.setDebouncedClickListener(
                ScreenKeyboardClickHandler(
                    this@ScreenKeyboardFragment, 2
                )
            )
            titleLayout.reverseSKLayout.setDebouncedClickListener(
                ScreenKeyboardClickHandler(
                    this@ScreenKeyboardFragment, 3
                )
            )
            titleLayout.finishSKLayout.setDebouncedClickListener(
                ScreenKeyboardClickHandler(
                    this@ScreenKeyboardFragment, 4
                )
            )
            keyViewPager.apply {
                // Swiping is disabled, so pages change only through tab selection; one neighbour
                // page on each side stays alive.
                isUserInputEnabled = false
                offscreenPageLimit = 1
                adapter = ObnoDexViewModel(this@ScreenKeyboardFragment, 1)
                val applicationInfo2 = keyViewPager.context.applicationInfo
                // The insets listener is installed only when the device runs below Android R or
                // the app targets below R.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || applicationInfo2.targetSdkVersion < Build.VERSION_CODES.R) {
                    ViewCompat.setOnApplyWindowInsetsListener(this, FlagSource(1))
                }
                // Links the tab strip to the pager; attach creates the tabs, which is why tooltips
                // are cleared after it.
                TabLayoutMediator(
                    keyboardTabLayout,
                    this,
                    false,
                    ListenerAdapter(
                        14,
                        this@ScreenKeyboardFragment
                    )
                ).attach()
                // An empty tooltip stops each tab from showing its title on long press.
                for (i in 0 until keyboardTabLayout.tabCount) {
                    keyboardTabLayout.getTabAt(i)?.view?.tooltipText = ""
                }
            }

            headerBinding.closeIv.setDebouncedClickListener(
                UiLambdaDispatcher(
                    11, this
                )
            )
        }
        // This collector and the collectors below are tied to the view lifecycle.
        surfaceLifecycle.apply {
            // Set before the collector below is launched, so the handler is in place when the
            // controller's flows start emitting.
            onAttachChanged = ScreenKeyboardClickHandler(this@ScreenKeyboardFragment, 1)
        }.also { controller ->
            viewLifecycleOwner.lifecycleScope.launch(block = KeyboardFlowCollector(null, this@ScreenKeyboardFragment, controller) as suspend CoroutineScope.() -> Unit)
        }
        // Collects imeHeights from the same lazily created surface controller.
        launchWithViewLifecycle(
            ImeHeightCollector(
                this@ScreenKeyboardFragment,
                surfaceLifecycle.imeHeights,
                null
            )
        )
        launchWithViewLifecycle(KeyViewHeightCollector(this, null))
        val eventBus = DEFAULT
        // Makes the methods marked with the bus's subscribe annotation (imported as j) receive
        // events until onDestroyView unregisters them.
        eventBus.registerSafely(this)
        launchWithViewLifecycle(KeyboardFragmentObserver(this, null))
        launchWithViewLifecycle(ShortcutKeyEventCollector(this, null))
        viewLifecycleOwner.lifecycleScope.launch(block = KeyboardStateCollectorLauncher(this@ScreenKeyboardFragment) as suspend CoroutineScope.() -> Unit)
    }

    /** The owner of the view models this page shares with the session screen: its activity. */
    fun requireOwner(): androidx.lifecycle.ViewModelStoreOwner = requireActivity()

    /**
     * Only records the point; other code reads lastClickPoint later.
     */
    @j
    fun onLastClickSurface(clickSurfaceEvent: ClickSurfaceEvent) {
        lastClickPoint = clickSurfaceEvent.point
    }

    /**
     * Show always opens docked mode, whatever mode was used last.
     */
    @j
    fun onSoftKeyboardControl(event: DisplayMode) {
        when (event) {
            DisplayMode.Show -> setKeyboardMode(KeyboardDocked)
            DisplayMode.Hide -> setKeyboardMode(KeyboardHidden)
        }
    }

    /**
     * Any visible mode (docked, fullscreen or floating) goes to hidden, and hidden goes to docked.
     */
    @j
    fun onSoftKeyboardToggle(event: KeyboardToggleEvent) {
        if (keyboardInputViewModel.keyboardState.value == KeyboardHidden) {
            setKeyboardMode(KeyboardDocked)
        } else {
            setKeyboardMode(KeyboardHidden)
        }
    }

    /**
     * Moves the surface by the change in zoom since the last call. Example: stored zoom 100, new
     * zoom 180 and gesture translationY -50 give a delta of 80, which is capped to 50, so
     * PointerMoveEvent(0, 50) is posted. A zero delta returns before storing anything, and
     * negative deltas are never capped.
     */
    fun translateSurface(zoom: Float) {
        var positiveValue = zoom - keyboardSurfaceViewModel.zoom
        Logger2.d(
            "ScreenKeyboardFragment",
            "try transBy $positiveValue"
        )
        if (positiveValue == 0.0f) {
            return
        }
        if (positiveValue > 0.0f) {
            val screenActivity = requireActivity() as ScreenActivity
            val translationY = (screenActivity.gestureHelper as LayoutHelperImpl).translationY
            Logger2.d(
                "ScreenKeyboardFragment",
                "transY $translationY"
            )
            val abs = Math.abs(translationY)
            if (positiveValue > abs) {
                positiveValue = abs
            }
        }
        DEFAULT.post(PointerMoveEvent(0.0f, positiveValue))
        // The requested zoom is stored even when the delta was capped, so the next delta is
        // measured from it rather than from the applied amount.
        keyboardSurfaceViewModel.zoom = zoom
        Logger2.i(
            "ScreenKeyboardFragment",
            "translate surface by keyboard, transBy $positiveValue"
        )
    }

    /**
     * isAdded is checked again before each element, so the rest of the list is skipped once the
     * fragment detaches during the loop.
     */
    override fun sendInputEvents(events: ArrayList<String>) {
        if (!isAdded) {
            return
        }
        for (element in events) {
            if (!isAdded) {
                continue
            }
            keyboardInputViewModel.handleRawEvent(element)
        }
    }

    /**
     * Returns silently when detached, because showHint needs the binding and context.
     */
    fun showToast(
        toast: String,
        showClose: Boolean
    ) {
        if (!isAdded) {
            return
        }
        showHint(toast, showClose)
    }

    /**
     * viewLifecycleOwner throws if there is no view, so this may only be called between
     * onViewCreated and onDestroyView.
     */
    fun setKeyboardMode(state: KeyboardState) {
        viewLifecycleOwner.lifecycleScope.launch(block = KeyboardEventCollector(this@ScreenKeyboardFragment, state) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Blank text is ignored. The banner becomes visible at alpha 0 and scale 1.05, and the posted
     * runnable runs after the next layout pass with the shared cancel flag, which is set to true
     * before posting.
     */
    fun showHint(
        text: String,
        showClose: Boolean
    ) {
        if (text.isBlank()) {
            return
        }
        val cancelFlag = Ref.BooleanRef()
        with(binding.headerBinding) {
            label.text = text
            closeIv.isVisible = showClose
            hintView.apply {
                cancelFlag.element = true
                show()
                alpha = 0.0f
                scaleX = 1.05f
                scaleY = 1.05f
                post(
                    ScreenKeyboardHintRunnable(
                        0,
                        this,
                        this@ScreenKeyboardFragment,
                        cancelFlag,
                        showClose
                    )
                )
            }
        }
    }

    /**
     * Space left above the keyboard: root height minus the keyboard height and the title bar
     * height. Example: root 2000, keyboard 800 and title 120 give 1080. Returns 0 when detached or
     * hidden.
     */
    val keyboardOffset: Int
        get() {
            if (!isAdded || keyboardInputViewModel.keyboardState.value == KeyboardHidden) {
                return 0
            }
            val rootLayout =
                binding.root
            val height = rootLayout.height
            val constraintLayout = binding.titleLayout.root
            val height2 = constraintLayout.height
            return height - (keyboardHeightFlow.value + height2)
        }

    /**
     * Chooses the pager height for the current state. Hidden gives 0. Docked with no items keeps
     * lastKeyboardHeight; otherwise it uses a screen-based size, raised to lastKeyboardHeight if
     * that is larger. Fullscreen and floating clamp lastKeyboardHeight between a lower bound
     * (maxHeight) and an upper bound (expectHeight). The result sets the pager's layout height and
     * keyboardHeightFlow.
     */
    fun updateKeyViewHeight() {
        var maxHeight: Int
        var expectHeight: Int
        val currentState = keyboardInputViewModel.keyboardState.value
        if (currentState == KeyboardHidden) {
            expectHeight = 0
        } else {
            var screenHeight: Int
            var minScreenHeight: Int
            if (currentState == KeyboardDocked) {
                val keyboardItems =
                    keyboardInputViewModel.keyboardItems.value
                if (keyboardItems == null || keyboardItems.isEmpty()) {
                    expectHeight = lastKeyboardHeight
                } else {
                    val isTablet = requireContext().isTablet
                    val screenView = requireActivity().screenSize.height
                    // Orientation value 1 is portrait, so this branch covers every other
                    // orientation. Phones get at least 200dp here.
                    val mode1 = if (resources.configuration.orientation != 1) {
                        val footerHeight = binding.titleLayout.root.height
                        if (isTablet) {
                            screenView / 4 - footerHeight
                        } else {
                            val currentScreenHeight = screenView * 2 / 5 - footerHeight
                            maxOf(currentScreenHeight, dpToPx(requireContext().resources, 200))
                        }
                    } else {
                        // Portrait example: a 2436 px screen gives 2436 * 300 / 812 = 900; with
                        // lastKeyboardHeight 700 the docked height is 900.
                        screenView * 300 / 812
                    }
                    val mode = maxOf(lastKeyboardHeight, mode1)
                    expectHeight = mode
                }
            } else if (currentState == KeyboardFullscreen || currentState == KeyboardFloating) {
                val isTablet = requireContext().isTablet
                screenHeight = requireActivity().screenSize.height
                minScreenHeight = binding.titleLayout.root.height
                val orientation2 = resources.configuration.orientation
                val isPortrait = orientation2 == 1
                if (isPortrait) {
                    if (isTablet) {
                        maxHeight = dpToPx(300) - minScreenHeight
                        expectHeight = dpToPx(500) - minScreenHeight
                    } else {
                        // Portrait phone example: a 2436 px screen gives bounds 900 and 1500. A
                        // lastKeyboardHeight of 870, which is within 50 of 900, becomes the lower
                        // bound itself.
                        maxHeight = screenHeight * 300 / 812
                        if (lastKeyboardHeight in (maxHeight - 50)..(maxHeight + 50)) {
                            maxHeight = lastKeyboardHeight
                        }
                        expectHeight = screenHeight * 500 / 812
                    }
                } else {
                    if (isTablet) {
                        maxHeight = screenHeight / 3 - minScreenHeight
                        expectHeight = screenHeight * 3 / 5 - minScreenHeight
                    } else {
                        // Landscape phone example: screen 1080, title 120 and 200dp = 525 give an
                        // upper bound of 744 and a lower bound of max(312, min(525, 744)) = 525. A
                        // lastKeyboardHeight of 400 then becomes 525.
                        expectHeight = screenHeight * 4 / 5 - minScreenHeight
                        val minHeightByScreen = screenHeight * 2 / 5 - minScreenHeight
                        maxHeight = maxOf(
                            minHeightByScreen,
                            minOf(dpToPx(requireContext().resources, 200), expectHeight)
                        )
                    }
                }
                val finalHeight = lastKeyboardHeight
                val newHeight = finalHeight.coerceIn(maxHeight, expectHeight)
                expectHeight = newHeight
            } else {
                // Reached for any keyboard state other than the four handled above.
                throw NoWhenBranchMatchedException()
            }
        }
        val parent = binding.keyViewPager
        val params = parent.layoutParams
        params.height = expectHeight
        // Published together with the layout change, so keyboardOffset sees the new height before
        // the next layout pass.
        keyboardHeightFlow.value = expectHeight
        parent.setLayoutParams(params)
    }

    companion object {
        @JvmStatic
        suspend fun applyKeyboardType(
            fragment: ScreenKeyboardFragment,
            state: KeyboardState
        ) {
            // Uses the fragment's lifecycleScope rather than the view's, and join makes the caller
            // suspend until the applier finishes.
            val job = fragment.lifecycleScope.launch(
                block = KeyboardTypeApplier(fragment, state)
            )
            job.join()
        }

        @JvmStatic
        suspend fun resetKeyboardState(
            fragment: ScreenKeyboardFragment,
            state: KeyboardState
        ) {
            // The new state is emitted first, and only then is the loading flag cleared.
            fragment.keyboardInputViewModel.keyboardState.emit(state)
            fragment.keyboardSurfaceViewModel.loading.emit(false)
        }
    }
}
