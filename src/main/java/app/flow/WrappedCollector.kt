/*
 * Forwards each incoming value to the downstream collector after a transformation or filter picked
 * by caseIndex. Most cases first cast the value to the type that case expects, so a value of
 * another type throws at the cast instead of being skipped. Cases 2, 15 to 18 and the fallback
 * only forward or drop values, while the others build a new value from the input. Case 4 also adds
 * to the shared EventLogger.pendingEvents list. Indexes with no case of their own forward only
 * WebView instances.
 */
package app.flow

import android.webkit.WebView
import app.action.FileDetailsHandler
import app.analytics.EventLogger
import app.analytics.LogEvent
import app.obnodex.ObnoDexDiscoveryTabState
import app.playback.menu.SettingsFormatter
import app.protocol.FeatureFlag
import app.serialization.Userinfo
import app.ui.FoldedHeightChange
import app.ui.FoldedWidthChange
import app.ui.NoFoldChange
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import cloud.welrolor.CloudDiscoveryTabData
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that transforms or filters each value before passing it on to [downstream];
 * [caseIndex] selects which transformation is applied.
 */
class WrappedCollector(
    @JvmField val downstream: FlowCollector<Any?>,
    @JvmField val caseIndex: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // Null values are dropped and every non-null value passes through unchanged.
            2 -> if (value != null) downstream.emit(value)
            3 -> {
                val changeEvent = value as FoldingFeature?
                val featureChange = if (changeEvent != null) {
                    if (changeEvent.isSeparating && changeEvent.state != FoldingFeature.State.FLAT) {
                        val bounds = changeEvent.bounds
                        // A feature wider than it is tall runs horizontally.
                        val orientation = if (changeEvent.bounds.width() > changeEvent.bounds.height()) FoldingFeature.Orientation.HORIZONTAL else FoldingFeature.Orientation.VERTICAL
                        // A horizontal fold splits top from bottom, so its vertical span is kept;
                        // a vertical fold keeps its horizontal span.
                        when (orientation) {
                            FoldingFeature.Orientation.HORIZONTAL -> FoldedHeightChange(bounds.top, bounds.bottom)
                            FoldingFeature.Orientation.VERTICAL -> FoldedWidthChange(bounds.left, bounds.right)
                            else -> NoFoldChange
                        }
                    } else {
                        NoFoldChange
                    }
                } else {
                    null
                }
                downstream.emit(featureChange)
            }
            4 -> {
                val event = value as LogEvent
                // The event is added to the shared list and that same list instance is emitted, so
                // downstream sees every event added so far.
                EventLogger.pendingEvents.add(event)
                downstream.emit(EventLogger.pendingEvents)
            }
            5 -> {
                // Non-folding display features are discarded; a layout with none emits an empty
                // list.
                val featureChangeEvents = (value as WindowLayoutInfo).displayFeatures.filterIsInstance<FoldingFeature>()
                downstream.emit(featureChangeEvents)
            }
            7 -> {
                val email = (value as Userinfo?)?.email
                // A null or blank email emits null.
                val userName = email?.takeIf { it.isNotBlank() }
                downstream.emit(userName)
            }
            8 -> downstream.emit((value as FeatureFlag).mumuControl)
            9 -> downstream.emit((value as FileDetailsHandler).fileInfo)
            11 -> {
                // The input is clamped to 0..50 before mapping, so out-of-range values map like
                // the nearest end.
                val clampedValue = (value as Number).toInt().coerceIn(0, 50)
                val progressValues = SettingsFormatter.sliderValues
                val step = SettingsFormatter.sliderSteps
                // Linear interpolation between the step breakpoints.
                val mappedValue = (0..4).firstNotNullOfOrNull { index ->
                    val lower = step[index + 1]
                    // The first breakpoint at or above the value picks the segment. With
                    // step[0]=0, step[1]=10 and progressValues 0 and 100, an input of 5 gives 0 +
                    // 5/10 * 100 = 50. This reads indexes up to 5 of both arrays, and a value past
                    // every breakpoint falls back to the last progress value.
                    if (clampedValue <= lower) {
                        val upper = step[index]
                        val leftValue = progressValues[index]
                        val rightValue = progressValues[index + 1]
                        return@firstNotNullOfOrNull (leftValue + ((clampedValue - upper).toFloat() / (lower - upper)) * (rightValue - leftValue)).toInt()
                    }
                    null
                } ?: progressValues.last()
                downstream.emit(mappedValue)
            }
            12 -> {
                downstream.emit((value as FileDetailsHandler).fileInfo)
            }
            13 -> {
                // The product is computed in Int, so an input of 3 gives 3000000 and inputs above
                // 2147 wrap around.
                downstream.emit((value as Number).toInt() * 1000000)
            }
            14 -> {
                // Each tab becomes one state with the same group code, name and comingSoon flag,
                // in the same order.
                val obnoDexDiscoveryTabStates = (value as List<CloudDiscoveryTabData>).map { tab ->
                    ObnoDexDiscoveryTabState(
                        groupCode = tab.pcTypeGroupCode,
                        name = tab.name,
                        comingSoon = tab.comingSoon,
                    )
                }
                downstream.emit(obnoDexDiscoveryTabStates)
            }
            15 -> {
                // Only true is forwarded; false is dropped and a null value throws at the cast.
                if (value as Boolean) downstream.emit(value)
            }
            16 -> {
                if (value as Boolean) downstream.emit(value)
            }
            17 -> {
                // Null and false are dropped, and any non-null value that is not a Boolean counts
                // as present.
                val cloudAppUiStates = when (value) {
                    is Boolean -> value
                    null -> false
                    else -> true
                }
                if (cloudAppUiStates) {
                    downstream.emit(value)
                }
            }
            18 -> {
                // Empty lists are dropped.
                if ((value as List<*>).isNotEmpty()) {
                    downstream.emit(value)
                }
            }
            20 -> {
                // Blank entries are removed and all whitespace is stripped from the rest, so ["
                // 555 12 ", "  "] becomes ["55512"].
                val removedBlankAndCorrectedPhoneNumbers =
                    (value as List<String>)
                        .asSequence()
                        .map { it.takeIf { number -> number.isNotBlank() } }
                        .filterNotNull()
                        .map { it.filterNot { ch -> ch.isWhitespace() } }
                        .toList()
                downstream.emit(removedBlankAndCorrectedPhoneNumbers)
            }
            else -> {
                // Values that are not WebView instances are dropped.
                if (value is WebView) {
                    downstream.emit(value as WebView)
                }
            }
        }
    }
}
