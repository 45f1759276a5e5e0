package app.screen

import androidx.viewpager.widget.ViewPager
import app.prefs.AppPreferences
import app.lorbefen.TabType
import rows.DelayRowBinding
import com.ixsavo.app.ui.activity.MainActivity
import com.tencent.mmkv.MMKV

internal class TabSelectListener(
    private val host: Any,
    pager: ViewPager,
    private val kind: Int
) : Kc.J_2(3, pager) {
    /**
     * tab.c serves both as an index into tabs and as the pager position, so the tab strip and tabs
     * must share one order.
     */
    override fun b(tab: T6.h_2) {
        if (kind == 0) {
            (host as MainActivity).run {
                currentTab = tabs[tab.c]
                val pager = binding.pager
                val position = tab.c
                pager.x0 = false
                pager.v(position, 0, false, false)
                if (currentTab == TabType.ObnoDex) {
                    val badge = viewModel.badgeFlow
                    // Selecting ObnoDex while the flag is true clears it and stores -1 under
                    // key_auto_avoid_notch. A false flag leaves both untouched.
                    if (badge.value as Boolean) {
                        // reset the badge flag with a compare-and-set loop
                        do {
                            val current = badge.value
                        } while (!badge.k(current, false))
                        (AppPreferences.prefs.kv as MMKV).putLong("key_auto_avoid_notch", -1L)
                    }
                }
            }
        } else {
            val pager = (host as DelayRowBinding).pager
            val position = tab.c
            pager.x0 = false
            // Unlike the MainActivity branch, this one passes true as the third argument and
            // touches no badge.
            pager.v(position, 0, true, false)
        }
    }
}
