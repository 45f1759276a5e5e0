package app.lambdas

import accountmodel.AccountInfo
import accountplugin.AccountPlugin
import account.api.SettingsStore
import accountui.AccountInfoBinding
import worker.AnalyticsKey
import android.content.Context
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import borderdraw.CachedBorderDraw
import checks.Errors
import com.google.android.gms.internal.measurement.E1_2
import com.ixsavo.account.ui.dialog.DeleteAccountDialog
import com.ixsavo.virtual_key.ui.dialog.SaveVKDialog
import com.ixsavo.virtual_key.ui.dialog.PelraRixImportDialog
import com.ixsavo.virtual_key.ui.fragment.VKGuideFragment
import devices.Device
import app.ui.callbacks.DispatchLambda
import drawcache.CacheScope
import drawing.DrawOutcome
import drawscope.CanvasScope
import drawscope.DrawingScope
import drawscope.FillStyle
import drawscope.PaintStyle
import drawscope.StrokeSpec
import drawscope.TransformApi
import effects.DisposeLambda
import events.EventHub
import kotlinx.coroutines.flow.MutableStateFlow
import foundation.BorderCache
import foundation.BorderNode
import foundation.ClickState
import foundation.RectBorderDraw
import foundation.RoundBorderDraw
import foundation.ScrollValue
import geometry.ColorWrapper
import geometry.RoundedBounds
import geometry.SizeUtil
import graphics.ColorUtil
import graphics.GenericOutline
import graphics.GraphicsPath
import graphics.ImageConfig
import graphics.OutlineShape
import graphics.PathFactory
import graphics.RectOutline
import graphics.RoundedOutline
import graphics.TintFilter
import guide.GuideViewModel
import handlers.EntryLambda
import input.InputEvent
import app.inputfilter.KeyMappingUtils
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min
import layout.Coordinates
import lazygrid.GridScrollGesturesStartPressEmits
import lazygrid.GridSnapshot
import lazylist.Counters
import lazylist.ItemMeasurer
import lazylist.LayoutSnapshot
import navstack.NavEntry
import navstate.ItemSelectionState
import nodes.CancelableScope
import observers.ObserverLambda
import paging.ItemProvider
import planselect.PlanSelection
import plugin.PluginManager
import app.prefs.AppPreferences as SPUtils
import refs.BoolRef
import refs.ObjRef
import rounding.Rounding
import runtime.EffectScope
import runtime.SnapshotValue
import app.state.AnyState as StateValue
import app.protocol.Screen
import scrolling.ScrollFling
import scrolling.ScrollLayout
import scrolling.ScrollableNode
import shapes.RoundRects
import shared.ResumeTarget
import sizes.SizeConvert
import snapshot.StateList
import support.LazyHolder
import support.MissingBranchError
import swipe.SwipeHolder
import tasks.Callback
import units.DensityScope
import androidx.compose.ui.unit.Dp as DpValue
import units.PackedOffset
import app.cynenor.VirtualKeyRecord
import app.virtualkey.VirtualKey
import app.pelrarix.model.ConfigVKInfo
import vkmodel.PlanItem
import vkplans.PlanListViewModel
import vkwidgets.KeyWidgetView
import widgets.ViewProvider
import androidx.navigation.fragment.NavHostFragment
import app.util2.navigateSafely

