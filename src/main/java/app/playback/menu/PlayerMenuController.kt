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
import cache.DeviceConfigWriter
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

    // s5tool: the names the fps tabs' handler (app.ui.settings.TabSelectionHandler) reads.

    /** The graphic section's views; its tabLayout is the fps tabs. */
    val binding: ScreenBinding
        get() = widget

    /** The fps choices: (frames per second, label) pairs, in tab order. */
    @Suppress("UNCHECKED_CAST")
    fun getItems(): List<Pair<Int, String>> = itemList() as List<Pair<Int, String>>

    /**
     * Runs with the frames per second of a tapped fps tab: the session's frame rate becomes that
     * value, is saved for the device (its next session starts with it) and the capture config is
     * sent again. The page may set another action.
     */
    var onTabSelected: ((Int) -> Unit)? = { fps ->
        activityViewModel.fpsLiveData.value = fps
        activityViewModel.setCaptureConfig()
        DeviceConfigWriter.update(activityViewModel.deviceId) { it.put("fps", fps) }
    }

    // s6display: the names the display settings page (RemoteDisplaySettingsFragment) uses.

    /** The fps choices of the fps tabs: (frames per second, label) pairs, in tab order. */
    fun fpsOptions(): List<Pair<Int, String>> = getItems()

    /** The picture qualities of the quality tabs, in tab order (custom only outside limited mode). */
    @Suppress("UNCHECKED_CAST")
    fun qualityOptions(): List<QualityItem> = optionList() as List<QualityItem>

    // The names the quality tabs' handler (MultiLambda kind 17) reads.

    /** The quality tabs' choices: the same list as qualityOptions(). */
    fun qualities(): List<QualityItem> = qualityOptions()

    /**
     * Runs with a tapped quality and the custom bitrate in bits per second; says whether the
     * quality was taken (custom needs the PC's capture version 4). A taken quality becomes the
     * session's quality, is saved for the device (with a custom bitrate) and the capture config is
     * sent again. The page may set another check.
     */
    var qualityFilter: ((QualityItem, Int) -> Boolean)? = { quality, bitrate ->
        if (quality == QualityItem.CUSTOM && !activityViewModel.isCustomQualitySupported()) {
            false
        } else {
            if (quality == QualityItem.CUSTOM) activityViewModel.customBitrateLiveData.value = bitrate
            activityViewModel.qualityLiveData.value = quality
            activityViewModel.setCaptureConfig()
            DeviceConfigWriter.update(activityViewModel.deviceId) { json ->
                json.put("quality", quality.ordinal)
                if (quality == QualityItem.CUSTOM) json.put("bitrate", bitrate)
            }
            true
        }
    }

    /** The quality in use, as the quality tabs select it. */
    val qualityState: androidx.lifecycle.LiveData<QualityItem>
        get() = activityViewModel.qualityLiveData

    /** The page's resolution picker action, kept for the section's resolution row. */
    var onResolutionClick: ((Any?) -> Unit)? = null

    /** The page's scale (DPI) picker action, kept for the section's scale row. */
    var onScaleClick: (() -> Unit)? = null

    /**
     * Shows the bitrate label of the quality in use (MobileDataUpdateJob's latest result) in the
     * graphic section's label view.
     */
    fun updateMobileDataText(text: Any?) {
        (widget.contentPanel as? android.widget.TextView)?.text = text as? CharSequence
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

        /** The seek bar's drag start (SeekBarListener's name): the same as resetAndHide (s6display). */
        @JvmStatic
        fun updateSeekState(
            currentOption: MutableStateFlow<Long?>,
            selectionListener: MutableStateFlow<Boolean>,
            controller: PlayerMenuController,
        ) = resetAndHide(currentOption, selectionListener, controller)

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
