package app.ui.settings

import app.quality.QualityItem
import app.quality.QualityLabels
import kotlin.coroutines.Continuation

/**
 * Two behaviours share this class, chosen by variant. Variant 0 pairs the quality with its value.
 * Any other variant turns them into a label string.
 */
class QualityLabelLambda(
    arity: Int,
    completion: Continuation<Any?>?,
    val variant: Int,
) : suspend (Any?, Any?) -> Any {

    lateinit var quality: QualityItem
    var value: Int = 0

    fun invokeSuspend(result: Any?): Any =
        when (variant) {
            0 -> Pair(quality, value)

            else -> {
                when (quality) {
                    // A custom quality is labelled from its own value, not from the bitrate
                    // config.
                    QualityItem.CUSTOM -> QualityLabels.bitrateLabel(value.toLong()) ?: ""

                    else -> {
                        val bitrateConfig = QualityLabels.bitrateConfig()
                        when (quality) {
                            QualityItem.BLUE_RAY -> QualityLabels.bitrateLabel(bitrateConfig.blurayBitrate) ?: ""

                            // AUTO has no fixed bitrate, so it gets a dash as a placeholder label.
                            QualityItem.AUTO -> "——"

                            QualityItem.TOP_SPEED -> QualityLabels.bitrateLabel(bitrateConfig.fastBitrate) ?: ""

                            QualityItem.General -> QualityLabels.bitrateLabel(bitrateConfig.generalBitrate) ?: ""

                            QualityItem.HD -> QualityLabels.bitrateLabel(bitrateConfig.hdBitrate) ?: ""

                            QualityItem.CUSTOM -> ""
                        }
                    }
                }
            }
        }

    /**
     * Each call builds a fresh instance, so no call reuses this one's fields. Any non-zero variant
     * becomes 1 on the new instance. The value may be any Number and is truncated by toInt, so 2.9
     * becomes 2.
     */
    override suspend fun invoke(p1: Any?, p2: Any?): Any =
        QualityLabelLambda(3, null, if (variant == 0) 0 else 1).apply {
            quality = p1 as QualityItem
            value = (p2 as Number).toInt()
        }.invokeSuspend(Unit)
}
