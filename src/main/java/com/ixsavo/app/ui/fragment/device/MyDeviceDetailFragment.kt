/*
 * Shows one remote device's detail page as a four-column app grid headed by a spacer and a
 * composite header of controller, tips, desktop and app sections, each driven by its own
 * presenter. createContentView builds the views and presenters once, onBindContentView attaches
 * them and starts observing the shared device view model, and onStop, onResume and
 * onUnbindContentView pass each lifecycle step on to all five presenters. Event-bus handlers react
 * to upgrade prompts, file-transfer clicks and app taps, and an app tap launches, wakes or refuses
 * depending on the current session state. updateHeaderOffset publishes the list height left below
 * the headers to the view model, and is re-run after every layout change that can alter header
 * sizes.
 */
package com.ixsavo.app.ui.fragment.device

import androidx.viewbinding.ViewBindings
import app.devices.ui.DeviceAppGridAdapter
import worker.AnalyticsKey
import worker.AnalyticsScreen
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.MultiLayoutBinding
import app.ui.binding.PageBinding
import app.ui.binding.ToolbarBinding
import app.config.ConfigHolder
import app.ui.binding3.ButtonPanelBinding
import app.ui.binding3.MediaCardBinding as DesktopHeaderBinding
import app.ui.binding3.FormCardBinding
import app.ui.binding3.RoundCornerImageBinding
import com.ixsavo.app.R
import com.ixsavo.provider.LazyCacheFragment
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.view.RoundCornerConstraintLayout
import bindings.RowBinding as ActionButtonBinding
import app.lifecycle.launchWhenResumed as launchWithLifecycle
import app.launch.LaunchSource as DesktopLaunchSource
import app.device3.DevicePlugin
import device.service.DeviceService
import app.model2.DeviceAppHolder
import events.FileTransferHolder
import app.model2.TypeHolder
import analytics.Analytics.newParams as newAnalyticsParams
import app.events.registerSafely
import app.allavio.BootTipsController
import app.allavio.RemoteDeviceControllerHeaderPresenter as ControllerBinder
import app.allavio.DesktopBootPage
import app.allavio.DesktopController
import app.allavio.DeviceAppHeaderPresenter
import app.keepalive.NetworkHelper as NetworkManager
import utils.renderSafeValue
import app.allavio.desktopCover
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import plugin.PluginManager
import app.recycler.ui.GridSpacingItemDecoration
import app.roomservice.RoomServiceManager
import app.device.ui.DivideLineScrollListener
import app.connect.FunctionObserver
import app.device.detail.DeviceStatusHandler
import app.sync.RoomServicePlugin
import app.toast.ToastType
import app.toast.showFragmentPopup
import app.toast.showFragmentPopupRes
import app.dialog.UpgradeTarget
import app.ui3.setDebouncedClickListener
import app.ui3.setPaddingOptional
import app.selvalor.AppListViewModel
import app.selvalor.AppViewModel
import app.util2.dpToPx
import app.util2.resString
import app.util2.isLandscape

class MyDeviceDetailFragment : LazyCacheFragment() {

    /**
     * Scoped to the activity, so other screens of the same activity share this device, session and
     * app-list state; tipsState below is scoped to this fragment only.
     */
    internal val deviceViewModel: AppListViewModel by activityViewModel()
    private val tipsState: AppViewModel by viewModel()

    /**
     * Assigned in createContentView and again in onBindContentView; updateHeaderOffset and
     * onUpdatePadContent read it, so neither may run before the content view exists.
     */
    lateinit var binding: ToolbarBinding
    private lateinit var deviceDetailHeaderBinding: PageBinding
    /**
     * These presenters stay null until createContentView has run, and every lifecycle call on them
     * is null-safe, so a callback that arrives earlier does nothing.
     */
    private var controllerHeaderPresenter: ControllerBinder? = null
    private var tipsHeaderPresenter: BootTipsController? = null
    private var desktopHeaderPresenter: DesktopBootPage? = null
    private var appHeaderPresenter: DeviceAppHeaderPresenter? = null
    private var deviceDetailPresenter: DesktopController? = null
    override val pageName: String = "newUI_device_home"

    /**
     * Width assumed for each grid card when dividing the spare row width into gaps between
     * columns.
     */
    private val CARD_WIDTH = dpToPx(70)
    /**
     * Used both as the height of the blank Space header and as a term subtracted in
     * updateHeaderOffset, so the two stay in step.
     */
    private val SPACER_HEIGHT = dpToPx(16)

