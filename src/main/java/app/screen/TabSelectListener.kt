package app.screen

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.prefs.AppPreferences
import app.lorbefen.TabType
import rows.DelayRowBinding
import com.ixsavo.app.ui.activity.MainActivity
import com.tencent.mmkv.MMKV

internal class TabSelectListener(
    private val host: Any,
    pager: ViewPager,
    private val kind: Int
) : TabLayout.ViewPagerOnTabSelectedListener(pager) {
    /**
     * tab.position serves both as an index into tabs and as the pager position, so the tab strip and tabs
     * must share one order.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (kind == 0) {
            (host as MainActivity).run {
                currentTab = tabs[tab.position]
                val pager = binding.pager
                val position = tab.position
                pager.setCurrentItem(position, false)
                if (currentTab == TabType.ObnoDex) {
                    val badge = viewModel.badgeFlow
                    // Selecting ObnoDex while the flag is true clears it and stores -1 under
                    // key_auto_avoid_notch. A false flag leaves both untouched.
                    if (badge.value as Boolean) {
                        // reset the badge flag with a compare-and-set loop
                        do {
                            val current = badge.value
                        } while (!badge.compareAndSet(current, false))
                        (AppPreferences.prefs.kv as MMKV).putLong("key_auto_avoid_notch", -1L)
                    }
                }
            }
        } else {
            val pager = (host as DelayRowBinding).pager
            val position = tab.position
            // Unlike the MainActivity branch, this one passes true as the third argument and
            // touches no badge.
            pager.setCurrentItem(position, true)
        }
    }
}
