package app.collect

import app.cloud.AppGlobals
import app.cloud.ModeSingleton
import app.devices.ui.ObnoDexViewModel
import com.google.android.material.tabs.TabLayout
import com.ixsavo.app.ui.fragment.obnodex.ObnoDexDiscoveryFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the discovery refresh state of an ObnoDexDiscoveryFragment (kind 10, built by
 * collectObnoDexState): once the tabs are published (ModeSingleton.enabled) it fills the tab row
 * with every tab and the pager with the tabs that have a page (all but "coming soon" ones), and
 * records which pager page belongs to which tab (pageStatesByTab: tab -> page, read by the tab
 * listener; pageFragmentsByTab: page -> tab, read by the pager callback). Other states leave the
 * tabs as they are.
 */
class StateControllerCollector(
    val kind: Int,
    private val fragment: ObnoDexDiscoveryFragment,
    private val adapter: ObnoDexViewModel,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value !== ModeSingleton.enabled) return
        val binding = fragment.binding ?: return
        val tabs = AppGlobals.emptyScope.value
        val pages = tabs.filter { !it.comingSoon }
        // The maps are filled before the tabs are added, because adding the first tab selects it
        // and the tab listener looks its page up at once.
        fragment.pageStatesByTab.clear()
        fragment.pageFragmentsByTab.clear()
        tabs.forEachIndexed { tabIndex, tab ->
            val pageIndex = pages.indexOf(tab)
            if (pageIndex >= 0) {
                fragment.pageStatesByTab[tabIndex] = pageIndex
                fragment.pageFragmentsByTab[pageIndex] = tabIndex
            }
        }
        adapter.pages = pages
        val tabLayout = binding.headerView as TabLayout
        tabLayout.removeAllTabs()
        for (tab in tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(tab.name))
        }
    }
}
