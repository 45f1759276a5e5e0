/*
 * Shows one cloud PC device as a grid of its apps under a header with four sections: an app panel,
 * a controller card, a desktop card and a tips row. createContentView inflates the page and
 * header, binds every header view, creates one presenter per section and sets the grid spacing.
 * onBindContentView starts the observers, and each lifecycle callback is forwarded to the
 * presenters. EventBus handlers (Subscribe is imported as j) react to clicks on the desktop or an
 * app. Each checks network and room state through checkRunnable, then either boots through
 * startBoot or asks first in a dialog. The header height is worked out from the laid-out views and
 * written into the activity-scoped appListViewModel.
 */
package com.ixsavo.app.ui.fragment.device

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.dispatch2.ActionRunner
import app.devices.ui.DeviceAppGridAdapter
import app.allavio.desktopCover
import worker.AnalyticsKey
import worker.AnalyticsScreen
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PageBinding
import app.ui.binding.ToolbarBinding
import app.config.ConfigHolder
import app.events.registerSafely
import app.coroutine.ForwardingLambda
import binding.TextItemBinding as PriceRowBinding
import app.obnodex.boot.ObnoDexBootProcess
import app.obnodex.boot.ObnoDexPlugin
import app.obnodex.boot.ObnoDexPlugin as ObnoDexPluginImpl
import com.airbnb.lottie.LottieAnimationView
import com.ixsavo.provider.LazyCacheFragment
import com.ixsavo.widget.dialog.MessageDialog
import com.ixsavo.widget.view.RoundCornerConstraintLayout
import connect.ConnectAction
import app.device.detail.checkObnoDexPlugin
import detail.BootLauncher
import app.device.detail.collectBootState
import app.device.detail.collectTopUpEvents
import app.device.detail.observeDeviceState
import app.device.detail.FragmentAction
import app.device.detail.DeviceDetailLambda
import app.device.detail.DeviceDetailDialogInit as OfflineDialogBuilder
import app.device.detail.FragmentAction as OwnerProducer
import app.device.detail.startObnoDexPlugin
import app.device.detail.collectConfirmFlow
import app.lifecycle.launchWhenResumed
import detail.ShutdownJob
import dialogs.ConfirmDialogBuilder
import app.model2.DeviceAppHolder
import app.model2.DeviceHolder
import events.NeedShutdownEvent
import app.screen.LayoutChangeHandler as HeaderLayoutListener
import upgrade.ProviderFactory as RepositoryFactory
import app.screen.ViewModelInitializer
import app.allavio.ObnoDexBootPage
import app.allavio.RemoteDeviceControllerHeaderPresenter as ControllerBinder
import app.allavio.DeviceAppHeaderPresenter
import app.ui.binding3.AppBarBinding
import app.ui.binding3.ButtonPanelBinding
import app.ui.binding3.FormCardBinding
import app.ui.binding3.QuadLabelBinding
import app.ui.binding3.RoundCornerImageBinding
import kotlinx.coroutines.launch
import app.executors.ActivityUtils
import app.ui.dialog.LayoutChangeHandler
import mappers.OptionLabelMapper
import app.device.model.AppItem
import app.device.model.ConnectOptions
import app.device.model.MyDevice
import app.keepalive.NetworkHelper
import plugin.PluginManager
import org.greenrobot.eventbus.Subscribe as j
import app.recycler.ui.GridSpacingItemDecoration
import app.recycler.ui.HeaderFooterRecyclerAdapter
import device.service.RoomRepository
import app.roomservice.RoomServiceManager
import rows.DelayRowBinding
import bindings.RowBinding as IconRowBinding
import app.ui.binding2.KeyViewBinding
import bindings.RowBinding
import app.device.ui.DivideLineScrollListener
import app.sync.RoomServicePlugin
import app.toast.ToastType
import app.toast.showFragmentPopup
import app.toast.showToast
import analytics.Analytics
import utils.renderSafeValue
import app.selvalor.AppListViewModel
import app.selvalor.DeviceViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.ui3.setPrimaryBoldText as setBold
import app.ui3.setDebouncedClickListener
import app.ui3.setPaddingOptional
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.CoroutineScope
import app.util2.dpToPx
import app.util2.resString
import app.util2.isLandscape

