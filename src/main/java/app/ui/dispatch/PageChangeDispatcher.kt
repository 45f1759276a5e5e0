/*
 * Adapts ViewPager2 page callbacks to per-fragment behaviour chosen by a numeric type. Each
 * callback casts target to the fragment type its branch expects. In the shown methods, only types
 * 0 and 1 have branches, so for any other type these callbacks return without effect. For type 0,
 * the mapping in pageFragmentsByTab connects pager pages to tab indices.
 */
package app.ui.dispatch

import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import app.action.CaptureMumuAction
import app.action.VolumeAction
import app.config.ConfigHolder
import app.devices.ui.StreamItem
import app.dispatch2.SurfaceSelectRunnable
import app.model2.BarVisibilityEvent
import app.stacktrace.Logger2
import app.ui3.removeFromParent
import com.google.android.material.tabs.TabLayout
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryFragment
import com.ixsavo.app.ui.fragment.screen.ScreenSurfaceFragment
import com.tencent.mars.xlog.Log

// type selects the behaviour: 0 keeps the tabs of a ObnoDexDiscoveryFragment in sync with its pager,
// 1 moves the surface of a ScreenSurfaceFragment to the selected page, 2 updates a PageRetryHandler,
// 3 forwards every event to a list of callbacks.
class PageChangeDispatcher(val type: Int, val target: Any) : OnPageChangeCallback() {

    /**
     * For type 0, selects the tab mapped from the current page once scrolling settles.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (type) {
            0 -> {
                val fragment = target as ObnoDexDiscoveryFragment
                val binding = fragment.binding ?: return
                // Zero is ViewPager2.SCROLL_STATE_IDLE, so drags and flings in progress never
                // change the selected tab.
                if (state != 0) return
                val walletHomePageBinding = binding
                var index = (walletHomePageBinding.titleView as ViewPager2).currentItem
                // Pages without an entry in pageFragmentsByTab leave the tab selection unchanged.
                if (fragment.pageFragmentsByTab[index] != null) {
                    val type = fragment.pageFragmentsByTab[index]!!
                    val tabLayout = walletHomePageBinding.headerView as TabLayout
                    // A mapped index outside the tab range is ignored, because getTabAt would
                    // return null for it.
                    if (type < tabLayout.tabCount && type >= 0) {
                        tabLayout.selectTab(tabLayout.getTabAt(type), true)
                    }
                }
            }
        }
    }

    /**
     * For type 0, slides the tab indicator between the tabs mapped to this page and the next one
     * while dragging.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (type) {
            0 -> {
                val fragment = target as ObnoDexDiscoveryFragment
                val binding = fragment.binding
                if (binding != null) {
                    val walletHomePageBinding = binding
                    if (fragment.pageFragmentsByTab[position] != null) {
                        val baseFragment = fragment.pageFragmentsByTab[position]!!
                        // On the last mapped page there is no position + 1 entry, so the indicator
                        // does not move.
                        if (fragment.pageFragmentsByTab[position + 1] != null) {
                            val tab = fragment.pageFragmentsByTab[position + 1]!!
                            // For example, tabs 1 and 3 with an offset of 0.75 give 1.5, so value
                            // is 1 and the indicator is placed at tab 2 with an offset of 0.5. The
                            // false flag leaves the selected tab view to the idle handler.
                            val value = ((tab - baseFragment) * positionOffset).toInt()
                            (walletHomePageBinding.headerView as TabLayout).setScrollPosition(value + baseFragment, ((tab - baseFragment) * positionOffset) - value, false, true)
                        }
                    }
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
        when (type) {
            1 -> {
                val surfaceSelectFragment = target as ScreenSurfaceFragment
                val msg = "select page $position"
                val tag = "[${Logger2.tagPrefix}][surface]"
                Log.d(tag, msg)
                ConfigHolder.DEFAULT_CONFIG.post(BarVisibilityEvent(true))
                val surface = surfaceSelectFragment.screenActivity.surfaceView
                // A view can have only one parent, so it must be detached before addView. Index 0
                // puts it behind the container's other children.
                surface.tag = null
                surface.removeFromParent()
                surfaceSelectFragment.binding.surfaceContainer.addView(surface, 0)
                if (surfaceSelectFragment.viewModel.modeLiveData.value == "mode_mumu") {
                    // This cast assumes that in this mode the adapter item at the selected
                    // position is a StreamItem.
                    val streamItem = surfaceSelectFragment.adapter.content[position] as StreamItem
                    val i = streamItem.id
                    val msg = "try to play emulator at $i"
                    val tag = "[${Logger2.tagPrefix}][surface]"
                    Log.i(tag, msg)
                    // This throws if the volume LiveData has no value yet.
                    surfaceSelectFragment.viewModel.sendMessage(VolumeAction(i, surfaceSelectFragment.viewModel.volume.value!!))
                    surfaceSelectFragment.viewModel.sendMessage(
                        CaptureMumuAction(
                            i
                        )
                    )
                } else {
                    // This work is posted to the pager's message queue, so it runs after the
                    // current callback returns.
                    surfaceSelectFragment.binding.surfacePager.post(SurfaceSelectRunnable(position, 1, surfaceSelectFragment))
                }
            }
        }
    }
}
