/*
 * Shows the device home tab: a recycler view that joins an online section and an offline section,
 * each fed by its own DeviceAdapter and ItemDiffAdapter pair. Device lists arrive through the
 * observer on myDevices and reach the companion functions, which read a collapse flag per section
 * from AppPreferences and pass the adapter either the devices or an empty list. A
 * DesktopController is created with the view and is given the fragment's lifecycle steps in order.
 * Side padding scales with the root width, and tapping a device opens the detail screen through
 * Router.
 */
package com.ixsavo.app.ui.fragment.home

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsavo.provider.LazyCacheFragment
import com.ixsavo.widget.view.RefreshLoadLayout
import app.prefs.AppPreferences
import app.device3.DevicePlugin
import app.devices.ui.DeviceAdapter
import androidx.recyclerview.widget.ConcatAdapter as MergeAdapter
import app.allavio.DesktopController
import app.device.model.MyDevice
import device.service.DeviceService
import app.device.model2.HomeUiState as DeviceListState
import app.home.callbacks.state
import app.diff.ItemDiffAdapter
import binding.TextItemBinding as GroupHeaderBinding
import app.home.callbacks.DeviceListCallback as DeviceActions
import app.home.callbacks.FoldToggleCallback as DeviceBindingActions
import app.home.callbacks.DeviceSelectCallback as DeviceGroupActions
import app.home.callbacks.HomeRemoteDeviceCallback as DeviceOwnerProducer
import homeaction.DeviceStartedTask
import app.home.callbacks.DispatchCallback as StaticAction
import lifecycleext.LifecycleLaunch
import link.LinkClickAction
import app.screen.ViewModelInitializer as ViewModelLoader
import androidx.lifecycle.Observer
import app.launch.LaunchSource as ListPage
import pagebinding.DeviceButtonBinding
import plugin.PluginManager
import app.recycler.ui.PendingItemAnimator
import app.recycler.ui.LoadingView
import app.recycler.ui.ListItemDecoration
import refresh.RefreshCallback
import app.router.Router
import app.device.ui.ClickActionInner as ScrollCallback
import theme.ThemeColors
import viewbinding.DeviceHomeBinding
import app.ui3.setDrawableResources
import app.ui3.setMarginsOptional
import app.ui3.setOnClickAction
import app.ui3.setPaddingOptional
import app.lorbefen.DeviceListFilter as DeviceListViewModel
import app.lorbefen.MainViewModel as HomeSharedViewModel
import app.util2.dpToPx
import app.util2.resDrawable
import app.util2.resString
import app.util2.setLinkClickable
import app.util2.resColor
import app.util2.isLandscape

class HomeRemoteDeviceFragment : LazyCacheFragment() {
  /**
   * Assigned in createContentView and again in onBindContentView; every lifecycle method here
   * reads it, so it must be set first.
   */
  lateinit var binding: DeviceHomeBinding
  /**
   * Created in createContentView, then given onCreate at bind, onResume, onStop and onDestroy at
   * unbind; while it is null, each of these calls does nothing.
   */
  var deviceListHelper: DesktopController? = null
  val TAG2 = "HomeRemoteDeviceFragment"

  override val pageName: String = "newUI_home"

  /**
   * Two separately created lazy view models: service is only forced in onResume, while viewModel
   * is read through getDeviceViewModel.
   */
  val service = lazy(LazyThreadSafetyMode.NONE, ViewModelLoader(16, this, DeviceOwnerProducer(this, 0)))
  val viewModel = lazy(LazyThreadSafetyMode.NONE, ViewModelLoader(17, this, DeviceOwnerProducer(this, 1)))
  /**
   * Each section has an adapter and a differ; createContentView makes the adapter the differ's
   * callback, so setItems on a differ reports its changes to that adapter.
   */
  val onlineAdapter = DeviceAdapter(0)
  val offlineAdapter = DeviceAdapter(0)
  val onlineDiffer = ItemDiffAdapter(2)
  val offlineDiffer = ItemDiffAdapter(2)

  override fun onResume() {
    super.onResume()
    val devicePlugin = PluginManager.registeredPlugins.firstOrNull { it is DevicePlugin }
      ?: throw IllegalStateException("No IPlugin of ${DevicePlugin::class} was found! Has you register it?")
    PluginManager.installPlugin(devicePlugin)
    (devicePlugin as DevicePlugin).deviceService.syncMyDevices()
    service.value as HomeSharedViewModel
    // 云设备入口及其分割线始终隐藏
    ((binding.header as DeviceHomeBinding).header as TextView).visibility = View.GONE
    ((binding.header as DeviceHomeBinding).footer as View).visibility = View.GONE
    deviceListHelper?.onResume()
  }