/**
 * Page fragment built on LazyCacheFragment; the four presenters stay null until createContentView
 * creates them, so their ?. calls in earlier callbacks do nothing.
 */
class ObnoDexDeviceDetailFragment : LazyCacheFragment() {
    /**
     * Page binding with the recycler view and toolbar; set from the inflated page in
     * createContentView and set again from the view that onBindContentView receives.
     */
    lateinit var binding: ToolbarBinding

    /**
     * Header row binding; createContentView builds it with firstChild the controller card,
     * secondChild the app panel, thirdChild the desktop card and fourthChild the tips row, and
     * later casts rely on that order.
     */
    lateinit var deviceDetailHeaderBinding: PageBinding
    /**
     * Controller card presenter; like the next three, it gets onCreate, onResume, onStop and
     * onDestroy from this fragment.
     */
    var controllerHeaderPresenter: ControllerBinder? = null
    var tipsHeaderPresenter: ControllerBinder? = null
    var desktopHeaderPresenter: ObnoDexBootPage? = null
    var appHeaderPresenter: DeviceAppHeaderPresenter? = null
    /**
     * Column width in pixels, used in both grid spacing formulas; at a density of 3 it is 210 px.
     */
    val headerHeight = dpToPx(70)
    /**
     * Height in pixels of the Space placed above the header, and also subtracted in
     * updateHeaderHeight.
     */
    val spaceHeight = dpToPx(16)

    /** The grid's column width (LayoutChangeHandler kind 2 reads it): [headerHeight]. */
    val cardWidth: Int get() = headerHeight

    companion object {
        /** Once the grid has its spacing (LayoutChangeHandler kind 2), the header height is worked out. */
        @JvmStatic
        fun onGridLaidOut(fragment: ObnoDexDeviceDetailFragment) = fragment.updateHeaderHeight()
    }
    /**
     * Read once and cached on first access (in updateHeaderHeight); the value comes from
     * ActionRunner(27, this), and reading it fails if that does not yield an Int.
     */
    @Suppress("UNCHECKED_CAST")
    val priceOffset: Int by lazy(ActionRunner(27, this)) as Lazy<Int>

    /**
     * Scoped to the activity, so other screens of the same activity share it; it holds the device
     * shown, its apps and headerHeight.
     */
    val appListViewModel: AppListViewModel by activityViewModel()

    /**
     * Scoped to this fragment; createContentView gives it a bootProcess whose bootParams the click
     * and boot handlers read.
     */
    val deviceViewModel: DeviceViewModel by viewModel()

    /** The cloud PC's boot view model, under the names the detail handlers call. */
    fun deviceViewModel(): DeviceViewModel = deviceViewModel

    /** The activity's device view model (the device shown and its apps). */
    fun deviceDetailViewModel(): AppListViewModel = appListViewModel

    /**
     * Created on first use by RepositoryFactory(26); the click handlers use it to load connect
     * options for an app.
     */
    @Suppress("UNCHECKED_CAST")
    val roomRepository: RoomRepository by lazy(RepositoryFactory(26)) as Lazy<RoomRepository>

