package app.playback.menu

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import app.device2.ScreenViewModel
import upgrade.ProviderFactory as IndexedSupplier
import app.task2.CaseRunner as OwnerSupplier
import app.mapping.LambdaDispatcher
import app.protocol.VideoQuality
import app.ui.binding.ScreenBinding
import app.quality.QualityItem
import app.ui.settings.RemoteDisplaySettingsLambda
import com.ixsavo.widget.view.TextTabLayout

class PlayerMenuController(
    val widget: ScreenBinding,
    val activityViewModel: ScreenViewModel,
    val scope: LifecycleCoroutineScope,
) {
    var currentOption: RemoteDisplaySettingsLambda? = null
    var selectionListener: LambdaDispatcher? = null
    val items = lazy(IndexedSupplier(8))
    val options = lazy(OwnerSupplier(25, this))

    /**
     * A lazily created value that is not a List throws ClassCastException here.
     */
    fun itemList(): List<*> {
        return items.value as List<*>
    }

    fun optionList(): List<*> {
        return options.value as List<*>
    }

    companion object {
        @JvmStatic
        fun mapQuality(
            quality: QualityItem,
            videoQuality: VideoQuality,
        ): QualityItem? {
            // Only AUTO is mapped; any explicitly chosen quality returns null.
            if (quality != QualityItem.AUTO) {
                return null
            }
            // Mapping keys on ordinal, so reordering VideoQuality entries changes the result;
            // ordinal 0 and any value above 4 fall back to General.
            return when (videoQuality.ordinal) {
                1 -> QualityItem.TOP_SPEED
                2 -> QualityItem.General
                3 -> QualityItem.HD
                4 -> QualityItem.BLUE_RAY
                else -> QualityItem.General
            }
        }

        @JvmStatic
        fun resetAndHide(
            currentOption: MutableStateFlow<Long?>,
            selectionListener: MutableStateFlow<Boolean>,
            controller: PlayerMenuController,
        ) {
            currentOption.value = null
            selectionListener.value = true
            (controller.widget.footer as TextTabLayout).setPrimaryIndicator()
        }
    }
}
