/*
 * Packs several unrelated callbacks into one function object whose branch is picked by kind, with
 * five untyped slots cast back to their real types on each call. Kind 1 adds one lazy grid
 * interval built from an array of key configs. Kind 3 dispatches an event to the run of list
 * entries ending at that event, using shared Ref objects that keep their values across calls.
 * Every other kind, including the 4 set by the typed constructor, draws a one-line vertical caret
 * whose position comes from the captured task key and request handler.
 */
package app.dispatch2

import android.graphics.Paint
import android.os.Bundle
import app.compose.ItemsContent
import app.compose.VkKeyConfig
import app.events3.EventDispatcher
import app.event.EventArgs
import app.keys.ItemKeyFactory
import app.lazy.LazyGridItem
import app.lazy.LazyGridScope
import app.mapping.TextRange
import app.node.NodeDrawScope
import app.paint.DownloadFallbackBlock
import app.paint.PathEffectValue
import app.pipeline.DensityUnit
import app.pipeline.NestedScrollOffsets
import app.pipeline.RequestHandler
import app.rect.RectF2
import app.runtime.ComposeLambda
import app.settings.SettingsState
import androidx.compose.runtime.MutableState
import app.task.TaskKey
import kotlin.jvm.internal.Ref

class DispatchLambda : (Any?) -> Any? {
    @JvmField
    val kind: Int
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?
    @JvmField
    val first: Any?
    @JvmField
    val fourth: Any?
    @JvmField
    val fifth: Any?

    constructor(
        radiusProvider: OutlineRadiusProvider,
        offsets: NestedScrollOffsets,
        taskKey: TaskKey,
        requestHandler: RequestHandler,
        fallbackBlock: DownloadFallbackBlock
    ) {
        // Kind 4 has no branch of its own, so invoke takes the else path and draws the line.
        this.kind = 4
        this.second = radiusProvider
        this.third = offsets
        this.first = taskKey
        this.fourth = requestHandler
        this.fifth = fallbackBlock
    }

