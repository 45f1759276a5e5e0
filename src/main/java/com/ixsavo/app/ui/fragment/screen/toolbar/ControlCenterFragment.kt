/*
 * Builds the control-center toolbar screen from an activity-scoped ScreenViewModel. onViewCreated
 * always sets up the general-settings tile grid and the tools panel. Other stub sections are
 * inflated only when the view model's mode, isPcMode, remote control, isObnoDex() and session
 * device call for them. Each section gets a presenter whose callbacks are numbered action objects
 * bound to this fragment, and presenters subscribe to the view model's LiveData under the view
 * lifecycle. A destination passed in the arguments is navigated to once, at the end.
 * updatePadLayout later reapplies padding and tile aspect ratios, and updateModeViews redraws the
 * first switch row of the tabs section.
 */
package com.ixsavo.app.ui.fragment.screen.toolbar

import androidx.viewbinding.ViewBindings
import app.ui.dispatch2.ActionDispatcher
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.ui.binding.PageBinding
import app.ui.binding.ToolbarBinding
import app.core2.ScreenBridge
import com.ixsavo.app.databinding.FragmentControlCenterBinding
import app.ui.binding3.ScrollViewBinding
import app.ui.binding3.StatusPanelBinding
import app.ui.binding3.TabContentBinding
import com.ixsavo.widget.view.GVSwitch
import com.ixsavo.widget.view.RoundCornerConstraintLayout
import com.ixsavo.widget.view.TextTabLayout
import binding.TextItemBinding as CommonNormalToolbarSettingsBinding
import app.coroutine.ComposeLambda
import app.state.ComposableLambda as ComposableBlock
import app.ui.settings.ControlCenterActionLambda
import app.ui.settings.ControlCenterCollector
import app.ui.settings.ControlCenterStateObserver
import app.ui.settings.ControlCenterToggleAction
import app.ui.settings.MouseModeObserver
import app.ui.settings.ToolbarScrollListener
import app.viewbinding.viewBinding
import app.connect2.ConnectedDevice as ExtendedDevice
import app.ui3.fadeIn
import app.ui3.invisible
import app.ui3.setDebouncedClickListener
import app.ui.lambda.UiLambdaDispatcher
import app.ui3.setDrawables
import app.ui3.setOnClickAction
import app.ui3.setPaddingDp
import app.ui3.show
import app.transition.Fade as ContentFade
import app.ui.settings.ControlCenterFragmentAction as FragmentAction
import helpers.LayoutHelperImpl
import app.core2.ScreenBridge as TaggedHolder
import coil3.request.ImageRequest.Builder as PictureRequestBuilder
import coil3.request.target
import coil3.SingletonImageLoader as PictureLoaders
import coil3.ImageLoader as RealPictureLoader
import app.connect.FunctionObserver as LambdaObserver
import plugin.PluginManager
import app.playback.menu.ActionClickRouter
import app.playback.menu.SeekBarController as AdvancedOptionsPresenter
import app.playback.menu.SettingsItemState as ControlCenterBindingInflater
import app.playback.menu.ControlClickRouter as EmulatorClickAction
import app.playback.menu.MenuPresenter as GVSwitchHolder
import app.ui.settings.ToolsEntryClickListener as MenuItemClickListener
import app.ui.settings.ToolsEntryPresenter
import app.playback.menu.BooleanCallback as SwitchClickListener
import app.playback.menu.SwitchMenuItem
import app.playback.menu.SwitchClickListener as TileClickAction
import app.ui.settings.ViewModelOwnerProducer as FragmentProducer
import app.screen.ObserverAdapter as ActionResult
import rows.DelayRowBinding
import bindings.RowBinding
import app.device2.ScreenViewModel
import app.flow.SeekBarListener as SeekBarController
import account.api.SettingsStore
import app.startup2.StartupPlugin
import app.perf.ComponentFactory as StaticAction
import app.recycler.ui.TextItem
import app.allavio.TouchDispatcher
import androidx.transition.TransitionSet as TransitionGroup
import app.ui.settings.ToolbarViewModelInitializer as ViewModelInitializer
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.dpToPx
import app.util2.navigateSafely
import app.util2.resColor
import app.util2.resDrawable
import app.util2.resString
import androidx.lifecycle.lifecycleScope

class ControlCenterFragment : ToolbarBaseFragment() {

    /**
     * Created through the viewBinding delegate from FragmentControlCenterBinding; onViewCreated
     * hands its root to setContentView before any section is touched.
     */
    val binding by viewBinding { inflater: android.view.LayoutInflater -> FragmentControlCenterBinding.inflate(inflater) }

