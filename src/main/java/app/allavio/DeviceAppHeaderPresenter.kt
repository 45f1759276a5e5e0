/*
 * Presents a device's pinned-app grid and its header. onAttach wires the manage button, grid taps
 * and long taps, and a separately inflated add-app tile. It then observes the view model's session
 * state, pinned apps and total count, routing them through DeviceAppListCallbacks kinds 2, 3 and
 * 4, while button and tile clicks use kinds 0 and 1. listUpdater feeds the grid adapter once
 * onAttach sets it as its callback. openAppPicker sends the device key with the full and pinned
 * app lists to the picker screen.
 */
package app.allavio

import app.home.callbacks.DispatchCallback
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.ContentValues
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.diff.ItemDiffAdapter
import app.selvalor.AppListViewModel
import app.router.Router
import androidx.lifecycle.Observer as LiveDataObserver
import app.ui.binding3.ButtonPanelBinding
import app.ui.binding3.DoublePanelBinding
import app.ui3.decelerateInterpolator
import app.ui3.getLayoutInflater
import app.ui3.setDebouncedClickListener
import app.ui3.setTouchAnimator
import app.view.AbstractViewPresenter
import com.ixsavo.app.R
import app.devices.ui.DeviceAppGridAdapter
import kotlinx.coroutines.launch

class DeviceAppHeaderPresenter(
    private val deviceAppHeaderBinding: ButtonPanelBinding,
    val recyclerView: RecyclerView,
    private val activityViewModel: AppListViewModel,
    val fragmentManager: FragmentManager,
): AbstractViewPresenter() {

  /**
   * Null until onAttach inflates the tile, so reading deviceAppEmptyBinding earlier throws.
   */
  private var addAppBinding: DoublePanelBinding? = null

  /** The activity's device view model, as the app-count report reads it. */
  val viewModel: AppListViewModel get() = activityViewModel
  /**
   * Gets its callback, the grid adapter, only in onAttach.
   */
  val listUpdater = ItemDiffAdapter(1)
  /**
   * computeSort runs on the first read of value and the result is cached, so later changes to the
   * navigation bar height are not picked up.
   */
  val lazyDelegate = lazy { computeSort() }

  /** The header row with the manage-apps button (DeviceAppListCallbacks kinds 2 and 3). */
  val headerBinding: ButtonPanelBinding get() = deviceAppHeaderBinding

  /** The add-app tile, shown as the grid's empty view while no app is pinned. */
  val deviceAppEmptyBinding: DoublePanelBinding get() = addAppBinding!!

  override fun onAttach() {
    super.onAttach()

    deviceAppHeaderBinding.actionButton.setDebouncedClickListener {
      // A new DeviceAppListCallbacks of kind 0 is built for each click.
      DeviceAppListCallbacks(this, 0)(it)
    }
    // The grid's adapter must already be a DeviceAppGridAdapter before onAttach, or this cast
    // fails.
    val adapter = recyclerView.adapter as DeviceAppGridAdapter
    adapter.onItemClick = { DispatchCallback(20)(it) }
    // A long press on any app opens the picker, like the add tile.
    adapter.onItemLongClick = { openAppPicker() }
    // The grid's add tile, after the pinned apps, opens the picker too (kind 2 leaves app taps to onItemClick).
    adapter.listener = DispatchCallback(2) { openAppPicker() }

    // Inflated against the grid for its layout params but not attached to it.
    val addAppView = DoublePanelBinding.inflate(
      recyclerView.getLayoutInflater(),
      recyclerView,
      false
    )
    val addAppBinding = addAppView.addApp
    // Press feedback that shrinks the tile to 90% and fades it to 70% alpha over 100 ms.
    val animator = ObjectAnimator.ofPropertyValuesHolder(
      addAppBinding,
      PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f),
      PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f),
      PropertyValuesHolder.ofFloat("alpha", 1f, 0.7f)
    ).apply {
      interpolator = decelerateInterpolator
      duration = 100
    }

    addAppBinding.setTouchAnimator(animator)
    addAppBinding.setDebouncedClickListener {
      DeviceAppListCallbacks(this, 1)(it)
    }
    // Stored only after the tile is fully wired, so deviceAppEmptyBinding is usable from here on.
    this.addAppBinding = addAppView
    listUpdater.callback = recyclerView.adapter as DeviceAppGridAdapter

    // The presenter is the lifecycle owner, so these observers only deliver while it is active.
    activityViewModel.sessionState.observe(this, LiveDataObserver { DeviceAppListCallbacks(this, 2)(it) })
    // A null pinned list becomes an empty one, so kind 3 always receives a list.
    activityViewModel.filteredApps.observe(this, LiveDataObserver { apps ->
      DeviceAppListCallbacks(this, 3)(apps.orEmpty())
    })

    activityViewModel.totalCount.observe(this, LiveDataObserver { DeviceAppListCallbacks(this, 4)(it) })

    lifecycleScope.launch { }
  }

  /** The grid's bottom spacer: 10 dp plus the system navigation bar, so the last row stays clear of it. */
  private fun computeSort(): Float {
    val res = recyclerView.resources
    // getIdentifier returns 0 when the platform has no such dimension, leaving the spacer at 10 dp
    // alone.
    val navId = res.getIdentifier("navigation_bar_height", "dimen", "android")
    // With density 2.75 and a 132 px navigation bar, this gives 27.5 + 132 = 159.5 px.
    return 10 * res.displayMetrics.density + if (navId > 0) res.getDimensionPixelSize(navId) else 0
  }

  fun openAppPicker() {
    val key = activityViewModel.deviceKey
    // With an empty device key no navigation happens.
    if (key.isNotEmpty()) {
      // Both lists are copied into ArrayLists, and an unset LiveData value is sent as an empty
      // list.
      Router.getInstance()
        .build("/device/DeviceAppPickerActivity")
        .withString("device_id", key)
        .withParcelableArrayList("device_apps", ArrayList(activityViewModel.apps.value ?: emptyList()))
        .withParcelableArrayList(
          "device_pinned_apps",
          ArrayList(activityViewModel.filteredApps.value ?: emptyList())
        )
        .withTransition(R.anim.enter_slide, R.anim.exit_slide)
        .navigation(recyclerView.context)
    }
  }
}