    /**
     * The argument order is first through fifth and then kind, unlike the typed constructor, which
     * puts taskKey in first and radiusProvider in second; the casts in invoke expect each slot to
     * hold these types.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        return when (this.kind) {
            1 -> {
                val lazyGridScope = obj as LazyGridScope
                val configs = this.first as Array<VkKeyConfig>
                val length = configs.size
                val keyFactory = ItemKeyFactory(2, configs)
                val onDismiss = this.fourth as () -> Any?
                val state = this.fifth as MutableState<Any?>
                val settings = this.second as SettingsState
                val onSelect = this.third as (Any?) -> Any?
                val content = ItemsContent(configs, settings, onSelect, onDismiss, state)
                val composable = ComposeLambda(1179065086, content, true)
                val span = LazyGridScope.defaultSpan
                val item = LazyGridItem(null, span, keyFactory, composable)
                // The interval length equals the config count, so there is one grid item per
                // config, and an empty array adds an interval of length zero.
                lazyGridScope.intervals.addInterval(length, item)
                Unit
            }
            3 -> {
                val eventArgs = obj as EventArgs
                (this.first as Ref.BooleanRef).element = true
                val arrayList = this.second as ArrayList<Any?>
                val indexOf = arrayList.indexOf(eventArgs)
                val subscribers: List<Any?>
                // The slice runs from the counter up to and including the event. For example, with
                // a counter of 2 and the event at index 4, entries 2 to 4 are passed and the
                // counter becomes 5. An event found before the counter makes subList throw.
                if (indexOf != -1) {
                    val counter = this.third as Ref.IntRef
                    val startIndex = counter.element
                    val endIndex = indexOf + 1
                    subscribers = arrayList.subList(startIndex, endIndex)
                    counter.element = endIndex
                } else {
                    // An event that is not in the list reaches no entries and leaves the counter
                    // unchanged.
                    subscribers = emptyList()
                }
                val occured = eventArgs.Occured
                val eventDispatcher = this.fourth as EventDispatcher
                eventDispatcher.dispatch(occured, this.fifth as Bundle?, eventArgs, subscribers)
                Unit
            }
            else -> {
                val nodeDrawScope = obj as NodeDrawScope
                nodeDrawScope.prepare()
                val currentRadius = (this.second as OutlineRadiusProvider).radius.currentRadius()
                // A radius of exactly zero skips all drawing.
                if (currentRadius != 0.0f) {
                    val taskKey = this.first as TaskKey
                    @Suppress("UNUSED_VARIABLE")
                    val emptyRange = TextRange.EMPTY
                    // Only the high 32 bits of bounds are used, taken as the offset.
                    val cursorOffset = (taskKey.bounds shr 32).toInt()
                    (this.third as NestedScrollOffsets).select(cursorOffset)
                    val current = (this.fourth as RequestHandler).current()
                    // Without a current value the rect is all zeros, so the line has zero length
                    // at y 0.
                    val rect = if (current != null) current.layout.rectFor(cursorOffset) else RectF2(0.0f, 0.0f, 0.0f, 0.0f)
                    // The measured density is floored and the stroke width is at least 1 pixel.
                    var strokeWidth = Math.floor(nodeDrawScope.measure(DensityUnit.DENSITY).toDouble()).toFloat()
                    if (strokeWidth < 1.0f) {
                        strokeWidth = 1.0f
                    }
                    var half = strokeWidth / 2
                    var x = rect.left + half
                    val drawScope = nodeDrawScope.drawScope
                    // The width is taken as a float from the high 32 bits of size, and x is
                    // clamped so the stroke stays inside the right edge.
                    val maxX = Float.fromBits((drawScope.size() shr 32).toInt()) - half
                    if (x > maxX) {
                        x = maxX
                    }
                    // Here half becomes max(x, half), which keeps the stroke inside the left edge.
                    // For example, with a stroke of 3 and rect.left of 0, x is 1.5 and the line
                    // lands at 1.5; with a stroke of 2 and rect.left of 10, the line lands at 11.
                    if (!(x < half)) {
                        half = x
                    }
                    // Odd widths are centred on a half pixel, even widths on a whole one.
                    val lineX = if (strokeWidth.toInt() % 2 == 1) {
                        Math.floor(half.toDouble()).toFloat() + 0.5f
                    } else {
                        Math.rint(half.toDouble()).toFloat()
                    }
                    // Points are packed as x in the high and y in the low 32 bits.
                    val startPoint = (lineX.toRawBits().toLong() shl 32) or (rect.top.toRawBits().toLong() and 0xffffffffL)
                    val endPoint = (lineX.toRawBits().toLong() shl 32) or (rect.bottom.toRawBits().toLong() and 0xffffffffL)
                    val fallbackBlock = this.fifth as DownloadFallbackBlock
                    val canvas = drawScope.drawContext.canvas
                    // The paint is cached on drawScope and created only once, with mode 1.
                    var paintState = drawScope.strokePaint
                    if (paintState == null) {
                        paintState = PathEffectValue.create()
                        paintState.setMode(1)
                        drawScope.strokePaint = paintState
                    }
                    // The fallback block gets the paint before the stroke settings are applied, so
                    // the settings below override whatever it sets for these fields.
                    fallbackBlock.draw(currentRadius, drawScope.size(), paintState)
                    // Each setter below runs only when the value differs, which avoids redundant
                    // writes to the shared cached paint.
                    if (paintState.effect != null) {
                        paintState.setEffect(null)
                    }
                    if (paintState.style != 3) {
                        paintState.setStyle(3)
                    }
                    val paint = paintState.paint as Paint
                    if (paint.strokeWidth != strokeWidth) {
                        paintState.setStrokeWidth(strokeWidth)
                    }
                    if (paint.strokeMiter != 4.0f) {
                        (paintState.paint as Paint).strokeMiter = 4.0f
                    }
                    if (paintState.getCap() != 0) {
                        paintState.setCap(0)
                    }
                    if (paintState.getJoin() != 0) {
                        paintState.setJoin(0)
                    }
                    if (paintState.pathEffect != null) {
                        paintState.setPathEffect(null)
                    }
                    if (!paint.isFilterBitmap) {
                        paintState.setFilterMode(1)
                    }
                    canvas.drawLine(startPoint, endPoint, paintState)
                }
                Unit
            }
        }
    }

}
