/*
 * Links a PlayerMenuController's tabs to its item list, whose pairs hold an id in first and a
 * label in second. Kind 0 maps an item id to its position and selects that tab in the
 * TextTabLayout. Any other kind treats the argument as a position, forwards the matching id to
 * onTabSelected and records the label in analytics.
 */
package app.ui.settings

import analytics.Analytics
import app.playback.menu.PlayerMenuController
import worker.AnalyticsKey
import worker.AnalyticsScreen
import com.ixsavo.widget.view.TextTabLayout

class TabSelectionHandler(
    val tabHost: PlayerMenuController,
    val kind: Int,
) : (Int) -> Unit {

    override fun invoke(index: Int) {
        when (kind) {
            0 -> {
                val tabLayout = tabHost.binding.tabLayout as TextTabLayout
                // indexOfFirst returns -1 when no item has this id, and that -1 goes to
                // setSelectIndex unchanged.
                tabLayout.setSelectIndex(
                    tabHost.getItems().indexOfFirst { it.first == index }
                )
            }
            else -> {
                // A position outside the item indices does nothing, so there is no callback and no
                // analytics.
                when (index) {
                    in tabHost.getItems().indices -> {
                        val onTabSelected = tabHost.onTabSelected
                        if (onTabSelected != null) {
                            // The callback receives the item's id (first), not the position that
                            // was clicked.
                            onTabSelected.invoke(tabHost.getItems().get(index).first)
                        }
                        val tabName = tabHost.getItems().get(index).second as String
                        val analyticsScreen = AnalyticsScreen.`$AppViewScreen`
                        val params = Analytics.params()
                        params.put(AnalyticsKey.data_analysis_version, 1)
                        params.put(AnalyticsKey.type_string, tabName)
                    }
                }
            }
        }
    }
}
