package app.playback.menu

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.device2.ScreenViewModel
import app.quality.QualityItem
import rows.DelayRowBinding

/**
 * On each quality selection, shows the delay row only while a custom quality is selected.
 */
class VisibilityUpdater(
    val playerMenu: PlayerMenuController,
    val screenViewModel: ScreenViewModel,
) {

    /**
     * Visibility comes from screenViewModel.isCustomQuality() at each emission, not from item.
     * GONE also removes the row from layout.
     */
    suspend fun update(item: QualityItem) {
        ((playerMenu.widget.bottomBar as DelayRowBinding).root as ConstraintLayout).visibility =
            if (screenViewModel.isCustomQuality()) View.VISIBLE else View.GONE
    }
}