  override fun onStop() {
    super.onStop()
    deviceListHelper?.onStop()
  }

  override fun onBindContentView(view: View) {
    super.onBindContentView(view)
    binding = DeviceHomeBinding.bind(view)
    // The state value is cast to DeviceListState, so a null state value here throws.
    val myDevices = (getDeviceViewModel().state.value as DeviceListState).myDevices
    // The observer is owned by the fragment, not by its view, so it outlives each view; removing
    // the earlier observers first keeps a single one after repeated binds.
    myDevices.removeObservers(this)
    myDevices.observe(this, Observer(DeviceActions(this, 0)))
    ((binding.header as DeviceHomeBinding).body as TextView).text =
      Html.fromHtml(resString(2131951660))
    ThemeColors.highlight
    val tips = (binding.header as DeviceHomeBinding).body as TextView
    // The tips text comes from HTML, so its links are styled with the two colors and handled by
    // the link action.
    tips.setLinkClickable(resColor(2131100783), resColor(2131100784), LinkClickAction(12, this))
    LifecycleLaunch.launch(lifecycle, DeviceStartedTask(this, null))
    // Runs after the binding and the observer are in place, so the controller starts with a bound
    // view.
    deviceListHelper?.onCreate()
  }

  override fun createContentView(inflater: LayoutInflater, container: FrameLayout): View {
    val binding = DeviceHomeBinding.bind(inflater.inflate(2131558515, container, false))
    val root = binding.root as ConstraintLayout
    ViewCompat.setOnApplyWindowInsetsListener(root, Router(17))
    with(binding.header as DeviceHomeBinding) {
      (header as TextView).setOnClickAction { StaticAction(0)(it) }
      (body as TextView).apply {
        isSelected = true
        visibility = View.VISIBLE
      }
      (foldTv as TextView).setDrawableResources(right = 2131231465)
      (foldTv as TextView).setOnClickAction(DeviceBindingActions(binding, 0))
    }
    val manager = LinearLayoutManager(requireContext())
    val recyclerView = binding.body as RecyclerView
    recyclerView.layoutManager = manager
    // The concat adapter lists all online items before any offline item, in that adapter order.
    recyclerView.adapter = MergeAdapter(onlineAdapter, offlineAdapter)
    // Item and header listeners differ per section: online items use code 0 and offline items code
    // 1, and the two headers use different callback types.
    onlineAdapter.itemListener = DeviceGroupActions(binding, this, 0)
    offlineAdapter.itemListener = DeviceGroupActions(binding, this, 1)
    onlineAdapter.headerListener = DeviceBindingActions(binding, 1)
    offlineAdapter.headerListener = DeviceGroupActions(binding, this, 2)
    val space = dpToPx(10)
    val bottom = dpToPx(16)
    // Adds 10 dp of spacing and an extra 16 dp bottom inset, converted to pixels for this device.
    recyclerView.addItemDecoration(ListItemDecoration(space, 0, Rect(0, 0, 0, bottom)))
    recyclerView.itemAnimator = PendingItemAnimator()
    // The differs stay linked to these same adapters for the life of the fragment, since both are
    // fields.
    onlineDiffer.callback = onlineAdapter
    offlineDiffer.callback = offlineAdapter
    val refreshView = LoadingView(requireContext())
    val drawable: Drawable = resDrawable(2131231619)
    refreshView.setProgressDrawable(drawable)
    val deviceLayout = binding.deviceLayout as RefreshLoadLayout
    deviceLayout.refreshView = refreshView
    // The refresh callback gets both the fragment and this binding, so a pull to refresh can act
    // on the new view.
    deviceLayout.setRefreshLoadFullyListener(RefreshCallback(7, this, binding))
    recyclerView.addOnScrollListener(ScrollCallback(6, manager, this))
    (binding.footer as DeviceButtonBinding).btnDevices.setOnClickAction(DeviceActions(this, 1))
    // A new controller is built each time the view is created, using the child fragment manager
    // and the device-list launch source.
    deviceListHelper =
      DesktopController(
        requireContext(),
        childFragmentManager,
        ListPage.deviceList
      )
    // Stored last, after the adapters, listeners and controller are all set up.
    this.binding = binding
    return root
  }