    /**
     * Evaluated once on first access and cached, so a later change of the system-bar inset is not
     * picked up by updateHeaderOffset.
     */
    private val topInset: Int by lazy {
        val inset = WindowInsetsCompat.toWindowInsetsCompat(requireActivity().window.decorView.rootWindowInsets).getInsets(
            WindowInsetsCompat.Type.systemBars()
        )
        inset.top
    }

    override fun onBindContentView(view: View) {
        super.onBindContentView(view)
        val binding = ToolbarBinding.bind(view)
        this.binding = binding

        // Registers this fragment's @Subscribe handlers; the matching unregister happens in
        // onUnbindContentView, so every bind must be paired with an unbind.
        ConfigHolder.DEFAULT_CONFIG.registerSafely(this)

        // Attach happens on every bind, while the presenters themselves are created only in
        // createContentView.
        controllerHeaderPresenter?.onAttach()
        tipsHeaderPresenter?.onAttach()
        desktopHeaderPresenter?.onAttach()
        appHeaderPresenter?.onAttach()
        deviceDetailPresenter?.onAttach()

        // The toolbar shows the PC's name and connect status.
        deviceViewModel.device.observe(viewLifecycleOwner, FunctionObserver(DeviceStatusHandler(this, 0)))
        // Session changes can resize the headers, so the remaining height is recomputed once the
        // list is laid out (the top inset needs the attached window, which a cached device's
        // first value in onResume comes before).
        deviceViewModel.sessionState.observe(viewLifecycleOwner) {
            binding.recyclerView.doOnLayout { updateHeaderOffset(this) }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: FrameLayout): View {
        val binding = ToolbarBinding.bind(inflater.inflate(R.layout.fragment_my_device_detail, container, false))

        // Four spans in the phone layout; onUpdatePadContent switches the same manager to six.
        val layoutManager = GridLayoutManager(requireContext(), 4)
        binding.recyclerView.setLayoutManager(layoutManager)

        // The header is inflated against the RecyclerView as parent but not attached, so it gets
        // matching layout params and is only added to the list through the adapter's addHeader
        // call below.
        val headerRootView: View = layoutInflater.inflate(R.layout.view_device_detail_header, binding.recyclerView, false)
        val appHeaderView = ViewBindings.findChildViewById<View>(headerRootView, R.id.app_header)
            ?: throw NullPointerException("Missing required view with ID: " + headerRootView.resources.getResourceName(R.id.app_header))
        val headerHolder = ButtonPanelBinding.bind(appHeaderView)
        val cardLayout = ViewBindings.findChildViewById<View>(headerRootView, R.id.controller_header)
            ?: throw NullPointerException("Missing required view with ID: " + headerRootView.resources.getResourceName(R.id.controller_header))
        val cardView = FormCardBinding.bind(cardLayout)

        val defaultLayout = ViewBindings.findChildViewById<View>(headerRootView, R.id.desktop_header)
            ?: throw NullPointerException("Missing required view with ID: " + headerRootView.resources.getResourceName(R.id.desktop_header))
        val actionContainer = ViewBindings.findChildViewById<ConstraintLayout>(defaultLayout, R.id.action_container)
            ?: throw NullPointerException("Missing required view with ID: " + defaultLayout.resources.getResourceName(R.id.action_container))
        val desktopCover = ViewBindings.findChildViewById<FrameLayout>(defaultLayout, R.id.desktop_cover)
            ?: throw NullPointerException("Missing required view with ID: " + defaultLayout.resources.getResourceName(R.id.desktop_cover))
        val coverImage = ViewBindings.findChildViewById<ImageView>(defaultLayout, R.id.desktop_cover_image)
            ?: throw NullPointerException("Missing required view with ID: " + defaultLayout.resources.getResourceName(R.id.desktop_cover_image))
        val coverText = ViewBindings.findChildViewById<TextView>(defaultLayout, R.id.desktop_cover_text)
            ?: throw NullPointerException("Missing required view with ID: " + defaultLayout.resources.getResourceName(R.id.desktop_cover_text))
        val displayButtonView = ViewBindings.findChildViewById<View>(defaultLayout, R.id.display_button)
            ?: throw NullPointerException("Missing required view with ID: " + defaultLayout.resources.getResourceName(R.id.display_button))
        val displayButton = ActionButtonBinding.bind(displayButtonView)
        // The dividers are only checked to exist; their views are not kept or passed to the
        // binding.
        ViewBindings.findChildViewById<View>(defaultLayout, R.id.display_divider)
            ?: throw NullPointerException("Missing required view with ID: " + defaultLayout.resources.getResourceName(R.id.display_divider))
        val keyboardButtonView = ViewBindings.findChildViewById<View>(defaultLayout, R.id.keyboard_button)
            ?: throw NullPointerException("Missing required view with ID: " + defaultLayout.resources.getResourceName(R.id.keyboard_button))
        val keyboardButton = ActionButtonBinding.bind(keyboardButtonView)
        val toolButtonView = ViewBindings.findChildViewById<View>(defaultLayout, R.id.tool_button)
            ?: throw NullPointerException("Missing required view with ID: " + defaultLayout.resources.getResourceName(R.id.tool_button))
        val toolButton = ActionButtonBinding.bind(toolButtonView)
        ViewBindings.findChildViewById<View>(defaultLayout, R.id.tool_divider)
            ?: throw NullPointerException("Missing required view with ID: " + defaultLayout.resources.getResourceName(R.id.tool_divider))
        val userAvatar = ViewBindings.findChildViewById<ImageView>(defaultLayout, R.id.user_avatar)
            ?: throw NullPointerException("Missing required view with ID: " + defaultLayout.resources.getResourceName(R.id.user_avatar))
        val userName = ViewBindings.findChildViewById<TextView>(defaultLayout, R.id.user_name)
            ?: throw NullPointerException("Missing required view with ID: " + defaultLayout.resources.getResourceName(R.id.user_name))
        val userNameDivider = ViewBindings.findChildViewById<View>(defaultLayout, R.id.user_name_divider)
            ?: throw NullPointerException("Missing required view with ID: " + defaultLayout.resources.getResourceName(R.id.user_name_divider))
        val userStatus = ViewBindings.findChildViewById<TextView>(defaultLayout, R.id.user_status)
            ?: throw NullPointerException("Missing required view with ID: " + defaultLayout.resources.getResourceName(R.id.user_status))
        // The desktop header root is cast to RoundCornerConstraintLayout, so the layout must use
        // that view type or this cast throws.
        val defaultViews = DesktopHeaderBinding(
            defaultLayout as RoundCornerConstraintLayout,
            actionContainer,
            desktopCover,
            coverImage,
            coverText,
            displayButton,
            keyboardButton,
            toolButton,
            userAvatar,
            userName,
            userNameDivider,
            userStatus,
        )

        val tipsLayout = ViewBindings.findChildViewById<View>(headerRootView, R.id.tips_header)
            ?: throw NullPointerException("Missing required view with ID: " + headerRootView.resources.getResourceName(R.id.tips_header))
        val tipsImageView = ViewBindings.findChildViewById<View>(tipsLayout, R.id.view_tips)
            ?: throw NullPointerException("Missing required view with ID: " + tipsLayout.resources.getResourceName(R.id.view_tips))
        val tipsHolder = MultiLayoutBinding(
            tipsLayout as ConstraintLayout,
            RoundCornerImageBinding.bind(tipsImageView),
        )

        // Kept in a field because onUpdatePadContent and updateHeaderOffset read the desktop and
        // app header views from it later.
        deviceDetailHeaderBinding = PageBinding(
            headerRootView as ConstraintLayout,
            headerHolder,
            cardView,
            defaultViews,
            tipsHolder
        )
        val deviceAdapter = DeviceAppGridAdapter()

        // The Space is added as the first header so the header block starts SPACER_HEIGHT below
        // the top of the list.
        val emptyView = Space(requireContext())
        emptyView.minimumHeight = SPACER_HEIGHT
        deviceAdapter.addHeader(emptyView)

        deviceAdapter.addHeader(deviceDetailHeaderBinding.root)
        binding.recyclerView.setAdapter(deviceAdapter)

        // Every presenter shares the activity-scoped view model and the child fragment manager, so
        // dialogs they show are tied to this fragment.
        controllerHeaderPresenter = ControllerBinder(
            deviceDetailHeaderBinding.controllerHeader,
            deviceViewModel,
            childFragmentManager
        )
        tipsHeaderPresenter = BootTipsController(
            deviceDetailHeaderBinding.tipsHeader,
            deviceViewModel,
            tipsState,
            childFragmentManager
        )
        desktopHeaderPresenter = DesktopBootPage(
            deviceDetailHeaderBinding.desktopHeader,
            deviceViewModel,
            childFragmentManager
        )
        appHeaderPresenter = DeviceAppHeaderPresenter(
            deviceDetailHeaderBinding.appHeader,
            binding.recyclerView,
            deviceViewModel,
            childFragmentManager
        )
        deviceDetailPresenter = DesktopController(
            requireContext(),
            childFragmentManager,
            DesktopLaunchSource.deviceDetail
        )

        // Set item decoration and header height
        binding.recyclerView.doOnLayout {
            // Spare width shared across the three gaps between four cards; for example a 1080 px
            // list with CARD_WIDTH at 210 px leaves 1080 - 840 = 240, giving 80 px per gap.
            val layoutPadding = (binding.recyclerView.width - CARD_WIDTH * 4) / 3
            val itemDecoration = GridSpacingItemDecoration(
                layoutPadding, dpToPx(30), 0, dpToPx(10))
            binding.recyclerView.addItemDecoration(itemDecoration)
            // Runs after the first layout, when the list and header heights are known, so the
            // published offset is not computed from zero heights.
            updateHeaderOffset(this)
        }

        // With no item animator, updates to the list take effect without change animations.
        binding.recyclerView.setItemAnimator(null)
        // Receives 5, the grid layout manager and this fragment.
        val scrollListener = DivideLineScrollListener(5, layoutManager, this)
        binding.recyclerView.addOnScrollListener(scrollListener)

        // Back closes the whole activity, not just this fragment.
        binding.toolbar.back.setDebouncedClickListener { requireActivity().finish() }

        this.binding = binding
        return binding.root
    }

    /**
     * Pad layout: side padding is 10 percent of the root width in landscape and 5 percent in
     * portrait, the grid grows to six columns and the cover ratio changes to match.
     */
    override fun onUpdatePadContent() {
        super.onUpdatePadContent()
        val isLargeScreen = resources.configuration.isLandscape()
        val layoutPadding = if (isLargeScreen) {
            (binding.root.width * 0.1f).toInt()
        } else {
            (binding.root.width * 0.05f).toInt()
        }
        binding.recyclerView.setPaddingOptional(layoutPadding, null, layoutPadding, null)

        // Only the decoration at index 0 is removed before the six-column one is added.
        if (binding.recyclerView.itemDecorationCount > 0) {
            binding.recyclerView.removeItemDecorationAt(0)
        }
        //update layout
        val layoutManager = binding.recyclerView.getLayoutManager() as GridLayoutManager
        val columnCount = 6
        layoutManager.setSpanCount(columnCount)
        // Gap between six cards after both paddings; for example width 2000 with padding 200 and
        // CARD_WIDTH at 210 gives (2000 - 400 - 1260) / 5 = 68 px.
        val layoutPaddingColumn = (binding.recyclerView.width - 2 * layoutPadding - CARD_WIDTH * columnCount) / (columnCount - 1)
        val itemDecoration = GridSpacingItemDecoration(
            layoutPaddingColumn, dpToPx(30), 0, dpToPx(10))
        binding.recyclerView.addItemDecoration(itemDecoration)
        //Update ratio
        val defaultLayoutView = deviceDetailHeaderBinding.desktopHeader.desktopCover
        // Width-to-height ratio applied to the desktop cover, a wider and flatter shape in
        // landscape.
        val dimentionRatio = if (isLargeScreen) {
            "903:286"
        } else {
            "664:381"
        }
        val params = defaultLayoutView.getLayoutParams() as (ConstraintLayout.LayoutParams)
        params.dimensionRatio = dimentionRatio
        defaultLayoutView.setLayoutParams(params)
        //Update offset
        binding.recyclerView.doOnNextLayout {
            updateHeaderOffset(this)
        }
        // Any open popup of the desktop header is dismissed and its reference cleared when the pad
        // layout is applied.
        desktopHeaderPresenter?.let { presenter ->
            presenter.popupWindow?.dismiss()
            presenter.popupWindow = null
        }
        //Padding
        binding.toolbar.root.setPaddingOptional(layoutPadding, null, layoutPadding, null)
    }

    /**
     * Each presenter is stopped after the fragment itself has stopped.
     */
    override fun onStop() {
        super.onStop()
        controllerHeaderPresenter?.onStop()
        tipsHeaderPresenter?.onStop()
        desktopHeaderPresenter?.onStop()
        appHeaderPresenter?.onStop()
        deviceDetailPresenter?.onStop()
    }

    override fun onResume() {
        super.onResume()

        // error() throws IllegalStateException when no DevicePlugin is registered, so resuming
        // without that plugin crashes the screen.
        val devicePlugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
            ?: error("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(devicePlugin)
        val deviceService = (devicePlugin as DevicePlugin).deviceService
        // The device list is synced on every resume, not only on the first one.
        deviceService.syncMyDevices()

        controllerHeaderPresenter?.onResume()
        tipsHeaderPresenter?.onResume()
        desktopHeaderPresenter?.onResume()
        appHeaderPresenter?.onResume()
        deviceDetailPresenter?.onResume()
    }

    override fun onUnbindContentView() {
        super.onUnbindContentView()
        // Unregisters the event handlers registered in onBindContentView before the presenters are
        // detached.
        ConfigHolder.DEFAULT_CONFIG.unregister(this)
        controllerHeaderPresenter?.onDetach()
        tipsHeaderPresenter?.onDetach()
        desktopHeaderPresenter?.onDetach()
        appHeaderPresenter?.onDetach()
        deviceDetailPresenter?.onDetach()
    }

    /**
     * Sticky, so an upgrade event posted before this fragment registered is still delivered on
     * registration.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: TypeHolder) {
        if (event.type == UpgradeTarget.Control) {
            // Removing the sticky event stops the same upgrade prompt from being delivered again
            // on the next bind; other event types are left in place.
            ConfigHolder.DEFAULT_CONFIG.removeStickyEvent(event)
            // The dialog is shown through launchWithLifecycle tied to the view lifecycle, not the
            // fragment lifecycle.
            launchWithLifecycle(viewLifecycleOwner.lifecycle) {
                MessageDialog.showUpgradeDialog(childFragmentManager, event)
            }
        }
    }

    @Subscribe
    fun onClickFileTransfer(clickFileTransfer: FileTransferHolder) {
        // The navigation itself is done by NavigationLambda, which receives this fragment and 0.
        val fileTransferAction = {
            // File Transfer Navigate
            val navOption =
                NavOptions.Builder()
                    .setEnterAnim(R.anim.appear_scale_enter_anim)
                    .setExitAnim(R.anim.appear_scale_exit_anim)
                    .setPopEnterAnim(R.anim.appear_scale_enter_anim)
                    .setPopExitAnim(R.anim.appear_scale_exit_anim)
                    .build()
            app.device.detail.NavigationLambda(this, 0)()
        }
        // Runs through launchWithLifecycle tied to the fragment lifecycle.
        launchWithLifecycle(lifecycle) { fileTransferAction() }
    }

    @Subscribe
    fun onClickDeviceApp(clickDeviceApp: DeviceAppHolder) {
        val deviceApp = clickDeviceApp.deviceApp
        val devicePlugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
            ?: error("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
        PluginManager.installPlugin(devicePlugin)
        val deviceConfig = (devicePlugin as DevicePlugin).deviceConfigService
        // Room info for the app, read from the device config service; it may be null, which leaves
        // optionsContent null below.
        val options = deviceConfig.loadRoomInfo(deviceApp)

        // Analytics
        val isHasShortcut = deviceApp.shortcutId != null
        // indexOf gives -1 when the app is not in the filtered list, and the whole expression is
        // null when the list has no value; renderSafeValue receives that nullable result.
        val normalizeIndex = deviceViewModel.filteredApps.value?.indexOf(deviceApp).renderSafeValue()
        // A status of 1 is counted as installed; any other value counts as not installed.
        val isInstalled = deviceApp.status == 1
        val sessionDetail = deviceViewModel.sessionState.value
        var deviceState: String? = null
        // deviceState is busy when the session has any participants, otherwise online or offline
        // by isConnected, and stays null when there is no session.
        if (sessionDetail != null) {
            deviceState = if (sessionDetail.participantsInfo.isNotEmpty()) {
                "busy"
            } else {
                if (sessionDetail.isConnected) "online" else "offline"
            }
        }
        var optionsContent: String? = null
        // Lists the names of bool options still at their default value; for example A (value true,
        // default true) and B (value false, default true) give just "A".
        if (options != null) {
            optionsContent =
                options.options
                    .filter { option -> option.type == "bool" && option.value == option.defaultValue }
                    .joinToString(",") { option -> option.name }
        }
        val screen = AnalyticsScreen.`$AppViewScreen`
        val event = newAnalyticsParams()
        event.put(AnalyticsKey.data_analysis_version, 1)
        event.put(AnalyticsKey.type_bool, isHasShortcut)
        event.put(AnalyticsKey.content_num, normalizeIndex)
        event.put(AnalyticsKey.state_string, deviceState ?: "")
        event.put(AnalyticsKey.state_bool, isInstalled)
        event.put(AnalyticsKey.content_string, deviceApp.appName)
        event.put(AnalyticsKey.content2_string, optionsContent ?: "")

        // Without a session value the tap ends silently, with no toast.
        val sessionState = deviceViewModel.sessionState.value ?: return
        if (sessionState.isAvailable) {
            // isFeatureReady shows its own warning toast, so returning here needs no further
            // message.
            if (!isFeatureReady()) {
                return
            }
            // An app without an ID is looked up with an empty key for the cursor setting.
            val withCursorEnabled = deviceViewModel.isCursorEnabled(deviceApp.appId ?: "")
            val launchAction = { deviceViewModel.launchApp(deviceApp, withCursorEnabled) }
            launchWithLifecycle(lifecycle) { launchAction() }
        } else if (sessionState.isConnected) {
            val consumer = { needReBoot: Boolean ->
                deviceViewModel.wakeAndLaunchApp(deviceApp, needReBoot)
            }
            // Checked before the dialog, so the reboot question is never asked when the feature is
            // unavailable.
            if (!isFeatureReady()) {
                return
            }
            // The user's reboot answer from the dialog is passed on to wakeAndLaunchApp.
            MessageDialog.showDeviceLaunchDialog(childFragmentManager) { needReBoot ->
                consumer(needReBoot)
            }
        } else {
            showFragmentPopupRes(R.string.device_offline,
                type = ToastType.WARNING_TOAST
            )
        }
    }

    /**
     * True only when the network is connected and the room handle is greater than zero; a handle
     * of zero or less, or no network, shows the unavailable toast and returns false.
     */
    private fun isFeatureReady(): Boolean {
        if (NetworkManager.isConnected()) {
            val roomServicePlugin = PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin }
                ?: error("No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(roomServicePlugin)
            // The cast to RoomServiceManager throws if the plugin's room service is another
            // implementation.
            val roomService = (roomServicePlugin as RoomServicePlugin).roomService as RoomServiceManager
            val roomState = roomService.roomState
            val status = roomState.roomHandle.get()
            if (status > 0L) {
                return true
            }
        }
        showFragmentPopup(resString(R.string.device_feature_unavailable),
            type = ToastType.WARNING_TOAST)
        return false
    }

    companion object {

        // Remaining list height below the desktop and app headers, published to the view model
        fun updateHeaderOffset(fragment: MyDeviceDetailFragment) {
            //update layout
            var padding = fragment.binding.recyclerView.height
            // Each header's height and both vertical margins are subtracted; layout params without
            // margins count as zero.
            padding -= fragment.deviceDetailHeaderBinding.desktopHeader.root.height
            padding -= (fragment.deviceDetailHeaderBinding.desktopHeader.root.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            padding -= (fragment.deviceDetailHeaderBinding.desktopHeader.root.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            padding -= fragment.deviceDetailHeaderBinding.appHeader.root.height
            padding -= (fragment.deviceDetailHeaderBinding.appHeader.root.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            padding -= (fragment.deviceDetailHeaderBinding.appHeader.root.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            // For example a 2000 px list minus a 600 px desktop header with 20 px margins, a 300
            // px app header, a 48 px spacer and a 100 px inset leaves 912; the result can go
            // negative when the headers are taller than the list and is published as it is.
            padding -= fragment.SPACER_HEIGHT
            padding -= fragment.topInset
            (fragment.deviceViewModel.totalCount as MutableLiveData<Int>).value = padding
        }
    }
}
