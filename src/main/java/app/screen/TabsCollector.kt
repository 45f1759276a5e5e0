/*
 * ObserveTabsCoroutine feeds this collector with kind 0 and ObserveBadgeCoroutine feeds it with
 * kind 1. Both paths write the activity's own state (tabs, isFirstResume) and its binding views,
 * so emit has to run on the thread that owns those views. The list copied into activity.tabs is
 * the one that TabPagerAdapter and TabSelectListener index by position.
 */
package app.screen

import kotlinx.coroutines.flow.FlowCollector
import android.view.View

import binding.CardItemBinding
import app.lorbefen.TabType
import com.ixsavo.app.ui.activity.MainActivity
import app.util2.resString

/**
 * kind 0 receives the tab list and rebuilds the tab strip. Any other kind receives the ObnoDex
 * badge flag.
 */
internal class TabsCollector(private val activity: MainActivity, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val list = value as List<TabType>
                activity.run {
                    // An equal list changes nothing. tabs is updated in place, so any reader of
                    // that list sees the new order.
                    if (tabs != list) {
                        tabs.clear()
                        tabs.addAll(list)
                        // notify the pager adapter that its data changed
                        binding.pager.adapter?.let { adapter ->
                            adapter.notifyDataSetChanged()
                        }
                        // The strip is rebuilt only after the adapter is notified, and with kind 0
                        // every page is recreated in the new order.
                        binding.tabLayout.removeAllTabs()
                        for (tab in tabs) {
                            val tabLayout = binding.tabLayout
                            val newTab = binding.tabLayout.newTab()
                            // With the background cleared, the inflated item is all the tab shows.
                            newTab.view.background = null
                            val item = CardItemBinding.bind(layoutInflater.inflate(2131558435, newTab.view, false))
                            item.labelView.text =
                                when (tab.ordinal) {
                                    0 -> resString(2131951924)
                                    1 -> resString(2131951692)
                                    2 -> resString(2131951755)
                                    3 -> resString(2131952398)
                                    else -> throw NoWhenBranchMatchedException()
                                }
                            item.iconView.setImageResource(
                                when (tab.ordinal) {
                                    0 -> 2131231229
                                    1 -> 2131231223
                                    2 -> 2131231226
                                    3 -> 2131231233
                                    else -> throw NoWhenBranchMatchedException()
                                }
                            )
                            // newBadge shows only on ObnoDex while isFirstResume is true. redPoint
                            // shows only on Mine while mineRedPointShown is true.
                            item.newBadge.visibility = if (tab == TabType.ObnoDex && isFirstResume) View.VISIBLE else View.GONE
                            item.redPoint.visibility = if (tab == TabType.Mine && mineRedPointShown) View.VISIBLE else View.GONE
                            newTab.setCustomView(item.root)
                            // Only the tab equal to currentTab is added as selected, so the
                            // rebuilt strip keeps the tab that was current.
                            tabLayout.addTab(newTab, tab == currentTab)
                        }
                    }
                }
            }
            else -> {
                val shown = value as Boolean
                activity.run {
                    // A flag equal to the current one is skipped. Example: with isFirstResume
                    // true, emitting true does nothing, while emitting false hides newBadge and
                    // stores false.
                    if (shown != isFirstResume) {
                        // If ObnoDex is not in tabs, indexOf gives -1 and getTabAt returns null,
                        // so only isFirstResume is updated.
                        val tab = binding.tabLayout.getTabAt(tabs.indexOf(TabType.ObnoDex))
                        val customView = tab?.customView
                        val item = if (customView != null) CardItemBinding.bind(customView) else null
                        if (item != null) {
                            item.newBadge.visibility = if (shown) View.VISIBLE else View.GONE
                        }
                        isFirstResume = shown
                    }
                }
            }
        }
        return Unit
    }
}
