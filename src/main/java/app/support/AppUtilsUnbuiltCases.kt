package app.support

import kotlinx.coroutines.CoroutineScope
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.PointF
import android.graphics.RectF
import android.opengl.Matrix
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.Window
import android.view.inputmethod.ExtractedText
import android.widget.ImageView
import app.util2.ContextUtil
import gesture.MouseRollerEvent
import gesture.MoveAbsoluteEvent
import gesture.MoveViewportEvent
import gesture.PressEvent
import gesture.ReleaseEvent
import json.JsonHolder
import layout.LayoutHelper
import app.stacktrace.Logger2
import plugin.Plugin as IPlugin
import plugin.PluginManager
import render.LayoutHelperImpl
import account.api.SettingsStore
import app.startup2.StartupPlugin
import java.io.BufferedReader
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.lang.reflect.Field
import java.util.Collections
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Members of [AppUtils] that no code calls, moved here unchanged (view tag state, GL matrices,
 * layout frame helpers, text reading and formatting). The class keeps the members the app calls
 * (the accessibility check and the input event serializers). Kept out of the build (a `keep:` line
 * in out-of-build.txt).
 */
internal abstract class AppUtilsUnbuiltCases : A2.h_2 {
    companion object {

        /**
         * Walks up the hierarchy and returns the nearest state, starting with the view itself. A
         * parent that is not a View ends the walk with null.
         */
        fun findParentTagState(view: View): B3.e_2? {
            var currentView: View? = view
            while (currentView != null) {
                val stateTag: Any? = currentView.getTag(2131363228)
                val state: B3.e_2? = stateTag as? B3.e_2
                if (state != null) return state
                val parent: ViewParent? = currentView.parent
                currentView = parent as? View
            }
            return null
        }

        fun setViewTagState(view: View, state: B3.e_2?) {
            view.setTag(2131363228, state)
        }

        fun buildConfig(optionsBuilder: (j3.D_2) -> Unit): j3.C_2 {
            val builder = j3.D_2()
            optionsBuilder.invoke(builder)
            val options: j3.B_2 = builder.a
            options.a = builder.b
            options.b = builder.c
            val popUpToId: Int = builder.d
            val popUpToInclusive: Boolean = builder.e
            options.c = popUpToId
            // options.d is always false, whatever the builder held.
            options.d = false
            options.e = popUpToInclusive
            return j3.C_2(
                options.a, options.b, options.c, options.d, options.e,
                options.f, options.g, options.h, options.i
            )
        }

        /**
         * Rotates about the centre (0.5, 0.5) of unit texture space. The translations wrap the
         * rotation so the centre stays fixed; dropping them would rotate about the origin instead.
         */
        fun applyRotationMatrix(matrix: FloatArray, angleInDegrees: Float) {
            Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f)
            Matrix.rotateM(matrix, 0, angleInDegrees, 0f, 0f, 1f)
            Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f)
        }

        /**
         * Mirrors vertically about y = 0.5, so y becomes 1 - y: 0.2 maps to 0.8.
         */
        fun applyFlipMatrix(matrix: FloatArray) {
            Matrix.translateM(matrix, 0, 0f, 0.5f, 0f)
            Matrix.scaleM(matrix, 0, 1f, -1f, 1f)
            Matrix.translateM(matrix, 0, -0f, -0.5f, 0f)
        }

        /**
         * A D.k_2 throws NullPointerException. A u.D_2 adds its inner value, and anything else is
         * wrapped in u.u_2.
         */
        fun unwrapInto(delegate: D.j, output: java.util.ArrayList<Any?>) {
            if (delegate is D.k_2) {
                throw NullPointerException()
            }
            if (delegate is u.D_2) {
                output.add(delegate.a)
                return
            }
            output.add(u.u_2(delegate))
        }

        @Throws(IOException::class)
        fun forEachLine(
            reader: BufferedReader,
            action: (String) -> Unit,
        ) {
            // use closes the reader even if the action throws.
            reader.use { it.lineSequence().forEach(action) }
        }

        /**
         * read returns -1 only at end of stream, so a zero-length read keeps the loop going. The
         * reader is not closed here.
         */
        @Throws(IOException::class)
        fun readAllText(reader: Reader): String {
            val buffer = StringWriter()
            val chars: CharArray = CharArray(8 * 1024)
            var charsRead = reader.read(chars)
            while (charsRead >= 0) {
                buffer.write(chars, 0, charsRead)
                charsRead = reader.read(chars)
            }
            return buffer.toString()
        }

        /**
         * Centres the valid area inside the view: with viewHeight 1000, validHeight 800 and
         * offsetY 0, the top is 100. A valid height of 0 or less makes the frame start at 0.
         */
        fun getFrameTop(helper: LayoutHelper): Float {
            val impl: LayoutHelperImpl = helper as LayoutHelperImpl
            if (impl.validHeight() <= 0) {
                return 0f
            }
            val offset: Float = (impl.viewHeight() - impl.validHeight()) / 2f
            return impl.offsetY() + offset
        }

        fun getFrameLeft(helper: LayoutHelper): Float {
            val impl: LayoutHelperImpl = helper as LayoutHelperImpl
            if (impl.validWidth() <= 0) {
                return 0f
            }
            val offset: Float = (impl.viewWidth() - impl.validWidth()) / 2f
            return impl.offsetX() + offset
        }

        /**
         * With no valid width the frame spans the whole view, from 0 to viewWidth.
         */
        fun getFrameRight(helper: LayoutHelper): Float {
            val impl: LayoutHelperImpl = helper as LayoutHelperImpl
            return if (impl.validWidth() <= 0) {
                impl.viewWidth().toFloat()
            } else {
                val leftPadding: Float = getFrameLeft(impl)
                leftPadding + impl.validWidth()
            }
        }

        fun getFrameBottom(helper: LayoutHelper): Float {
            val impl: LayoutHelperImpl = helper as LayoutHelperImpl
            return if (impl.validHeight() <= 0) {
                impl.viewHeight().toFloat()
            } else {
                val topPadding: Float = getFrameTop(impl)
                topPadding + impl.validHeight()
            }
        }

        /**
         * Returns the position as a fraction of the frame: with left 100, width 800 and x 500, the
         * result x is 0.5. Points outside the frame give values below 0 or above 1.
         */
        fun getRelativePosition(helper: LayoutHelper, viewPoint: PointF): PointF {
            val frameLeft: Float = getFrameLeft(helper)
            val frameTop: Float = getFrameTop(helper)
            val frameRight: Float = getFrameRight(helper)
            val frameBottom: Float = getFrameBottom(helper)
            val frameRect = RectF(frameLeft, frameTop, frameRight, frameBottom)
            val relativeLeft: Float = getFrameLeft(helper)
            val relativeTop: Float = getFrameTop(helper)
            val relativeRight: Float = getFrameRight(helper)
            val relativeBottom: Float = getFrameBottom(helper)
            val relativeRect = RectF(relativeLeft, relativeTop, relativeRight, relativeBottom)
            val relativePos = PointF(viewPoint.x - relativeRect.left, viewPoint.y - relativeRect.top)
            val normalizedPos = PointF(
                relativePos.x / frameRect.width(),
                relativePos.y / frameRect.height()
            )
            val impl: LayoutHelperImpl = helper as LayoutHelperImpl
            val validFrameWidth: Int = impl.validWidth()
            val validFrameHeight: Int = impl.validHeight()
            Logger2.debug("frameRect: $frameRect, validWidth: $validFrameWidth, validHeight: $validFrameHeight, pos: $normalizedPos")
            return normalizedPos
        }

        /**
         * Scales scroll deltas in three bands and keeps the sign: 10 gives 10, 30 gives 60, 50
         * gives 200. Fractions round up, so 0.2 gives 1. Only the two lower bands are capped at
         * 120.
         */
        fun calculateScrollTicks(delta: Float): Int {
            val absValue: Float = Math.abs(delta)
            val ticks: Int =
                if (absValue < 20f) {
                    val ticks = Math.ceil(absValue.toDouble()).toInt()
                    if (ticks > 120) 120 else ticks
                } else if (absValue < 40f) {
                    val ticks = Math.ceil((2f * absValue).toDouble()).toInt()
                    if (ticks > 120) 120 else ticks
                } else {
                    Math.ceil((4 * absValue).toDouble()).toInt()
                }
            Logger2.debug("translateScrollDelta $delta, scroll $ticks")
            return if (delta < 0) -ticks else ticks
        }

        /**
         * Throws if no StartupPlugin is registered. Pointer speed is a percentage: 150 gives 1.5,
         * so with no maxWidth the x scale is 4 * 1.5 = 6.
         */
        fun encodeScaledRect(width: Float, height: Float, maxWidth: Float?, maxHeight: Float?): String {
            val plugin: IPlugin = PluginManager.registeredPlugins.firstOrNull { it is StartupPlugin }
                ?: throw IllegalStateException("No IPlugin of ${StartupPlugin::class} was found! Has you register it?")
            PluginManager.installPlugin(plugin)
            val scaleAmount: Float =
                ((plugin as StartupPlugin).getSettings() as SettingsStore).getPointerSpeed() / 100f
            return AppUtils.serializeScaledSize(
                width,
                height,
                (maxWidth ?: 4f) * scaleAmount,
                scaleAmount * (maxHeight ?: 3f)
            )
        }

        /**
         * Integer division truncates toward zero, so negative values subtract half a unit and
         * positive ones add it, rounding away from zero. The 999500 limits move a value to the
         * next unit once it would round to 1000: 999_499 ns gives "999 µs", 999_500 ns gives "  1
         * ms", 1_500_000 ns gives "  2 ms". The result is padded on the left to six characters.
         */
        fun formatDuration(nanos: Long): String {
            val division = if (nanos <= -999500000) {
                Pair((nanos - 500000000) / 1000000000, " s ")
            } else if (nanos <= -999500) {
                Pair((nanos - 500000) / 1000000, " ms")
            } else if (nanos <= 0) {
                Pair((nanos - 500) / 1000, " \u00B5s")
            } else if (nanos < 999500) {
                Pair((nanos + 500) / 1000, " \u00B5s")
            } else if (nanos < 999500000) {
                Pair((nanos + 500000) / 1000000, " ms")
            } else {
                Pair((nanos + 500000000) / 1000000000, " s ")
            }
            val (number, unit) = division
            val formatted = String.format("%6s", number.toString() + unit)
            return formatted
        }
    }
}
