/*
 * For each triple of selected quality, compression rate and encoder-reported quality, rewrites the
 * description on every quality tab. invoke makes a new updater holding the triple and runs
 * invokeSuspend, which walks qualityOptions in order and sets each tab's label by index.
 */
package app.ui.settings

import app.playback.menu.PlayerMenuController
import app.protocol.VideoQuality
import app.quality.QualityItem
import app.quality.QualityLabels
import kotlin.coroutines.Continuation

class QualityTabsUpdater(
    val viewModel: PlayerMenuController,
    completion: Continuation<Any?>?,
) : suspend (Any?) -> Unit {

    /**
     * Set by invoke before invokeSuspend runs; if it were still null, the destructuring cast would
     * fail.
     */
    var item: Any? = null

    fun invokeSuspend(result: Any?): Any? {
        val (selectedQuality, compressionRate, autoFrameQuality) = item as Triple<QualityItem, Number, VideoQuality>
        // Truncates, so 2.9 becomes 2.
        val actualCompression = compressionRate.toInt()
        val bitrateConfig = QualityLabels.bitrateConfig()

        viewModel.qualityOptions().forEachIndexed { index, quality ->
            val label = when (quality) {
                // The resolved name appears only while AUTO is selected. A null from mapQuality
                // falls back to the description with no bitrate config, and any other selection
                // shows a dash.
                QualityItem.AUTO -> {
                    if (selectedQuality == QualityItem.AUTO) {
                        PlayerMenuController.mapQuality(quality, autoFrameQuality)
                            ?.let(QualityLabels::name)
                            ?: QualityLabels.description(quality, null)
                    } else {
                        "——"
                    }
                }

                QualityItem.CUSTOM -> {
                    // The compression rate labels the CUSTOM tab only while CUSTOM is selected. A
                    // null result from customLabel falls back to a dash.
                    val custom =
                        if (selectedQuality == QualityItem.CUSTOM) actualCompression else null
                    // With CUSTOM selected and a rate of 30, this asks customLabel for 30L.
                    QualityLabels.customLabel(custom?.toLong()) ?: "——"
                }

                else -> QualityLabels.description(quality, bitrateConfig)
            }

            // The index is the position in qualityOptions, so that list's order must match the tab
            // order.
            viewModel.widget.qualityTabLayout.setTabDescription(index, label)
        }

        return Unit
    }

    /** One collected triple: a fresh updater holds it and rewrites the tabs. */
    override suspend fun invoke(p1: Any?) {
        QualityTabsUpdater(viewModel, null).also { updater -> updater.item = p1 }.invokeSuspend(Unit)
    }
}
