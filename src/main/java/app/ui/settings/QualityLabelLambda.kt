@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui.settings

import app.functions.ComposableLambda
import app.quality.QualityItem
import com.google.android.gms.internal.measurement.E1_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Two behaviours share this class, chosen by variant. Variant 0 pairs the quality with its value.
 * Any other variant turns them into a label string.
 */
class QualityLabelLambda(
    arity: Int,
    completion: Continuation<Any?>?,
    val variant: Int,
) : SuspendLambda(arity, completion), ComposableLambda {

    lateinit var quality: QualityItem
    var value: Int = 0

    override fun invokeSuspend(result: Any?): Any? =
        when (variant) {
            0 -> Pair(quality, value)

            else -> {
                when (quality) {
                    // A custom quality is labelled from its own value, not from the bitrate
                    // config.
                    QualityItem.CUSTOM -> E1_2.z(value.toLong())

                    else -> {
                        val bitrateConfig = E1_2.j()
                        when (quality) {
                            QualityItem.BLUE_RAY -> E1_2.z(bitrateConfig.blurayBitrate) ?: ""

                            // AUTO has no fixed bitrate, so it gets a dash as a placeholder label.
                            QualityItem.AUTO -> "——"

                            QualityItem.TOP_SPEED -> E1_2.z(bitrateConfig.fastBitrate) ?: ""

                            QualityItem.General -> E1_2.z(bitrateConfig.generalBitrate) ?: ""

                            QualityItem.HD -> E1_2.z(bitrateConfig.hdBitrate) ?: ""

                            QualityItem.CUSTOM -> ""
                        }
                    }
                }
            }
        }

    /**
     * Each call builds a fresh instance, so no call reuses this one's fields. Any non-zero variant
     * becomes 1 on the new instance. p2 may be any Number and is truncated by toInt, so 2.9
     * becomes 2.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val q = p1 as QualityItem
                val v = p2 as Number
                return QualityLabelLambda(3, p3 as Continuation<Any?>, 0).apply {
                    quality = q
                    value = v.toInt()
                }.invokeSuspend(Unit)
            }

            else -> {
                val q = p1 as QualityItem
                val v = p2 as Number
                return QualityLabelLambda(3, p3 as Continuation<Any?>, 1).apply {
                    quality = q
                    value = v.toInt()
                }.invokeSuspend(Unit)
            }
        }
    }
}
