/*
 * Reacts to tab changes by showing the custom-performance controls only for a custom item. It also
 * stores the chosen item in the dialog's edited settings, marks them dirty and enables save.
 */
package app.dialog

import androidx.core.view.isVisible
import app.settings.PerformanceItem
import app.ui3.enable
import com.ixsavo.app.databinding.DialogEmulatorSettingsBinding
import com.ixsavo.app.ui.dialog.EmulatorSettingsDialog
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener as TabSelectionListener

class PerformanceTabListener(
    val dialog: EmulatorSettingsDialog,
    val tabItems: ArrayList<PerformanceItem>,
    val binding: DialogEmulatorSettingsBinding
) :
    TabSelectionListener {
    override fun onTabSelected(tab: Tab) {
        // The index comes from the TabLayout rather than from tab, so tabItems must be in the same
        // order as the tabs.
        val pos = binding.tabLayout.selectedTabPosition
        val item = tabItems[pos]
        binding.run {
            val custom = item.isCustom()
            customPerformanceGroup.isVisible = custom
            // Without edited settings, only the group's visibility changes.
            dialog.editSettings?.let { settings ->
                settings.performance = item
                settings.dirtyMark = true
                saveTv.enable()
            }
        }
    }

    override fun onTabUnselected(tab: Tab) {
    }

    /** Reselecting the current tab needs no action either. */
    override fun onTabReselected(tab: Tab) {
    }
}