    /**
     * Scoped to the activity through requireActivity(), so other fragments of the same activity
     * get the same instance. The first access throws IllegalStateException if the fragment is not
     * attached. LazyThreadSafetyMode.NONE assumes every access comes from a single thread.
     */
    val viewModel: ScreenViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        { androidx.lifecycle.ViewModelProvider(requireActivity())[ScreenViewModel::class.java] }
    )

    /** The screen's view model, for the screen bodies in compiled form (ComposeLambda). */
    fun viewModel(): ScreenViewModel = viewModel

    /**
     * Holds the general-settings presenter so that updatePadLayout can re-render it. It is null
     * until onViewCreated has run, which is why updatePadLayout uses a safe call.
     */
    internal var generalSettings: ControlCenterBindingInflater? = null

    override fun onDestroyView() {
        // Clears the exit transition before the view goes away, because onViewCreated builds it
        // with a Fade that is given this view.
        exitTransition = null
        super.onDestroyView()
    }

    /**
     * Works top to bottom in a fixed order: exit transition, content view, general tiles, then the
     * optional sections and the tools panel, then the optional cloud-PC block, and last the
     * one-shot navigation from arguments. Every ViewBindings lookup throws NullPointerException
     * naming the missing resource, so removing an id from a stub layout makes this method crash.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A 200 ms fade built around the newly created view, used when this fragment leaves the
        // screen.
        val transition = TransitionGroup()
        transition.addTransition(ContentFade(view))
        transition.setDuration(200L)
        exitTransition = transition
        setContentView(binding.root)
        val fragmentBinding = binding

        // 常规设置
        val generalLayout = fragmentBinding.newGeneralSettingsLayout
        // Tiles are configured first and render() is called; render() runs again below once the
        // callbacks and the enabled flag are set.
        val generalPresenter = ControlCenterBindingInflater(generalLayout)
        generalSettings = generalPresenter
        // TileClickAction indexes do not follow tile position: first gets 0, fourth 1, third 2 and
        // second 3. The third tile receives only an icon and click action here, with no title.
        val firstTile = generalLayout.first as RowBinding
        firstTile.title.setText(2131952410)
        firstTile.icon.setImageResource(2131231407)
        // Only the first tile uses setOnClickAction; the other three use the debounced listener.
        firstTile.root.setOnClickAction(TileClickAction(generalPresenter, 0))
        val fourthTile = generalLayout.fourth as RowBinding
        fourthTile.title.setText(2131952099)
        fourthTile.icon.setImageResource(2131231445)
        fourthTile.root.setDebouncedClickListener(TileClickAction(generalPresenter, 1))
        val thirdTile = generalLayout.third as RowBinding
        thirdTile.icon.setImageResource(2131231411)
        thirdTile.root.setDebouncedClickListener(TileClickAction(generalPresenter, 2))
        val secondTile = generalLayout.second as RowBinding
        secondTile.title.setText(2131952097)
        secondTile.icon.setImageResource(2131231392)
        secondTile.root.setDebouncedClickListener(TileClickAction(generalPresenter, 3))
        generalPresenter.render()
        // Both settingsState and mode feed the same presenter. Their ControlCenterStateObserver
        // instances are built with the fragment and presenter in opposite argument order.
        viewModel.settingsState.observe(
            viewLifecycleOwner,
            ActionResult(9, ControlCenterStateObserver(this, generalPresenter))
        )
        viewModel.mode.observe(
            viewLifecycleOwner,
            ActionResult(9, ControlCenterStateObserver(generalPresenter, this))
        )
        // ControlCenterActionLambda codes 0 to 13 are each used exactly once in this method,
        // spread over the sections; the code tells the lambda which fragment action to run.
        generalPresenter.onPrimaryClick = ControlCenterActionLambda(this, 8)
        generalPresenter.onSecondaryClick = ControlCenterActionLambda(this, 9)
        // ControlCenterToggleAction codes 0 to 6 are likewise each used once in this method: 2 and
        // 3 here, 0 for the emulator section, 1 for the key plan, and 4 to 6 for the tabs.
        generalPresenter.onCheckedListener = ControlCenterToggleAction(this, 2)
        generalPresenter.onExpandListener = ControlCenterToggleAction(this, 3)
        // A null value counts as enabled: null gives true, true gives true, and only an explicit
        // false disables the presenter.
        generalPresenter.enabled = viewModel.generalEnabled.value != false
        generalPresenter.render()

        // 模拟器
        if (viewModel.mode.value == "mode_mumu" || viewModel.isPcMode || viewModel.getRemoteControl() != null) {
            // This stub is inflated only inside this branch, so the views below exist only when
            // the condition holds.
            val emulatorView = fragmentBinding.emulatorStub.inflate()
            val emulatorManageTv = ViewBindings.findChildViewById<AppCompatTextView>(emulatorView, 2131362318)
                ?: throw NullPointerException("Missing required view with ID: " + emulatorView.resources.getResourceName(2131362318))
            val emulatorSettingsTv = ViewBindings.findChildViewById<AppCompatTextView>(emulatorView, 2131362319)
                ?: throw NullPointerException("Missing required view with ID: " + emulatorView.resources.getResourceName(2131362319))
            val seekBar = ViewBindings.findChildViewById<AppCompatSeekBar>(emulatorView, 2131362321)
                ?: throw NullPointerException("Missing required view with ID: " + emulatorView.resources.getResourceName(2131362321))
            val progressTv = ViewBindings.findChildViewById<AppCompatTextView>(emulatorView, 2131362322)
                ?: throw NullPointerException("Missing required view with ID: " + emulatorView.resources.getResourceName(2131362322))
            // This card is looked up only to require that it exists; it is not passed into the
            // binding.
            ViewBindings.findChildViewById<CardView>(emulatorView, 2131362414)
                ?: throw NullPointerException("Missing required view with ID: " + emulatorView.resources.getResourceName(2131362414))
            val firstCard = ViewBindings.findChildViewById<CardView>(emulatorView, 2131362415)
                ?: throw NullPointerException("Missing required view with ID: " + emulatorView.resources.getResourceName(2131362415))
            val secondCard = ViewBindings.findChildViewById<CardView>(emulatorView, 2131362416)
                ?: throw NullPointerException("Missing required view with ID: " + emulatorView.resources.getResourceName(2131362416))
            val newEmulatorTv = ViewBindings.findChildViewById<AppCompatTextView>(emulatorView, 2131362714)
                ?: throw NullPointerException("Missing required view with ID: " + emulatorView.resources.getResourceName(2131362714))
            val returnMuMuTv = ViewBindings.findChildViewById<AppCompatTextView>(emulatorView, 2131362877)
                ?: throw NullPointerException("Missing required view with ID: " + emulatorView.resources.getResourceName(2131362877))
            val frameLayout = ViewBindings.findChildViewById<FrameLayout>(emulatorView, 2131363015)
                ?: throw NullPointerException("Missing required view with ID: " + emulatorView.resources.getResourceName(2131363015))
            ViewBindings.findChildViewById<AppCompatTextView>(emulatorView, 2131363127)
                ?: throw NullPointerException("Missing required view with ID: " + emulatorView.resources.getResourceName(2131363127))
            val toDesktopTv = ViewBindings.findChildViewById<AppCompatTextView>(emulatorView, 2131363130)
                ?: throw NullPointerException("Missing required view with ID: " + emulatorView.resources.getResourceName(2131363130))
            // ScrollViewBinding takes the views by position, so the argument order must match its
            // constructor.
            val emulatorBinding = ScrollViewBinding(
                emulatorView as ConstraintLayout, emulatorManageTv, emulatorSettingsTv, seekBar, progressTv,
                firstCard, secondCard, newEmulatorTv, returnMuMuTv, frameLayout, toDesktopTv
            )
            val advancedPresenter = AdvancedOptionsPresenter(emulatorBinding)
            // EmulatorClickAction codes: 0 is the to-desktop text, 1 manage, 2 return, 3 new
            // emulator and 4 emulator settings.
            toDesktopTv.setDebouncedClickListener(EmulatorClickAction(advancedPresenter, 0))
            emulatorManageTv.setDebouncedClickListener(EmulatorClickAction(advancedPresenter, 1))
            returnMuMuTv.setDebouncedClickListener(EmulatorClickAction(advancedPresenter, 2))
            newEmulatorTv.setDebouncedClickListener(EmulatorClickAction(advancedPresenter, 3))
            emulatorSettingsTv.setDebouncedClickListener(EmulatorClickAction(advancedPresenter, 4))
            // mutate() gives this seek bar its own drawable state, so changes to it are not shared
            // with other users of the same drawable resource.
            seekBar.background = resDrawable(2131231011).mutate()
            seekBar.setOnSeekBarChangeListener(SeekBarController(2, advancedPresenter))
            // Requires volumeLiveData to already hold a value; if it is unset, !! throws before
            // the presenter is wired.
            advancedPresenter.progress = viewModel.volumeLiveData.value!!
            // The progress value must be set before updateProgressViews so that the views show the
            // current volume.
            advancedPresenter.updateProgressViews()
            // Registered after the initial progress is drawn; later mode changes reach the
            // presenter through ActionDispatcher code 6.
            viewModel.mode.observe(viewLifecycleOwner, ActionResult(9, ActionDispatcher(6, this, advancedPresenter)))
            advancedPresenter.onDecrease = ControlCenterActionLambda(this, 0)
            advancedPresenter.onIncrease = ControlCenterActionLambda(this, 1)
            advancedPresenter.onReset = ControlCenterActionLambda(this, 2)
            advancedPresenter.onToggle = ControlCenterActionLambda(this, 3)
            advancedPresenter.onSelect = ControlCenterActionLambda(this, 4)
            advancedPresenter.onChange = ControlCenterToggleAction(this, 0)
        }

        // This section and the cloud PC block further down are exclusive, since both test
        // isObnoDex() with opposite results.
        if (!viewModel.isObnoDex()) {
            // The settings stub is inflated only when isObnoDex() is false.
            val settingsView = fragmentBinding.settingsStub.inflate()
            // Checked for presence only; the view is not kept.
            ViewBindings.findChildViewById<View>(settingsView, 2131362461)
                ?: throw NullPointerException("Missing required view with ID: " + settingsView.resources.getResourceName(2131362461))
            val settingsTv = ViewBindings.findChildViewById<TextView>(settingsView, 2131362635)
                ?: throw NullPointerException("Missing required view with ID: " + settingsView.resources.getResourceName(2131362635))
            ViewBindings.findChildViewById<TextView>(settingsView, 2131363123)
                ?: throw NullPointerException("Missing required view with ID: " + settingsView.resources.getResourceName(2131363123))
            val settingsRoot = settingsView as ConstraintLayout
            // Binds the settings root and its text view with a fixed argument of 5.
            val settingsBinding = CommonNormalToolbarSettingsBinding(settingsRoot, settingsTv, 5)
            val lifecycleOwner = viewLifecycleOwner
            val activityViewModel = viewModel
            // The helper receives both its binding and the view model before the observer is
            // registered, so the first remoteSettings callback, routed through UiLambdaDispatcher
            // code 26, finds them set.
            val settingsHelper = LayoutHelperImpl()
            settingsHelper.binding = settingsBinding
            settingsHelper.viewModel = activityViewModel
            // The settings card fades in as soon as it is inflated.
            settingsRoot.fadeIn()
            activityViewModel.remoteSettings.observe(
                lifecycleOwner,
                LambdaObserver(UiLambdaDispatcher(26, settingsHelper), 0.toByte(), false)
            )
        }

        // 键位方案
        if (viewModel.mode.value != "mode_mumu" && !viewModel.isPcMode) {
            val keyPlanView = fragmentBinding.keyPlanStub.inflate()
            val keyPlanTv = ViewBindings.findChildViewById<AppCompatTextView>(keyPlanView, 2131362190)
                ?: throw NullPointerException("Missing required view with ID: " + keyPlanView.resources.getResourceName(2131362190))
            val editKeyPlanTv = ViewBindings.findChildViewById<AppCompatTextView>(keyPlanView, 2131362301)
                ?: throw NullPointerException("Missing required view with ID: " + keyPlanView.resources.getResourceName(2131362301))
            val otherSettingTitleTv = ViewBindings.findChildViewById<AppCompatTextView>(keyPlanView, 2131362768)
                ?: throw NullPointerException("Missing required view with ID: " + keyPlanView.resources.getResourceName(2131362768))
            val planListLayout = ViewBindings.findChildViewById<ConstraintLayout>(keyPlanView, 2131363050)
                ?: throw NullPointerException("Missing required view with ID: " + keyPlanView.resources.getResourceName(2131363050))
            val switchKeyPlanLayout = ViewBindings.findChildViewById<ConstraintLayout>(keyPlanView, 2131363061)
                ?: throw NullPointerException("Missing required view with ID: " + keyPlanView.resources.getResourceName(2131363061))
            // Checked for presence only, like the other discarded lookups.
            ViewBindings.findChildViewById<AppCompatTextView>(keyPlanView, 2131363062)
                ?: throw NullPointerException("Missing required view with ID: " + keyPlanView.resources.getResourceName(2131363062))
            val keyPlanSwitch = ViewBindings.findChildViewById<GVSwitch>(keyPlanView, 2131363064)
                ?: throw NullPointerException("Missing required view with ID: " + keyPlanView.resources.getResourceName(2131363064))
            ViewBindings.findChildViewById<AppCompatTextView>(keyPlanView, 2131363127)
                ?: throw NullPointerException("Missing required view with ID: " + keyPlanView.resources.getResourceName(2131363127))
            val keyPlanDescTv = ViewBindings.findChildViewById<AppCompatTextView>(keyPlanView, 2131363138)
                ?: throw NullPointerException("Missing required view with ID: " + keyPlanView.resources.getResourceName(2131363138))
            val keyPlanRoot = keyPlanView as LinearLayoutCompat
            val page = PageBinding(
                keyPlanRoot, keyPlanTv, editKeyPlanTv, otherSettingTitleTv, planListLayout,
                switchKeyPlanLayout, keyPlanSwitch, keyPlanDescTv
            )
            // The switch takes its initial state from the helper before the touch handler is
            // attached. Touches on the switch go through TouchDispatcher code 1, which receives
            // both the page and the helper.
            val helper = SwitchMenuItem(page)
            keyPlanSwitch.setChecked(helper.checked)
            keyPlanSwitch.setOnTouchListener(TouchDispatcher(1, page, helper))
            // ActionClickRouter codes: 0 is the switch row, 1 the edit text and 2 the
            // other-settings title.
            switchKeyPlanLayout.setDebouncedClickListener(ActionClickRouter(helper, 0))
            editKeyPlanTv.setDebouncedClickListener(ActionClickRouter(helper, 1))
            otherSettingTitleTv.setDebouncedClickListener(ActionClickRouter(helper, 2))
            helper.bind(page)
            // Only "mode_vk" and "mode_desktop" show the root and force the checked state, true
            // and false respectively. Any other mode, or null, leaves the visibility as inflated
            // and the checked state as read from the helper. bind(page) follows each change to
            // push the state into the views.
            when (viewModel.mode.value as String?) {
                "mode_vk" -> {
                    keyPlanRoot.show()
                    helper.checked = true
                    helper.bind(page)
                }

                "mode_desktop" -> {
                    keyPlanRoot.show()
                    helper.checked = false
                    helper.bind(page)
                }
            }
            viewModel.keyPlanSetting.value!!
            helper.bind(page)
            viewModel.frameRate.value!!
            helper.bind(page)
            helper.onCheckedChange = ControlCenterToggleAction(this, 1)
            // These two callbacks are StaticAction instances (codes 22 and 23) that do not
            // reference this fragment, unlike the other callbacks.
            helper.onSubClick = StaticAction(22)
            helper.onMainClick = StaticAction(23)
            helper.onToggle = ControlCenterActionLambda(this, 7)
            // Launched in the view lifecycle scope, so the coroutine is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch { ControlCenterCollector(this@ControlCenterFragment, helper) }

            // 其他Tab(默认Touch)
            val tabsView = fragmentBinding.tabsStub.inflate()
            // Each of the three switch rows is a ToolbarBinding bound to a child of the tabs
            // layout.
            val firstRowView = ViewBindings.findChildViewById<View>(tabsView, 2131362801)
                ?: throw NullPointerException("Missing required view with ID: " + tabsView.resources.getResourceName(2131362801))
            val firstRow = ToolbarBinding.bind(firstRowView)
            val firstGroup = ViewBindings.findChildViewById<Group>(tabsView, 2131362803)
                ?: throw NullPointerException("Missing required view with ID: " + tabsView.resources.getResourceName(2131362803))
            val tabLayout = ViewBindings.findChildViewById<TextTabLayout>(tabsView, 2131363063)
                ?: throw NullPointerException("Missing required view with ID: " + tabsView.resources.getResourceName(2131363063))
            ViewBindings.findChildViewById<View>(tabsView, 2131363159)
                ?: throw NullPointerException("Missing required view with ID: " + tabsView.resources.getResourceName(2131363159))
            val secondRowView = ViewBindings.findChildViewById<View>(tabsView, 2131363160)
                ?: throw NullPointerException("Missing required view with ID: " + tabsView.resources.getResourceName(2131363160))
            val secondRow = ToolbarBinding.bind(secondRowView)
            val secondGroup = ViewBindings.findChildViewById<Group>(tabsView, 2131363162)
                ?: throw NullPointerException("Missing required view with ID: " + tabsView.resources.getResourceName(2131363162))
            val thirdRowView = ViewBindings.findChildViewById<View>(tabsView, 2131363161)
                ?: throw NullPointerException("Missing required view with ID: " + tabsView.resources.getResourceName(2131363161))
            val thirdRow = ToolbarBinding.bind(thirdRowView)
            // TabContentBinding takes its parts by position, so the argument order must match its
            // constructor.
            val tabsBinding = TabContentBinding(
                tabsView as RoundCornerConstraintLayout, firstRow, firstGroup, tabLayout,
                secondRow, secondGroup, thirdRow
            )
            // The holder's viewModel field carries the tab definitions as key-to-label pairs. Tab
            // order is touch_mode, then pointer_mode, and setTabs selects index 0, so touch_mode
            // is the initial tab.
            val switchHolder = GVSwitchHolder(0)
            switchHolder.binding = tabsBinding
            switchHolder.viewModel = listOf(
                "touch_mode" to resString(2131952736),
                "pointer_mode" to resString(2131952394)
            )
            // Only the label, the second element of each pair, becomes a TextItem. A label that is
            // not a String would throw ClassCastException.
            val tabItems = (switchHolder.viewModel as List<Pair<*, *>>).map { TextItem(it.second as String) }
            val holderBinding = switchHolder.binding as TabContentBinding
            val tabLayoutView = holderBinding.tabLayout as TextTabLayout
            tabLayoutView.setTabs(tabItems, 0, null)
            // Tab selections go through ActionDispatcher code 17, with both the holder and the tab
            // layout.
            tabLayoutView.setOnTabSelectedListener(ActionDispatcher(17, switchHolder, tabLayoutView))
            val firstSwitchRow = holderBinding.firstSwitchRow as ToolbarBinding
            (firstSwitchRow.title as AppCompatTextView).setText(resString(2131952340))
            (firstSwitchRow.switchView as GVSwitch).setGVSwitchCheckedChangeListener(SwitchClickListener(switchHolder, 0))
            val secondSwitchRow = holderBinding.secondSwitchRow as ToolbarBinding
            (secondSwitchRow.title as AppCompatTextView).setText(resString(2131952760))
            // Takes the first registered StartupPlugin and throws IllegalStateException if there
            // is none. The plugin is installed before its configService is read, and the same
            // lookup is repeated for the third row and for the cloud-PC block.
            val mousePlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(mousePlugin)
            // configService must be a SettingsStore, or the cast throws ClassCastException.
            val mouseSettings = (mousePlugin as StartupPlugin).configService as SettingsStore
            val mouseMode: Boolean = mouseSettings.showVirtualMouse
            val secondSwitch = secondSwitchRow.switchView as GVSwitch
            // The stored value is applied before the listener is attached, so this initial
            // setChecked cannot reach SwitchClickListener.
            secondSwitch.setChecked(mouseMode)
            secondSwitch.setGVSwitchCheckedChangeListener(SwitchClickListener(switchHolder, 1))
            val thirdSwitchRow = holderBinding.thirdSwitchRow as ToolbarBinding
            (thirdSwitchRow.title as AppCompatTextView).setText(resString(2131952540))
            val multiTouchPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(multiTouchPlugin)
            val multiTouchSettings = (multiTouchPlugin as StartupPlugin).configService as SettingsStore
            val multiTouchMode: Boolean = multiTouchSettings.multiTouchMode
            val thirdSwitch = thirdSwitchRow.switchView as GVSwitch
            thirdSwitch.setChecked(multiTouchMode)
            thirdSwitch.setGVSwitchCheckedChangeListener(SwitchClickListener(switchHolder, 2))
            // Observers are registered on mode, multiTouch and multiTouchSupported, the three
            // values that updateModeViews reads.
            viewModel.mode.observe(viewLifecycleOwner, ActionResult(9, MouseModeObserver(switchHolder, this)))
            viewModel.multiTouch.observe(viewLifecycleOwner, ActionResult(9, MouseModeObserver(this, switchHolder, 1)))
            viewModel.multiTouchSupported.observe(
                viewLifecycleOwner,
                ActionResult(9, MouseModeObserver(this, switchHolder, 2))
            )
            // After this point, main clicks go to FragmentAction code 19, and the holder's other
            // three callbacks are toggle actions 4, 5 and 6.
            switchHolder.onMainClick = FragmentAction(19, this)
            switchHolder.pendingMap = ControlCenterToggleAction(this, 4)
            switchHolder.callbackMap = ControlCenterToggleAction(this, 5)
            switchHolder.items = ControlCenterToggleAction(this, 6)

            // The extra entry gets an 8 dp corner radius converted to pixels. Its clicks pass
            // through UiLambdaDispatcher code 27 to the holder, whose onClick runs action lambda
            // 6.
            val extraEntry = DelayRowBinding.bind(fragmentBinding.extraEntryStub.inflate())
            val extraHolder = TaggedHolder(23)
            val extraRadius = dpToPx(8).toFloat()
            val extraRoot = extraEntry.root as RoundCornerConstraintLayout
            extraRoot.cornerRadius = extraRadius
            val extraTitle = extraEntry.iconTitleTv as AppCompatTextView
            extraTitle.setDrawables(resDrawable(2131231456), null, null, null)
            extraTitle.setText(resString(2131952833))
            extraRoot.setDebouncedClickListener(UiLambdaDispatcher(27, extraHolder))
            extraHolder.onClick = ControlCenterActionLambda(this, 6)
        }

        // The tools panel is built on every path. StatusPanelBinding takes the four entries in
        // positional order: first, second, third, fourth.
        val toolsView = fragmentBinding.toolsStub.inflate()
        val firstEntryView = ViewBindings.findChildViewById<View>(toolsView, 2131361987)
            ?: throw NullPointerException("Missing required view with ID: " + toolsView.resources.getResourceName(2131361987))
        val firstEntry = DelayRowBinding.bind(firstEntryView)
        val secondEntryView = ViewBindings.findChildViewById<View>(toolsView, 2131362267)
            ?: throw NullPointerException("Missing required view with ID: " + toolsView.resources.getResourceName(2131362267))
        val secondEntry = DelayRowBinding.bind(secondEntryView)
        val thirdEntryView = ViewBindings.findChildViewById<View>(toolsView, 2131362644)
            ?: throw NullPointerException("Missing required view with ID: " + toolsView.resources.getResourceName(2131362644))
        val thirdEntry = DelayRowBinding.bind(thirdEntryView)
        val fourthEntryView = ViewBindings.findChildViewById<View>(toolsView, 2131362912)
            ?: throw NullPointerException("Missing required view with ID: " + toolsView.resources.getResourceName(2131362912))
        val fourthEntry = DelayRowBinding.bind(fourthEntryView)
        val toolsBinding = StatusPanelBinding(
            toolsView as RoundCornerConstraintLayout, firstEntry, secondEntry, thirdEntry, fourthEntry
        )
        val toolsPresenter = ToolsEntryPresenter()
        // The fourth entry is shown only when the session's device is an ExtendedDevice. Otherwise
        // it is GONE and gets no title, icon or click listener.
        val hasDeviceEntry = viewModel.getSession().device is ExtendedDevice
        val secondEntryTitle = secondEntry.iconTitleTv as AppCompatTextView
        secondEntryTitle.setDrawables(resDrawable(2131231404), null, null, null)
        secondEntryTitle.setText(resString(2131952010))
        (secondEntry.root as RoundCornerConstraintLayout).setDebouncedClickListener(MenuItemClickListener(toolsPresenter, 0))
        val fourthEntryRoot: View = fourthEntry.root as RoundCornerConstraintLayout
        fourthEntryRoot.visibility = if (hasDeviceEntry) View.VISIBLE else View.GONE
        if (hasDeviceEntry) {
            val fourthEntryTitle = fourthEntry.iconTitleTv as AppCompatTextView
            fourthEntryTitle.setDrawables(resDrawable(2131231448), null, null, null)
            fourthEntryTitle.setText(resString(2131952455))
            fourthEntryRoot.setDebouncedClickListener(MenuItemClickListener(toolsPresenter, 1))
        }
        val firstEntryTitle = firstEntry.iconTitleTv as AppCompatTextView
        firstEntryTitle.setDrawables(resDrawable(2131231391), null, null, null)
        firstEntryTitle.setText(resString(2131951693))
        (firstEntry.root as RoundCornerConstraintLayout).setDebouncedClickListener(MenuItemClickListener(toolsPresenter, 2))
        val thirdEntryTitle = thirdEntry.iconTitleTv as AppCompatTextView
        thirdEntryTitle.setDrawables(resDrawable(2131231424), null, null, null)
        thirdEntryTitle.setText(resString(2131952263))
        (thirdEntry.root as RoundCornerConstraintLayout).setDebouncedClickListener(MenuItemClickListener(toolsPresenter, 3))
        toolsPresenter.onFirstClick = ControlCenterActionLambda(this, 10)
        toolsPresenter.onSecondClick = ControlCenterActionLambda(this, 11)
        toolsPresenter.onThirdClick = ControlCenterActionLambda(this, 12)
        toolsPresenter.onFourthClick = ControlCenterActionLambda(this, 13)
        // The scroll listener receives the whole fragment binding along with the fragment.
        fragmentBinding.scrollView.setOnScrollChangeListener(ToolbarScrollListener(0, this, fragmentBinding))

        // Runs only when isObnoDex() is true, the opposite case of the settings section above.
        if (viewModel.isObnoDex()) {
            val obnoDexInfo = fragmentBinding.obnoDexInfo
            obnoDexInfo.show()
            val userPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(userPlugin)
            // The account service comes from the same first-registered StartupPlugin. It is passed
            // into ComposeLambda code 10, which renders the info view's composable content.
            val userInfo = (userPlugin as StartupPlugin).getAccountService()
            obnoDexInfo.setContent(app.state.standInView(ComposableBlock(-163639628, ComposeLambda(10, this, userInfo), true)))
            val cloudEntry = DelayRowBinding.bind(fragmentBinding.cloudEntryStub.inflate())
            val cloudBridge = ScreenBridge()
            val cloudRadius = dpToPx(8).toFloat()
            val cloudRoot = cloudEntry.root as RoundCornerConstraintLayout
            cloudRoot.cornerRadius = cloudRadius
            val cloudTitle = cloudEntry.iconTitleTv as AppCompatTextView
            cloudTitle.setDrawables(resDrawable(2131231400), null, null, null)
            cloudTitle.setText(resString(2131951755))
            // Cloud-entry clicks go through UiLambdaDispatcher code 25 to the bridge, whose
            // onClick runs action lambda 5.
            cloudRoot.setDebouncedClickListener(UiLambdaDispatcher(25, cloudBridge))
            cloudBridge.onClick = ControlCenterActionLambda(this, 5)
            // Replaces the first general tile's title and text colour set earlier. Its icon is
            // reloaded through Coil's singleton loader: enqueue loads asynchronously into the
            // ImageView, replacing the resource set at the top of this method once the load
            // completes.
            val generalFirstTile = fragmentBinding.newGeneralSettingsLayout.first as RowBinding
            val tileTitle = generalFirstTile.title
            tileTitle.setText(2131952541)
            tileTitle.setTextColor(resColor(2131100755))
            val tileIcon = generalFirstTile.icon
            val imageData: Int = 2131231375
            val imageLoader = PictureLoaders.get(tileIcon.context)
            val requestBuilder = PictureRequestBuilder(tileIcon.context)
            requestBuilder.data(imageData)
            requestBuilder.target(tileIcon)
            val request = requestBuilder.build()
            (imageLoader as RealPictureLoader).enqueue(request)
        }

        // The keys are removed after reading because fragment arguments stay with the fragment
        // instance. Without the removal, a recreated view would navigate again. An absent
        // destination reads as -1, and any value of 0 or below skips navigation.
        val args = arguments
        if (args != null) {
            val destination = args.getInt("arg_destination", -1)
            val extraParams = args.getBundle("arg_extra_params")
            args.remove("arg_destination")
            args.remove("arg_extra_params")
            if (destination > 0) {
                NavHostFragment.findNavController(this).navigateSafely(destination, extraParams)
            }
        }
    }

    /**
     * Adds content padding and tile shapes on top of the base layout update. generalSettings is
     * re-rendered only if onViewCreated has already created it.
     */
    override fun updatePadLayout() {
        super.updatePadLayout()
        val fragmentBinding = binding
        // In a wide layout the padding is dpToPx(16); otherwise it is 5% of the view width,
        // truncated. For example, a width of 1080 gives 54, and a missing view gives 0.
        val padding = if (isWideLayout()) dpToPx(16) else ((view?.width ?: 0) * 0.05f).toInt()
        fragmentBinding.contentLayout.setPaddingDp(left = padding, right = padding)
        generalSettings?.render()
        val generalLayout = fragmentBinding.newGeneralSettingsLayout
        val firstRoot: View = (generalLayout.first as RowBinding).root
        val param = (firstRoot.layoutParams as ConstraintLayout.LayoutParams)
        // takeIf yields null when the layout is not wide, so the elvis operator picks the second
        // ratio. "H,1:1" makes the tile square. "W,68:157" computes the width from the height, so
        // a height of 157 px gives a width of 68 px.
        param.dimensionRatio = "H,1:1".takeIf { isWideLayout() } ?: "W,68:157"
        // The params are reassigned so that the view picks up the changed ratio.
        firstRoot.layoutParams = param
        val secondRoot: View = (generalLayout.second as RowBinding).root
        val param2 = (secondRoot.layoutParams as ConstraintLayout.LayoutParams)
        param2.dimensionRatio = "H,1:1".takeIf { isWideLayout() } ?: "W,68:157"
        secondRoot.layoutParams = param2
        val thirdRoot: View = (generalLayout.third as RowBinding).root
        val param3 = (thirdRoot.layoutParams as ConstraintLayout.LayoutParams)
        param3.dimensionRatio = "H,1:1".takeIf { isWideLayout() } ?: "W,68:157"
        thirdRoot.layoutParams = param3
        val fourthRoot: View = (generalLayout.fourth as RowBinding).root
        val param4 = (fourthRoot.layoutParams as ConstraintLayout.LayoutParams)
        param4.dimensionRatio = "H,1:1".takeIf { isWideLayout() } ?: "W,68:157"
        fourthRoot.layoutParams = param4
    }

    /**
     * When andHide is true, the overlay is also made invisible after the base relayout; otherwise
     * only the base class runs.
     */
    override fun requestRelayout(andHide: Boolean) {
        super.requestRelayout(andHide)
        if (andHide) {
            binding.overlay.invisible()
        }
    }

    /**
     * Both multiTouchSupported and multiTouch must hold values, or !! throws. The switch is
     * enabled only when multi-touch is supported and the mode is "mode_desktop", and it is checked
     * only when multiTouch is also true in that mode. The label is always shown, with one of three
     * texts: supported in desktop mode, supported in another mode, or not supported. For example,
     * supported in "mode_vk" gives a disabled, unchecked switch with the second text.
     */
    fun updateModeViews(helper: GVSwitchHolder) {
        val isSupported: Boolean = viewModel.multiTouchSupported.value!!
        val isDesktop = viewModel.mode.value == "mode_desktop"
        val gvsChecked = viewModel.multiTouch.value!! && viewModel.mode.value == "mode_desktop"
        val row = (helper.binding as TabContentBinding).firstSwitchRow as ToolbarBinding
        (row.switchView as GVSwitch).isEnabled = isSupported && isDesktop
        (row.switchView as GVSwitch).setChecked(gvsChecked)
        val label = row.label as AppCompatTextView
        label.visibility = View.VISIBLE
        if (isSupported) {
            if (isDesktop) {
                label.setText(resString(2131952371))
                return
            }
            label.setText(resString(2131952784))
            return
        }
        label.setText(resString(2131952832))
    }
}