  override fun onUnbindContentView() {
    super.onUnbindContentView()
    // Ends the controller together with the view; the field keeps the old instance until the next
    // createContentView replaces it.
    deviceListHelper?.onDestroy()
  }

  override fun onUpdatePadContent() {
    super.onUpdatePadContent()
    val configuration = resources.configuration
    val isLandscape = configuration.isLandscape()
    // Width 1000 px in portrait gives 50 px of padding on each side, and 1000 px in landscape
    // gives 100 px.
    val k = ((if (isLandscape) 0.1f else 0.05f) * (binding.root as ConstraintLayout).width).toInt()
    (binding.root as ConstraintLayout).setPaddingOptional(left = k, right = k)
    (binding.footer as DeviceButtonBinding).root.setMarginsOptional(start = 0, end = 0)
    ((binding.header as DeviceHomeBinding).root as ScrollView).setMarginsOptional(start = 0, end = 0)
    (binding.deviceLayout as RefreshLoadLayout).setMarginsOptional(start = 0, end = 0)
  }

  /** The online and offline sections under the names the device-list callbacks use. */
  val listView1: DeviceAdapter
    get() = onlineAdapter
  val listView2: DeviceAdapter
    get() = offlineAdapter
  val differ1: ItemDiffAdapter
    get() = onlineDiffer
  val differ2: ItemDiffAdapter
    get() = offlineDiffer
  val logTag: String
    get() = TAG2

  /**
   * Forces the lazy view model and casts it, so it is safe to call only on the main thread.
   */
  fun getDeviceViewModel(): DeviceListViewModel = viewModel.value as DeviceListViewModel

  /**
   * Passes the device id as the device_id string extra and opens the screen with the page-open
   * enter and exit animations.
   */
  fun openDeviceDetail(device: MyDevice) {
    Router.getInstance()
      .build("/app/RemoteDeviceDetailActivity")
      .withString("device_id", device.deviceId)
      .withTransition(com.ixsavo.app.R.anim.page_open_enter, com.ixsavo.app.R.anim.page_open_exit)
      .navigation(requireContext())
  }

  companion object {
    /** Fills the online section (see [onlineDevice]); the name the device-list callbacks use. */
    @JvmStatic
    fun bindOnlineDevices(header: GroupHeaderBinding, fragment: HomeRemoteDeviceFragment, deviceList: List<*>) =
      onlineDevice(header, fragment, ArrayList<Any>(deviceList.filterNotNull()))

    /** Fills the offline section (see [isShown]); the name the device-list callbacks use. */
    @JvmStatic
    fun bindOfflineDevices(header: GroupHeaderBinding, fragment: HomeRemoteDeviceFragment, deviceList: List<*>) =
      isShown(header, fragment, ArrayList<Any>(deviceList.filterNotNull()))

    @JvmStatic
    fun onlineDevice(
      header: GroupHeaderBinding,
      fragment: HomeRemoteDeviceFragment,
      deviceList: ArrayList<Any>
    ) {
      // Read again on each call, so a toggle saved to preferences takes effect the next time the
      // list is filled; a missing key means expanded.
      val onlineCollapse = AppPreferences.config().optBoolean("online_collapse", false)
      with(header.countTv) {
        if (onlineCollapse) {
          setDrawableResources(right = 2131231232)
          // A collapsed section gets an empty list in both the adapter and the differ, so its rows
          // are removed while the header keeps its collapsed drawable.
          val empty = emptyList<Any>()
          fragment.onlineAdapter.setContent(empty)
          fragment.onlineDiffer.setItems(empty)
        } else {
          setDrawableResources(right = 2131231236)
          fragment.onlineAdapter.setContent(deviceList)
          fragment.onlineDiffer.setItems(deviceList)
        }
      }
    }

    @JvmStatic
    fun isShown(
      header: GroupHeaderBinding,
      fragment: HomeRemoteDeviceFragment,
      deviceList: ArrayList<Any>
    ) {
      // Same flow as onlineDevice, but for the offline adapter and differ and the offline_collapse
      // key.
      val offlineCollapse = AppPreferences.config().optBoolean("offline_collapse", false)
      with(header.countTv) {
        if (offlineCollapse) {
          setDrawableResources(right = 2131231232)
          val empty = emptyList<Any>()
          fragment.offlineAdapter.setContent(empty)
          fragment.offlineDiffer.setItems(empty)
        } else {
          setDrawableResources(right = 2131231236)
          fragment.offlineAdapter.setContent(deviceList)
          fragment.offlineDiffer.setItems(deviceList)
        }
      }
    }
  }
}
