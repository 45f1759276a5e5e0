package ui.tabs

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ListenerAdapter
import app.ui3.setStrokeOutline
import com.google.android.material.tabs.TabLayout
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import com.ixsavo.virtual_key.ui.fragment.PelraRixFragment
import ui.tabs.observer.AdapterDataObserver

/**
 * Keeps the tabs in step with the ViewPager2 adapter. It can be attached at most once.
 */
class TabLayoutMediator(
    val tabLayout: TabLayout, val viewPager: ViewPager2, val autoRefresh: Boolean, val tabConfig: ListenerAdapter
) {

    var adapter: RecyclerView.Adapter<*>? = null

    var attached = false

    fun attach() {
        // A second attach would register duplicate callbacks and a second data observer.
        check(!attached) { "TabLayoutMediator is already attached" }
        adapter = viewPager.adapter
        // The adapter must be set before attaching, because the tab count comes from its
        // itemCount.
        checkNotNull(adapter) { "TabLayoutMediator attached before ViewPager2 has an adapter" }
        attached = true

        // Add our custom OnPageChangeCallback to the ViewPager
        viewPager.registerOnPageChangeCallback(TabLayoutPageChangeCallback(tabLayout))

        // Now we'll add a tab selected listener to set ViewPager's current item
        tabLayout.addOnTabSelectedListener(ViewPagerOnTabSelectedListener(viewPager, autoRefresh))

        // Now we'll populate ourselves from the pager adapter and observe it for changes
        adapter!!.registerAdapterDataObserver(AdapterDataObserver(1, this))
        // Now update the scroll position to match the ViewPager's current item
        populateTabs()
        // Runs after populateTabs, so the tab for the current page already exists.
        tabLayout.setScrollPosition(viewPager.currentItem, 0f, true, true)
    }

    fun populateTabs() {
        tabLayout.removeAllTabs()
        // With no adapter, no tabs are added.
        adapter?.let { adapter ->
            val count = adapter.itemCount

            // Tab i reads entry i of the fragment's list, so that list needs at least itemCount
            // entries.
            for (i in 0 until count) {
                val tab = tabLayout.newTab()
                // Kind 14 configures the screen keyboard tabs, any other kind the virtual key plan tabs
                when (tabConfig.kind) {
                    14 -> {
                        // For kind 14 the owner must be a ScreenKeyboardFragment, or this cast
                        // throws.
                        val fragment = tabConfig.target as ScreenKeyboardFragment
                        val tabData = fragment.keyboardTypes[i]
                        tab.setText(fragment.getString(tabData.titleId))
                        tab.tag = tabData.state
                        // Selects the tab whose key equals the view model's current selected-tab
                        // value.
                        if (tabData.state == fragment.keyboardInputViewModel.keyboardState.value) {
                            tab.select()
                        }
                    }
                    else -> {
                        // Every kind other than 14 requires a PelraRixFragment owner.
                        val fragment = tabConfig.target as PelraRixFragment
                        val view = TextView(fragment.requireContext())
                        view.text = view.resources.getString(fragment.planTabs[i].titleRes)
                        view.textSize = 16f
                        view.setTextColor(view.resources.getColor(2131099882, null))
                        view.setStrokeOutline()
                        tab.customView = view
                    }
                }
                tabLayout.addTab(tab, false)
            }

            // Make sure we reflect the currently set ViewPager item
            if (count > 0) {
              val lastItem =  tabLayout.getTabCount() - 1

                // Clamps the page to the last tab. With 3 tabs and currentItem 5, position 2 is
                // used.
                val currItem =Math.min(viewPager.currentItem, lastItem)
                // Reselects only when the position differs, which skips a redundant selection.
                if (currItem != tabLayout.getSelectedTabPosition()) {
                    tabLayout.selectTab(tabLayout.getTabAt(currItem), true)
                }
            }
        }
    }

}