/**
 * Library-internal cases of [SwitchLambda], moved here unchanged out of its `when`: they are the
 * internal lambdas of Compose foundation (border, focus, clickable, scroll, drag, lazy layouts), lifecycle and kotlin's collection toString, which the served jars hold themselves, and no app code
 * constructs these kinds. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class SwitchLambdaLibraryCases(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
) {
    fun invoke(p1: Any?): Any? {
        var result: Float = 0f
        val captured: Any? = this.receiver
        when (this.kind) {
            6 -> {
                // Builds the cached border drawing for the node's current outline.
                val cacheScope = p1 as CacheScope
                val node = captured as BorderNode
                val width = node.width
                val drawResult: DrawOutcome
                // The border is drawn only when the scaled width is non-negative and both sides of
                // the area are positive; a zero-sized area draws the content alone.
                if (cacheScope.density * width >= 0.0f && SizeUtil.minDimension(cacheScope.params.size()) > 0.0f) {
                    // A width of exactly zero still draws a 1 px line; any other width is rounded
                    // up to whole pixels, e.g. density 2.5 × 1.5 = 3.75 gives 4 px.
                    val drawFrameThickness: Float = if (DpValue.isEqual(node.width, 0.0f)) {
                        1.0f
                    } else {
                        ceil(cacheScope.density * node.width)
                    }
                    val minDimension = SizeUtil.minDimension(cacheScope.params.size())
                    val two = 2f
                    // The stroke is capped at half the smaller side, rounded up: for a 100×6 area
                    // and a 4 px thickness, min(4, ceil(6 / 2)) = 3.
                    val strokeWidth = min(drawFrameThickness, ceil(minDimension / two))
                    val halfStroke = strokeWidth / two
                    // The same half-stroke value goes into both 32-bit halves, so x and y are
                    // equal; a 3 px stroke gives an offset of (1.5, 1.5).
                    val halfOffset: Long = (halfStroke.toRawBits().toLong() shl 32) or (halfStroke.toRawBits().toLong() and 0xffffffffL)
                    // Width and height are read from the high and low 32 bits of the packed size;
                    // the inner size is each side minus one full stroke, so 100×6 with a 3 px
                    // stroke gives 97×3.
                    val innerWidth = Float.fromBits((cacheScope.params.size() shr 32).toInt()) - strokeWidth
                    val innerHeight = Float.fromBits((cacheScope.params.size() and 0xffffffffL).toInt()) - strokeWidth
                    val innerSize: Long = (innerWidth.toRawBits().toLong() shl 32) or (innerHeight.toRawBits().toLong() and 0xffffffffL)
                    val doubledStroke = strokeWidth * two
                    // When two strokes are wider than the smaller side, the shape is filled
                    // instead of stroked: a 5 px side with a 3 px stroke gives 6 > 5.
                    val fillArea: Boolean = doubledStroke > SizeUtil.minDimension(cacheScope.params.size())
                    val outline = node.shape.outlineFor(cacheScope.params.size(), cacheScope.params.layoutDirection, cacheScope)
                    if (outline is GenericOutline) {
                        val brush = node.brush
                        if (fillArea) {
                            drawResult = cacheScope.onDraw(DispatchLambda(4, outline, brush))
                        } else {
                            val tint: TintFilter?
                            val config: Int
                            if (brush != null) {
                                val color = ColorUtil.copyAlpha(brush.color, 1.0f)
                                tint = TintFilter(5, color)
                                config = 1
                            } else {
                                config = 0
                                tint = null
                            }
                            val outlinePath = outline.path
                            val bounds = outlinePath.bounds()
                            // The cache and its path are created once per node and kept for later
                            // draws; reset clears the previous outline before the path is rebuilt.
                            if (node.cache == null) {
                                node.cache = BorderCache()
                            }
                            val pathCache = node.cache!!
                            var borderPath = pathCache.path
                            if (borderPath == null) {
                                borderPath = PathFactory.newPath()
                                pathCache.path = borderPath
                            }
                            borderPath.reset()
                            val left = bounds.left
                            val leftIsNaN = left.isNaN()
                            val bottom = bounds.bottom
                            val right = bounds.right
                            val top = bounds.top
                            // A NaN edge stops the build here, before the rectangle is used.
                            if (leftIsNaN || top.isNaN() || right.isNaN() || bottom.isNaN()) {
                                PathFactory.fail("Invalid rectangle, make sure no value is NaN")
                            }
                            if (borderPath.rectF == null) {
                                borderPath.rectF = RectF()
                            }
                            borderPath.rectF!!.set(left, top, right, bottom)
                            // The outline's bounding rectangle is added, then combined in place
                            // with the outline path using operation 0.
                            borderPath.androidPath.addRect(borderPath.rectF!!, Path.Direction.CCW)
                            borderPath.op(borderPath, outlinePath, 0)
                            val imageRef = ObjRef(0)
                            val boundsRight = bounds.right
                            val boundsLeft = bounds.left
                            // Pixel sizes are the bounds rounded up per axis and packed as width
                            // in the high half and height in the low half; bounds 10.2 wide give
                            // 11.
                            val pixelWidth = ceil(boundsRight - boundsLeft).toInt()
                            val boundsBottom = bounds.bottom
                            val boundsTop = bounds.top
                            val pixelSize: Long = (pixelWidth.toLong() shl 32) or (ceil(boundsBottom - boundsTop).toInt().toLong() and 0xffffffffL)
                            val borderCache = node.cache!!
                            var image = borderCache.image
                            var canvas = borderCache.canvas
                            val currentConfig: ImageConfig? = if (image != null) ImageConfig(image.config()) else null
                            val compatible: Boolean
                            // An existing image whose config value is 0 is accepted for any
                            // request; otherwise the requested config must equal the image's. With
                            // no image at all, the result is not compatible.
                            if (currentConfig == null || currentConfig.value != 0) {
                                val currentConfig2: ImageConfig? = if (image != null) ImageConfig(image.config()) else null
                                compatible = !(currentConfig2 == null || config != currentConfig2.value)
                            } else {
                                compatible = true
                            }
                            // The cached image is reused only while it still covers the drawing area.
                            if (image == null || canvas == null ||
                                (pixelSize shr 32).toInt() > image.bitmap.width ||
                                (pixelSize and 0xffffffffL).toInt() > image.bitmap.height ||
                                !compatible
                            ) {
                                // The new image is sized from the outline bounds in whole pixels,
                                // not from the node size.
                                image = OutlineShape.createImage((pixelSize shr 32).toInt(), (pixelSize and 0xffffffffL).toInt(), config)
                                borderCache.image = image
                                canvas = OutlineShape.canvasFor(image)
                                borderCache.canvas = canvas
                            }
                            var drawScope = borderCache.drawScope
                            if (drawScope == null) {
                                drawScope = CanvasScope()
                                borderCache.drawScope = drawScope
                            }
                            val drawSize = SizeConvert.toSize(pixelSize)
                            val layoutDirection = cacheScope.params.layoutDirection
                            // The shared draw scope is pointed at this image's canvas, size and
                            // direction, and its previous values are put back once drawing ends.
                            val state = drawScope.state
                            val savedDensity = state.density
                            val savedDirection = state.direction
                            val savedCanvas = state.canvas
                            val savedSize = state.size
                            state.density = cacheScope
                            state.direction = layoutDirection
                            state.canvas = canvas
                            state.size = drawSize
                            canvas.save()
                            // The reused image is cleared first so nothing from an earlier frame
                            // shows through.
                            DrawingScope.fillRect(drawScope, ColorUtil.baseColor, drawSize, 58)
                            // Moving by the negative bounds origin places the outline's top-left
                            // corner at the image origin; the finally block undoes the move even
                            // if drawing throws.
                            val dx = -boundsLeft
                            val dy = -boundsTop
                            val context = drawScope.context
                            (context.transform as TransformApi).translate(dx, dy)
                            try {
                                val strokePath = outline.path
                                // The stroke is doubled because a path stroke is centred on the
                                // path, so only half of it falls on each side of the outline.
                                val stroke = StrokeSpec(doubledStroke, 0.0f, 0, 0, null, 30)
                                val scope: DrawingScope = drawScope
                                DrawingScope.drawPathWith(scope, strokePath, brush, 0.0f, stroke, 52)
                                val scopeWidth = Float.fromBits((scope.size() shr 32).toInt())
                                val one = 1f
                                // Each axis is scaled by (size + 1) / size about the centre, so a
                                // 40 px width becomes 41, adding half a pixel on each side.
                                val scaleX = (scopeWidth + one) / Float.fromBits((scope.size() shr 32).toInt())
                                val scaleY = (Float.fromBits((scope.size() and 0xffffffffL).toInt()) + one) /
                                    Float.fromBits((scope.size() and 0xffffffffL).toInt())
                                val center = scope.center()
                                // Canvas state and the recorded size are restored in finally, so
                                // the scale does not reach later drawing.
                                val previousSize = context.currentSize()
                                context.canvas().save()
                                try {
                                    (context.transform as TransformApi).scale(scaleX, scaleY, center)
                                    DrawingScope.drawPathWith(scope, borderPath, brush, 0.0f, null, 28)
                                } finally {
                                    context.canvas().restore()
                                    context.setSize(previousSize)
                                }
                            } finally {
                                (context.transform as TransformApi).translate(-dx, -dy)
                            }
                            canvas.restore()
                            state.density = savedDensity
                            state.direction = savedDirection
                            state.canvas = savedCanvas
                            state.size = savedSize
                            // The finished image is handed to the draw step through imageRef along
                            // with its bounds, pixel size and tint.
                            image.bitmap.prepareToDraw()
                            imageRef.value = image
                            drawResult = cacheScope.onDraw(CachedBorderDraw(bounds, imageRef, pixelSize, tint))
                        }
                    } else if (outline is RoundedOutline) {
                        val brush = node.brush
                        val roundRect = outline.roundRect
                        // For a simple rounded rectangle only the top-left radius is passed on;
                        // the other corners are taken to match it.
                        if (RoundRects.isSimple(roundRect)) {
                            val stroke = StrokeSpec(strokeWidth, 0.0f, 0, 0, null, 30)
                            val cornerRadius = roundRect.topLeft
                            drawResult = cacheScope.onDraw(
                                RoundBorderDraw(fillArea, brush, cornerRadius, halfStroke, strokeWidth, halfOffset, innerSize, stroke),
                            )
                        } else {
                            if (node.cache == null) {
                                node.cache = BorderCache()
                            }
                            val pathCache = node.cache!!
                            var borderPath = pathCache.path
                            if (borderPath == null) {
                                borderPath = PathFactory.newPath()
                                pathCache.path = borderPath
                            }
                            borderPath.reset()
                            GraphicsPath.addRoundRectTo(borderPath, roundRect)
                            if (!fillArea) {
                                // The inner rectangle is inset by one stroke on every side: a
                                // 100×40 rectangle with a 3 px stroke gives (3, 3) to (97, 37). It
                                // is built fresh on every call and is not cached.
                                val innerPath = PathFactory.newPath()
                                val innerRight = roundRect.width() - strokeWidth
                                val innerBottom = roundRect.height() - strokeWidth
                                val topLeftRadius = E1_2.C(roundRect.topLeft, strokeWidth)
                                val topRightRadius = E1_2.C(roundRect.topRight, strokeWidth)
                                val bottomRightRadius = E1_2.C(roundRect.bottomRight, strokeWidth)
                                val bottomLeftRadius = E1_2.C(roundRect.bottomLeft, strokeWidth)
                                GraphicsPath.addRoundRectTo(
                                    innerPath,
                                    RoundedBounds(strokeWidth, strokeWidth, innerRight, innerBottom, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius),
                                )
                                borderPath.op(borderPath, innerPath, 0)
                            }
                            drawResult = cacheScope.onDraw(DispatchLambda(3, borderPath, brush))
                        }
                    } else {
                        // Any outline other than the generic, rounded and rectangle kinds ends in
                        // MissingBranchError.
                        if (outline !is RectOutline) throw MissingBranchError(0)
                        val brush = node.brush
                        // A fill covers the whole area from the origin. A stroke uses the inset
                        // rectangle at the half-stroke offset, so it stays inside the bounds:
                        // 100×40 with a 4 px stroke draws a 96×36 rectangle at (2, 2) whose stroke
                        // spans 0 to 100.
                        val topLeft: Long = if (fillArea) 0L else halfOffset
                        val rectSize: Long = if (fillArea) cacheScope.params.size() else innerSize
                        val style: PaintStyle = if (fillArea) FillStyle else StrokeSpec(strokeWidth, 0.0f, 0, 0, null, 30)
                        drawResult = cacheScope.onDraw(RectBorderDraw(brush, topLeft, rectSize, style))
                    }
                } else {
                    drawResult = cacheScope.onDraw(ContentDrawLambda(21))
                }
                return drawResult
            }
            7 -> {
                p1 as CancelableScope?
                val anyFocused = captured as BoolRef
                var matched = false
                // The flag sticks once a focused node is seen, so this returns true until the
                // first focused node and false from then on.
                if (!anyFocused.value) {
                    if ((p1 as ScrollableNode).isFocused) {
                        matched = true
                    }
                } else {
                    matched = true
                }
                anyFocused.value = matched
                return !matched
            }
            8 -> {
                p1 as ColorWrapper?
                val clickState = captured as ClickState
                if (clickState.enabled) {
                    clickState.onClick.invoke()
                }
                return Unit
            }
            9 -> {
                val delta = p1 as Float
                val scroll = captured as ScrollValue
                // The fractional remainder from the previous step is added back before clamping to
                // [0, max].
                val target = scroll.position.current() + delta + scroll.remainder
                val clamped = target.coerceIn(0.0f, scroll.maxPosition.current().toFloat())
                val withinBounds = target == clamped
                val position = scroll.position
                val consumed = clamped - position.current()
                val rounded = Math.round(consumed)
                position.update(position.current() + rounded)
                // The position only moves in whole pixels and the fraction is carried over. From
                // position 10 with delta 2.4 and remainder 0.3, the target is 12.7, the position
                // becomes 13 and the remainder −0.3.
                scroll.remainder = consumed - rounded
                // The full delta is reported unless clamping cut it short; then only the clamped
                // amount is reported.
                return if (!withinBounds) consumed else delta
            }
            12 -> {
                val coordinates = p1 as Coordinates?
                val focusTracker = (captured as ScrollFling).focusTracker
                // Coordinates are stored on every call, while the visibility check runs only when
                // one is pending. The pending flag is cleared whether or not a scroll starts.
                focusTracker.coordinates = coordinates
                if (focusTracker.checkPending) {
                    val bounds = focusTracker.focusedBounds()
                    if (bounds != null && !focusTracker.isVisible(bounds, focusTracker.viewportSize)) {
                        focusTracker.trackingFocus = true
                        focusTracker.startScroll()
                    }
                }
                focusTracker.checkPending = false
                return Unit
            }
            13 -> {
                val offset = p1 as ColorWrapper
                val scrollLayout = captured as ScrollLayout
                val packed = scrollLayout.transform(scrollLayout.mode, offset.packed, scrollLayout.axis)
                return ColorWrapper(packed)
            }
            16 -> {
                val entry = p1 as Map.Entry<*, *>
                return entry.value == (captured as androidx.lifecycle.M_2)
            }
            20 -> {
                val index = p1 as Int
                val measurer = captured as ItemMeasurer
                return measurer.measure(index, measurer.constraints)
            }
            21 -> {
                // The offset is negated on the way in and on the way out, so the caller's sign
                // convention is kept. If the drag points in a direction that cannot scroll, 0 is
                // returned and no state changes.
                var thisOffsetPx: Float = -(p1 as Float)
                val state = captured as Counters
                if ((!(thisOffsetPx < 0f) || state.canScrollForward()) && (!(thisOffsetPx > 0f) || state.canScrollBackward())) {
                    // Pending scroll is expected to be below half a pixel at the start of each
                    // drag step; a larger leftover is reported but still added in.
                    if (!(abs(state.pendingScroll) <= 0.5f)) {
                        Errors.report("entered drag with non-zero pending scroll")
                    }
                    state.dragging = true
                    state.pendingScroll += thisOffsetPx
                    if (abs(state.pendingScroll) > 0.5f) {
                        val previousPosition: Float = state.pendingScroll
                        val pxToConsume: Int = Math.round(previousPosition)
                        // The fast path shifts the existing layout by whole pixels. If either the
                        // main or the secondary layout cannot shift, a remeasure is requested
                        // instead.
                        var nextLayout: LayoutSnapshot? = (state.layoutState.value as LayoutSnapshot).shifted(pxToConsume, !state.usesSecondary)
                        if (nextLayout != null) {
                            val secondary = state.secondaryLayout
                            if (secondary != null) {
                                val nextSecondary = secondary.shifted(pxToConsume, true)
                                if (nextSecondary != null) {
                                    state.secondaryLayout = nextSecondary
                                } else {
                                    nextLayout = null
                                }
                            }
                        }
                        if (nextLayout != null) {
                            state.applyLayout(nextLayout, state.usesSecondary, true)
                            state.remeasureSignal.value = Unit
                            state.onConsumed(previousPosition - state.pendingScroll, nextLayout)
                        } else {
                            val remeasurement = state.remeasurement
                            if (remeasurement != null) {
                                remeasurement.remeasure()
                            }
                            state.onConsumed(previousPosition - state.pendingScroll, state.currentLayout())
                        }
                    }
                    // Anything still over half a pixel after consuming is removed from the
                    // reported amount and dropped, so it never carries into the next step.
                    if (!(abs(state.pendingScroll) <= 0.5f)) {
                        thisOffsetPx -= state.pendingScroll
                        state.pendingScroll = 0.0f
                    }
                    result = thisOffsetPx
                }
                return -result
            }
            23 -> {
                // A collection that contains itself prints a marker instead of recursing into its
                // own toString.
                return if (p1 === (captured as AbstractCollection<*>)) "(this Collection)" else p1.toString()
            }
            24 -> {
                val entry = p1 as Map.Entry<*, *>
                val map = captured as AbstractMap<*, *>
                val builder = StringBuilder()
                val key = entry.key
                // The key and the value are each checked for being the map itself, which avoids
                // endless recursion.
                val keyPart = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                return keyPart.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            25 -> {
                val index = p1 as Int
                return (captured as ItemProvider).itemAt(index)
            }
            26 -> {
                var thisOffsetPx: Float = -(p1 as Float)
                val state = captured as GridScrollGesturesStartPressEmits
                // This matches the list drag step, except that it rounds through
                // Rounding.roundToInt and does not set a dragging flag.
                if ((!(thisOffsetPx < 0f) || state.canScrollForward()) && (!(thisOffsetPx > 0f) || state.canScrollBackward())) {
                    if (!(abs(state.pendingScroll) <= 0.5f)) {
                        Errors.report("entered drag with non-zero pending scroll")
                    }
                    state.pendingScroll += thisOffsetPx
                    if (abs(state.pendingScroll) > 0.5f) {
                        val previousPosition: Float = state.pendingScroll
                        val pxToConsume: Int = Rounding.roundToInt(previousPosition)
                        var nextLayout: GridSnapshot? = (state.layoutState.value as GridSnapshot).shifted(pxToConsume, !state.usesSecondary)
                        if (nextLayout != null) {
                            val secondary = state.secondaryLayout
                            if (secondary != null) {
                                val nextSecondary = secondary.shifted(pxToConsume, true)
                                if (nextSecondary != null) {
                                    state.secondaryLayout = nextSecondary
                                } else {
                                    nextLayout = null
                                }
                            }
                        }
                        if (nextLayout != null) {
                            state.applyLayout(nextLayout, state.usesSecondary, true)
                            state.remeasureSignal.value = Unit
                            state.onConsumed(previousPosition - state.pendingScroll, nextLayout)
                        } else {
                            val remeasurement = state.remeasurement
                            if (remeasurement != null) {
                                remeasurement.remeasure()
                            }
                            state.onConsumed(previousPosition - state.pendingScroll, state.currentLayout())
                        }
                    }
                    if (!(abs(state.pendingScroll) <= 0.5f)) {
                        thisOffsetPx -= state.pendingScroll
                        state.pendingScroll = 0.0f
                    }
                    result = thisOffsetPx
                }
                return -result
            }
            else -> throw IllegalArgumentException()
        }
        }
}
