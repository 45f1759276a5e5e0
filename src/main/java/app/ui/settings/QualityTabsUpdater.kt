@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui.settings

import app.playback.menu.PlayerMenuController
import app.protocol.VideoQuality
import app.quality.QualityItem
import com.google.android.gms.internal.measurement.E1_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Rewrites the description of every quality tab from the latest triple of selected quality,
 * compression rate and auto-frame quality.
 */
class QualityTabsUpdater(
    val viewModel: PlayerMenuController,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var item: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        val (selectedQuality, compressionRate, autoFrameQuality) = item as Triple<QualityItem, Number, VideoQuality>
        val actualCompression = compressionRate.toInt()
        val bitrateConfig = E1_2.j()

        viewModel.getOptions().forEachIndexed { index, quality ->
            val label = when (quality) {
                QualityItem.AUTO -> {
                    // Only the AUTO tab, and only while AUTO is selected, shows a resolved value.
                    // Otherwise it shows a dash.
                    if (selectedQuality == QualityItem.AUTO) {
                        PlayerMenuController.mapQuality(quality, autoFrameQuality)
                            ?.let(E1_2::H)
                            ?: E1_2.E(quality, null)
                    } else {
                        "——"
                    }
                }

                QualityItem.CUSTOM -> {
                    // The compression rate labels the CUSTOM tab only while CUSTOM is selected. A
                    // null result from E1_2.i falls back to a dash.
                    val custom =
                        if (selectedQuality == QualityItem.CUSTOM) actualCompression else null
                    E1_2.i(custom?.toLong()) ?: "——"
                }

                else -> E1_2.E(quality, bitrateConfig)
            }

            // The tab index is the option's position in getOptions, so the tab order must match
            // that list.
            viewModel.getWidget().tabLayout.setTabDescription(index, label)
        }

        return Unit
    }

    override fun create(item: Any?, completion: Continuation<*>): Continuation<Unit> =
        QualityTabsUpdater(viewModel, completion as Continuation<Any?>).also { updater ->
            updater.item = item
        }

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as QualityTabsUpdater).invokeSuspend(Unit)
}