    /**
     * Space left for the grid is the recycler height minus the desktop card, the app panel, their
     * top and bottom margins, spaceHeight and priceOffset. Margins count as 0 when the layout
     * params are not margin params. Example: 2000 − (900 + 20 + 20) − 300 − 48 − 100 = 612. The
     * value can come out negative when the recycler has not been laid out yet.
     */
    fun updateHeaderHeight() {
        val viewModel = appListViewModel
        val recyclerHeight = (binding.recyclerView as RecyclerView).height
        val desktopRoot = (deviceDetailHeaderBinding.thirdChild as AppBarBinding).root
        val appRoot = (deviceDetailHeaderBinding.secondChild as ButtonPanelBinding).root
        val realHeight =
            (recyclerHeight -
                    desktopRoot.height -
                    ((desktopRoot.layoutParams as?
                            ViewGroup.MarginLayoutParams)?.topMargin ?: 0) -
                    ((desktopRoot.layoutParams as?
                            ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) -
                    appRoot.height -
                    ((appRoot.layoutParams as?
                            ViewGroup.MarginLayoutParams)?.topMargin ?: 0) -
                    ((appRoot.layoutParams as?
                            ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) -
                    spaceHeight -
                    priceOffset)
        // The LiveData is written with setValue, so this method has to run on the main thread.
        @Suppress("UNCHECKED_CAST")
        (viewModel.headerHeight as MutableLiveData<Int>).value = realHeight
    }

    /**
     * Each resume starts a new collectConfirmFlow coroutine through launchWhenResumed, then
     * resumes whichever presenters exist.
     */
    override fun onResume() {
        super.onResume()
        launchWhenResumed(lifecycle) { collectConfirmFlow(this) }
        controllerHeaderPresenter?.onResume()
        tipsHeaderPresenter?.onResume()
        desktopHeaderPresenter?.onResume()
        appHeaderPresenter?.onResume()
    }

    /**
     * Mirrors onResume for the presenters; no coroutine is started or stopped here.
     */
    override fun onStop() {
        super.onStop()
        controllerHeaderPresenter?.onStop()
        tipsHeaderPresenter?.onStop()
        desktopHeaderPresenter?.onStop()
        appHeaderPresenter?.onStop()
    }

    /**
     * The fragment is registered with ConfigHolder.DEFAULT_CONFIG in onBindContentView and
     * unregistered in onDestroy.
     */
    @j
    fun onClickDesktop(clickDesktop: DeviceHolder) {
        // Options are loaded for the app of the last boot's parameters; with no boot yet, the
        // argument is null.
        val roomInfo = roomRepository.loadRoomInfo(deviceViewModel.bootProcess.bootParams?.launchApp)
        val device = clickDesktop.device
        // Three cases. An available device boots straight to the desktop (null app). A device that
        // is not connected only gets a text toast. A connected but unavailable device gets a
        // confirm dialog whose action is ForwardingLambda(14, ...).
        if (device.isAvailable) {
            startBoot(null, roomInfo)
            return
        }
        if (!device.isConnected) {
            showToast(resString(2131952151), type = ToastType.TEXT_TOAST)
            return
        }
        val block = ForwardingLambda(14, this, roomInfo)

        // checkRunnable shows its own warning when it fails, so the handler just returns and no
        // dialog appears.
        checkRunnable() || return
        MessageDialog.showSimpleMessageDialog(
            parentFragmentManager,
            ConfirmDialogBuilder(2131952147, this, block)
        )
    }

    /**
     * Builds analytics parameters for the clicked app, then chooses between boot, offline dialog
     * and confirm dialog by the current device's state.
     */
    @j
    fun onClickDeviceApp(clickDeviceApp: DeviceAppHolder) {
        // The first parameter set is only filled when a device with obnoDex data is shown.
        val currentDevice = appListViewModel.device.value as MyDevice?
        if (currentDevice != null) {
            val obnoDex = currentDevice.obnoDex
            if (obnoDex != null) {
                AnalyticsScreen.`$AppViewScreen`
                val params = Analytics.newParams()
                params.put(AnalyticsKey.data_analysis_version, 1)
                params.put(AnalyticsKey.cloud_device_type, obnoDex.deviceType)
            }
        }

        val app = clickDeviceApp.deviceApp
        val type_bool = app.launchConfig != null
        val apps = appListViewModel.apps.value as List<*>?
        val content_num = apps?.indexOf(app).renderSafeValue()
        // An app state of 1 counts as true; a missing obnoDex status gives an empty string.
        val state_bool = app.state == 1
        val state_string =
            (appListViewModel.device.value as MyDevice?)?.obnoDex?.status ?: ""

        val roomInfo = roomRepository.loadRoomInfo(app)
        // Only "bool" options switched on (value equal to enabledValue) are kept, turned into
        // labels by OptionLabelMapper(23) and joined with commas. For example, two enabled options
        // give "a,b"; no room info gives "".
        val content_string = roomInfo?.options?.filter {
            it.type == "bool" && it.value == it.enabledValue
        }?.joinToString(",", transform = OptionLabelMapper(23)) ?: ""
        val queryString = app.appName
        AnalyticsScreen.`$AppViewScreen`
        val params = Analytics.newParams()
        params.put(AnalyticsKey.data_analysis_version, 1)
        params.put(AnalyticsKey.type_bool, type_bool)
        params.put(AnalyticsKey.content_num, content_num)
        params.put(AnalyticsKey.state_string, state_string)
        params.put(AnalyticsKey.state_bool, state_bool)
        params.put(AnalyticsKey.content_string, queryString)
        params.put(AnalyticsKey.content2_string, content_string)

        // Without a current device, nothing beyond the parameters happens.
        val mindroidHolder = appListViewModel.device.value as MyDevice? ?: return

        // Same state order as onClickDesktop, but the boot carries the app, and the offline case
        // opens a dialog instead of a toast.
        if (mindroidHolder.isAvailable) {
            startBoot(app, roomInfo)
        } else if (!mindroidHolder.isConnected) {
            val obnoDex = mindroidHolder.obnoDex
            // With no obnoDex data there is nothing to describe in the offline dialog, so no
            // dialog is shown.
            obnoDex ?: return
            // A device with status "SHUTDOWN" and power-on enabled gets the first message and
            // button pair; any other offline state gets the second. Both messages are filled with
            // the app name.
            val message =
                if ((obnoDex.status == "SHUTDOWN" && obnoDex.powerOnEnabled)) resString(2131951805, queryString) else resString(2131951760, queryString)
            val positiveButtonLabel =
                if ((obnoDex.status == "SHUTDOWN" && obnoDex.powerOnEnabled)) 2131951806 else 2131951761
            MessageDialog.showSimpleMessageDialog(
                parentFragmentManager,
                OfflineDialogBuilder(message, positiveButtonLabel, obnoDex, this, app, mindroidHolder, roomInfo)
            )
        } else {
            // Connected but not available: the confirm dialog runs ConnectAction for this app and
            // its options, and it only opens when checkRunnable passes.
            val block = ConnectAction(this, app, roomInfo, 10)
            if (checkRunnable()) {
                MessageDialog.showSimpleMessageDialog(
                    parentFragmentManager,
                    ConfirmDialogBuilder(2131952144, this, block)
                )
            }
        }
    }

    /**
     * Shared boot entry for desktop (null app) and app clicks; it stops if checkRunnable fails.
     */
    fun startBoot(pluginApp: AppItem?, roomInfo: ConnectOptions?) {
        checkRunnable() || return
        // With no app the id becomes "", which is what isAppActive is asked about for a desktop
        // boot.
        val isAppActive = appListViewModel.isAppActive(pluginApp?.appId ?: "")
        val launcher = BootLauncher(this, isAppActive, pluginApp, roomInfo)
        // The plugin check runs in the lifecycle scope, so it is cancelled when the fragment is
        // destroyed.
        lifecycle.coroutineScope.launch { checkObnoDexPlugin(this@ObnoDexDeviceDetailFragment, launcher) }
    }

    /**
     * The cloud PC booted (handleBootResult posts it): the app the boot was for is launched on it,
     * or else its desktop opens.
     */
    @j
    fun onDeviceBoot(event: app.device.event.DeviceBootEvent) {
        // The boot parameters decide the target; when they carry an app, it is launched with the
        // cursor setting read for that app's id (or "" when the id is null).
        val launchApp = deviceViewModel.bootProcess.bootParams?.launchApp
        if (launchApp != null) {
            appListViewModel.launchApp(launchApp, appListViewModel.isCursorEnabled(launchApp.appId ?: ""))
            return
        }
        // With no app to launch, the screen activity is opened through ARouter for the booted
        // device, tagged with the deviceDetail launch source; requireContext throws if the
        // fragment is detached.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/ScreenActivity")
            .withString("device_id", event.device.deviceId)
            .withString("launch_source", app.launch.LaunchSource.deviceDetail.name)
            .withTransition(com.ixsavo.app.R.anim.screen_open_enter, com.ixsavo.app.R.anim.screen_open_hold)
            .navigation(requireContext())
    }

    @j
    fun onNeedShutdownObnoDex(needShutDownObnoDex: NeedShutdownEvent) {
        // The shutdown work runs as ShutdownJob in the lifecycle scope and ends with the
        // fragment's lifecycle.
        lifecycle.coroutineScope.launch(block = ShutdownJob(this))
    }

    /**
     * Registers for events, creates the presenters' state, and starts three observers: device
     * changes bound to the view's lifecycle, boot state and the ObnoDex plugin start.
     */
    override fun onBindContentView(view: View) {
        super.onBindContentView(view)
        binding = ToolbarBinding.bind(view)
        ConfigHolder.DEFAULT_CONFIG.registerSafely(this)
        controllerHeaderPresenter?.onCreate()
        tipsHeaderPresenter?.onCreate()
        desktopHeaderPresenter?.onCreate()
        appHeaderPresenter?.onCreate()
        appListViewModel.device.observe(viewLifecycleOwner, Observer(DeviceDetailLambda(this, 2)))
        // Runs in the view model's scope, so it outlives this view and starts again on every call.
        deviceViewModel.viewModelScope.launch { collectBootState(this) }
        lifecycle.coroutineScope.launch { startObnoDexPlugin() }
    }

    /**
     * Builds the page and returns its root. On the way it sets a 4-column grid, binds every header
     * view, creates the presenters, sets up layout and scroll handling, starts collectors, and
     * prepares the ObnoDex plugin and boot process.
     */
    override fun createContentView(inflater: LayoutInflater, container: FrameLayout): View {
        val pageBinding = ToolbarBinding.bind(inflater.inflate(2131558501, container, false))
        val gridLayoutManager = GridLayoutManager(requireContext(), 4)
        val recyclerView = pageBinding.recyclerView as RecyclerView
        recyclerView.layoutManager = gridLayoutManager

        // 填充内容View

        val headerView = layoutInflater.inflate(2131558445, recyclerView, false)

        val appHeader = ButtonPanelBinding.bind(headerView.findRequiredView(2131361977))
        val controllerHeader = FormCardBinding.bind(headerView.findRequiredView(2131362173))

        val desktopView = headerView.findRequiredView<View>(2131362232)
        val desktopContent = desktopView.findRequiredView<ConstraintLayout>(2131361873)
        // Results that are thrown away still make findRequiredView check that the view is in the
        // layout, and it throws when the view is missing.
        desktopView.findRequiredView<FrameLayout>(2131362031)
        val desktopImage = desktopView.findRequiredView<ImageView>(2131362108)

        val titleRowView = desktopView.findRequiredView<View>(2131362109)
        titleRowView.findRequiredView<TextView>(2131362029)
        titleRowView.findRequiredView<TextView>(2131362030)
        val titleRowTitle = titleRowView.findRequiredView<TextView>(2131362068)
        titleRowView.findRequiredView<ImageView>(2131362331)
        val titleRowText = titleRowView.findRequiredView<TextView>(2131362740)
        val titleRow = KeyViewBinding(titleRowView as ConstraintLayout, titleRowTitle, titleRowText, 1)

        val desktopIcon = desktopView.findRequiredView<ImageView>(2131362110)

        val progressView = desktopView.findRequiredView<View>(2131362111)
        val progressBar = progressView.findRequiredView<ProgressBar>(2131362032)
        val progressText = progressView.findRequiredView<TextView>(2131362033)
        progressView.findRequiredView<TextView>(2131362034)
        val progressRow = DelayRowBinding(progressView as ConstraintLayout, progressBar, progressText, 2)

        val labelsView = desktopView.findRequiredView<View>(2131362112)
        val labelsTitle = labelsView.findRequiredView<TextView>(2131362068)
        val labelsText = labelsView.findRequiredView<TextView>(2131362740)
        val labelsFirst = labelsView.findRequiredView<TextView>(2131362905)
        val labelsSecond = labelsView.findRequiredView<TextView>(2131362906)
        labelsView.findRequiredView<TextView>(2131362907)
        val labelsRow = QuadLabelBinding(
            labelsView as ConstraintLayout,
            labelsTitle,
            labelsText,
            labelsFirst,
            labelsSecond,
            0
        )

        val hintView = desktopView.findRequiredView<View>(2131362113)
        hintView.findRequiredView<TextView>(2131361868)
        hintView.findRequiredView<ImageView>(2131361874)
        hintView.findRequiredView<TextView>(2131361882)

        val priceRowView = desktopView.findRequiredView<View>(2131362114)
        priceRowView.findRequiredView<ImageView>(2131362634)
        val priceRowText = priceRowView.findRequiredView<TextView>(2131362740)
        priceRowView.findRequiredView<TextView>(2131362827)
        priceRowView.findRequiredView<TextView>(2131362828)
        val priceRow = PriceRowBinding(priceRowView as ConstraintLayout, priceRowText, 1)

        val animationRowView = desktopView.findRequiredView<View>(2131362115)
        val animationRowTitle = animationRowView.findRequiredView<TextView>(2131362068)
        animationRowView.findRequiredView<LottieAnimationView>(2131362825)
        val animationRowText = animationRowView.findRequiredView<TextView>(2131362831)
        animationRowView.findRequiredView<TextView>(2131362832)
        val animationRow = KeyViewBinding(animationRowView as ConstraintLayout, animationRowTitle, animationRowText, 2)

        val secondLabelsView = desktopView.findRequiredView<View>(2131362116)
        val secondLabelsTitle = secondLabelsView.findRequiredView<TextView>(2131362068)
        val secondLabelsText = secondLabelsView.findRequiredView<TextView>(2131362740)
        val secondLabelsFirst = secondLabelsView.findRequiredView<TextView>(2131362829)
        secondLabelsView.findRequiredView<TextView>(2131362830)
        val secondLabelsSecond = secondLabelsView.findRequiredView<TextView>(2131363117)
        val secondLabelsRow = QuadLabelBinding(
            secondLabelsView as ConstraintLayout,
            secondLabelsTitle,
            secondLabelsText,
            secondLabelsFirst,
            secondLabelsSecond,
            1
        )

        val thirdRowView = desktopView.findRequiredView<View>(2131362117)
        val thirdRowTitle = thirdRowView.findRequiredView<TextView>(2131362068)
        val thirdRowText = thirdRowView.findRequiredView<TextView>(2131362740)
        thirdRowView.findRequiredView<TextView>(2131362908)
        thirdRowView.findRequiredView<TextView>(2131362909)
        thirdRowView.findRequiredView<TextView>(2131363117)
        val thirdRow = KeyViewBinding(thirdRowView as ConstraintLayout, thirdRowTitle, thirdRowText, 3)

        desktopView.findRequiredView<View>(2131362118)

        val keyView = desktopView.findRequiredView<View>(2131362119)
        val keyIcon = keyView.findRequiredView<ImageView>(2131362508)
        keyView.findRequiredView<TextView>(2131363047)
        keyView.findRequiredView<TextView>(2131363048)
        val keyRow = KeyViewBinding(keyView as ConstraintLayout, keyIcon, 1)

        val coverImage = desktopView.findRequiredView<ImageView>(2131362229)
        val iconRow = IconRowBinding.bind(desktopView.findRequiredView(2131362647))
        // The desktop card binding takes the root and all rows above in a fixed order;
        // updateHeaderHeight and onUpdatePadContent read it as thirdChild.
        val desktopHeader = AppBarBinding(
            desktopView as RoundCornerConstraintLayout,
            desktopContent,
            desktopImage,
            titleRow,
            desktopIcon,
            progressRow,
            labelsRow,
            priceRow,
            animationRow,
            secondLabelsRow,
            thirdRow,
            keyRow,
            coverImage,
            iconRow
        )

        val tipsView = headerView.findRequiredView<View>(2131363122)
        val firstTip = RoundCornerImageBinding.bind(tipsView.findRequiredView(2131362120))
        val secondTip = RoundCornerImageBinding.bind(tipsView.findRequiredView(2131362826))
        // The tips row pairs two round-corner image bindings under the tips container.
        val tipsHeader = DelayRowBinding(tipsView as ConstraintLayout, firstTip, secondTip, 3)

        deviceDetailHeaderBinding =
            PageBinding(headerView as ConstraintLayout, appHeader, controllerHeader, desktopHeader, tipsHeader, 6)
        // Header order is the Space first, then the header, so the header sits spaceHeight below
        // the top with the app grid after it.
        val headerFooterAdapter: HeaderFooterRecyclerAdapter = DeviceAppGridAdapter()
        val spaceView = Space(requireContext())
        spaceView.minimumHeight = spaceHeight
        headerFooterAdapter.addHeader(spaceView)
        headerFooterAdapter.addHeader(deviceDetailHeaderBinding.root as ConstraintLayout)
        recyclerView.adapter = headerFooterAdapter
        // Each presenter is handed the header section it draws, plus the view models and fragment
        // manager it needs.
        controllerHeaderPresenter =
            ControllerBinder(
                deviceDetailHeaderBinding.firstChild as FormCardBinding,
                appListViewModel,
                childFragmentManager
            )
        tipsHeaderPresenter =
            ControllerBinder(
                deviceDetailHeaderBinding.fourthChild as DelayRowBinding,
                appListViewModel,
                deviceViewModel
            )
        desktopHeaderPresenter = ObnoDexBootPage(
            deviceDetailHeaderBinding.thirdChild as AppBarBinding,
            appListViewModel,
            deviceViewModel,
            childFragmentManager
        )
        appHeaderPresenter = DeviceAppHeaderPresenter(
            deviceDetailHeaderBinding.secondChild as ButtonPanelBinding,
            recyclerView,
            appListViewModel,
            childFragmentManager
        )
        // A view that is already laid out gets its spacing now. Otherwise listener kind 2 waits
        // for layout and, through onGridLaidOut, sets the header height.
        if (recyclerView.isLaidOut && !recyclerView.isLayoutRequested) {
            // Splits the width left after 4 columns into 3 gaps, truncating. Example: (1080 − 4 ×
            // 210) / 3 = 80.
            val spacing = (recyclerView.width - headerHeight * 4) / 3

            recyclerView.addItemDecoration(
                GridSpacingItemDecoration(
                    spacing,
                    dpToPx(30),
                    0,
                    dpToPx(10)
                )
            )
            updateHeaderHeight()
        } else {
            recyclerView.addOnLayoutChangeListener(HeaderLayoutListener(2, pageBinding, this))
        }

        // Without an item animator, list changes show at once with no change animations.
        recyclerView.itemAnimator = null
        recyclerView.addOnScrollListener(DivideLineScrollListener(4, gridLayoutManager, this))

        lifecycle.coroutineScope.launch { observeDeviceState(this@ObnoDexDeviceDetailFragment, this) }
        val currentLifecycle = lifecycle
        val contentCollector: suspend CoroutineScope.() -> Unit = { collectTopUpEvents(this) }
        // collectTopUpEvents runs only while the fragment is at least STARTED; it is cancelled on
        // stop and restarted on the next start.
        currentLifecycle.coroutineScope.launch {
            currentLifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, contentCollector)
        }
        val toolbar = pageBinding.cloudToolbar
        (toolbar.firstChild as TextView).setBold()
        (toolbar.secondChild as ImageView).setDebouncedClickListener(DeviceDetailLambda(this, 1))
        binding = pageBinding

        val viewModel = deviceViewModel
        // 查找已注册的云电脑插件，未注册时直接报错
        val plugin = PluginManager.registeredPlugins.firstOrNull { it is ObnoDexPlugin }
            ?: throw IllegalStateException(
                "No IPlugin of ${ObnoDexPlugin::class} was found! Has you register it?"
            )
        // The plugin is prepared before the cast. A registered ObnoDexPlugin that is not a
        // ObnoDexPluginImpl makes the cast throw.
        PluginManager.installPlugin(plugin)
        (plugin as ObnoDexPluginImpl).initExtensionConfig()
        // The handlers take bootParams from this process, so it must exist before any click or
        // boot event arrives.
        viewModel.bootProcess = ObnoDexBootProcess(deviceViewModel.deviceId(), this)
        return binding.root as ConstraintLayout
    }

    /**
     * Unregisters from events and forwards onDestroy, so the presenters end with the fragment, not
     * with its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        ConfigHolder.DEFAULT_CONFIG.unregister(this)
        controllerHeaderPresenter?.onDestroy()
        tipsHeaderPresenter?.onDestroy()
        desktopHeaderPresenter?.onDestroy()
        appHeaderPresenter?.onDestroy()
    }

    /**
     * Tablet layout: side padding of 10% of the width in landscape or 5% in portrait, a 6-column
     * grid, and a cover shape matched to the orientation.
     */
    override fun onUpdatePadContent() {
        super.onUpdatePadContent()
        val isHorizontal = resources.configuration.isLandscape()

        // 设置内容View
        val padding = ((if (isHorizontal) (binding.root as ConstraintLayout).width * 0.1F else (binding.root as ConstraintLayout).width * 0.05F).toInt())
        val recyclerView = binding.recyclerView as RecyclerView
        recyclerView.setPaddingOptional(left = padding, right = padding)

        // Takes out the earlier spacing at index 0 so spacing from repeated calls does not add up.
        if (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }

        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        layoutManager.setSpanCount(6)
        // Five gaps between six columns inside the padded width. Example: (2000 − 400 − 6 × 210) /
        // 5 = 68.
        val decoration = GridSpacingItemDecoration(
            (recyclerView.width - (padding * 2) - (headerHeight * 6)) / 5,
            dpToPx(30),
            0,
            dpToPx(10)
        )
        recyclerView.addItemDecoration(decoration)

        val desktopCover = (deviceDetailHeaderBinding.thirdChild as AppBarBinding).desktopCover
        val coverLayoutParams = desktopCover.layoutParams as ConstraintLayout.LayoutParams
        // Ratio strings for ConstraintLayout dimensionRatio, a wider cover in landscape;
        // reassigning the params makes the change apply.
        coverLayoutParams.dimensionRatio = if (isHorizontal) "903:286" else "664:381"
        desktopCover.layoutParams = coverLayoutParams
        // Each call adds layout listener kind 3 to the recycler.
        recyclerView.addOnLayoutChangeListener(LayoutChangeHandler(3, this))

        (binding.cloudToolbar.root as ConstraintLayout)
            .setPaddingOptional(left = padding, right = padding)
    }

    /**
     * True only when the network is up and the room service's handle is above 0. Otherwise it
     * shows a warning popup and returns false, for example with a handle of 0 or no network. It
     * throws if no RoomServicePlugin is registered.
     */
    fun checkRunnable(): Boolean {
        if (NetworkHelper.isConnected()) {
            val plugin = PluginManager.registeredPlugins.firstOrNull { it is RoomServicePlugin }
                ?: throw IllegalStateException(
                    "No IPlugin of ${RoomServicePlugin::class} was found! Has you register it?"
                )
            PluginManager.installPlugin(plugin)
            val serverConnected =
                ((plugin as RoomServicePlugin).roomService as RoomServiceManager).roomState.roomHandle.get() > 0L
            if (serverConnected) {
                return true
            }
        }

        showFragmentPopup(resString(2131951958), type = ToastType.WARNING_TOAST)
        return false
    }

    // 查找必需的子View，找不到时抛出异常
    private fun <T : View> View.findRequiredView(id: Int): T {
        // ViewBindings.findChildViewById searches below the receiver, not the receiver itself; the
        // error names the missing id's resource.
        val child = ViewBindings.findChildViewById<View>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        // Because of type erasure, a view of the wrong type fails at the caller's use, not here.
        @Suppress("UNCHECKED_CAST")
        return child as T
    }
}
