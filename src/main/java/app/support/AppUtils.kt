/*
 * Helpers that check whether a particular accessibility service is turned on and that turn pointer
 * input (absolute sizes, wheel scrolls, viewport moves, button presses) into JSON strings through
 * the shared JsonHolder.json encoder. Each serializer builds one event object, encodes it with
 * that event's own serializer, and on any exception logs the class name under the "JsonIO" tag
 * through Logger2 and returns an empty string. No state is kept between calls, so the methods may
 * be called in any order.
 */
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
import app.stacktrace.Logger2
import plugin.Plugin as IPlugin
import plugin.PluginManager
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

abstract class AppUtils {
    companion object {
        @JvmStatic
        fun isAccessibilityServiceEnabled(): Boolean {
            // runCatching turns a missing or unreadable setting into a failure, which then counts
            // as disabled.
            val enabledResult = runCatching {
                Settings.Secure.getInt(
                    ContextUtil.getApplication().contentResolver, "accessibility_enabled"
                )
            }
            // Any nonzero value counts as enabled; a successful read of 0 skips the service lookup
            // and returns false.
            if (enabledResult.isSuccess && enabledResult.getOrNull() != 0) {
                val services: String? = Settings.Secure.getString(
                    ContextUtil.getApplication().contentResolver,
                    "enabled_accessibility_services"
                )
                // This is a case-sensitive substring test on the whole setting string, so any
                // listed entry that contains this text makes the result true.
                if (services != null && services.contains("StarDeskAccessibilityService", false)) {
                    return true
                }
            }
            return false
        }

        // Intentionally does nothing.
        fun logFeedback(msg: String) {
        }

        fun serializeSize(width: Float, height: Float): String {
            // toInt truncates toward zero, so a width of 12.9 becomes 12 and -3.7 becomes -3.
            val m = MoveAbsoluteEvent(absX = width.toInt(), absY = height.toInt())
            return try {
                JsonHolder.json.encodeToString(MoveAbsoluteEvent.serializer(), m)
            } catch (e1: java.lang.Exception) {
                val simpleName: String? = MoveAbsoluteEvent::class.simpleName
                Logger2.error("JsonIO", simpleName ?: "", e1)
                ""
            }
        }

        fun serializeVerticalScroll(amount: Float): String {
            // The amount is negated and scaled by 120 steps, then truncated: 1.5 gives -180, and
            // 0.004 gives -0.48, which becomes 0.
            val realValue: Int = (-amount * 120).toInt()
            val m = MouseRollerEvent(deltaX = 0, deltaY = realValue)
            return try {
                JsonHolder.json.encodeToString(MouseRollerEvent.serializer(), m)
            } catch (e1: java.lang.Exception) {
                val simpleName: String? = MouseRollerEvent::class.simpleName
                Logger2.error("JsonIO", simpleName ?: "", e1)
                ""
            }
        }

        fun serializeMouseButton(button: Int, isPressed: Boolean): String {
            // The result stays empty if encoding fails in either branch.
            var json: String = ""
            if (isPressed) {
                val m = PressEvent(button = button)
                try {
                    json = JsonHolder.json.encodeToString(PressEvent.serializer(), m)
                } catch (e: java.lang.Exception) {
                    val simpleName: String? = PressEvent::class.simpleName
                    Logger2.error("JsonIO", simpleName ?: "", e)
                }
            } else {
                val m = ReleaseEvent(button = button)
                try {
                    json = JsonHolder.json.encodeToString(ReleaseEvent.serializer(), m)
                } catch (e: java.lang.Exception) {
                    val simpleName: String? = ReleaseEvent::class.simpleName
                    Logger2.error("JsonIO", simpleName ?: "", e)
                }
            }
            return json
        }

        @JvmStatic
        fun serializeScaledSize(
            deltaX: Float,
            deltaY: Float,
            scaleX: Float,
            scaleY: Float,
        ): String {
            // Each product is rounded away from zero according to the sign of the raw delta, not
            // the product. With scaleX 2, a deltaX of 1.2 gives 2.4 and then 3, and -1.2 gives -3.
            // A delta of 0 goes through floor and stays 0.
            val yValue: Float = scaleY * deltaY
            val xScale: Double = (scaleX * deltaX).toDouble()
            // With a negative scale the rounding moves toward zero instead: a deltaX of 1 with
            // scaleX -1.5 gives ceil(-1.5), which is -1.
            val m = MoveViewportEvent(
                deltaX = (if (deltaX > 0f) Math.ceil(xScale) else Math.floor(xScale)).toFloat().toInt(),
                deltaY = (if (deltaY > 0f) Math.ceil(yValue.toDouble()) else Math.floor(yValue.toDouble())).toFloat().toInt()
            )
            return try {
                JsonHolder.json.encodeToString(MoveViewportEvent.serializer(), m)
            } catch (e: java.lang.Exception) {
                val simpleName: String? = MoveViewportEvent::class.simpleName
                Logger2.error("JsonIO", simpleName ?: "", e)
                ""
            }
        }

        fun serializeHorizontalScroll(amount: Float): String {
            // Unlike the vertical scroll, the amount is not negated: 0.5 gives 60 and -0.5 gives
            // -60. Fractions below 1/120 truncate to 0.
            val realValue: Int = (amount * 120).toInt()
            val e = MouseRollerEvent(deltaX = realValue, deltaY = 0)
            return try {
                JsonHolder.json.encodeToString(MouseRollerEvent.serializer(), e)
            } catch (ex: java.lang.Exception) {
                val simpleName: String? = MouseRollerEvent::class.simpleName
                Logger2.error("JsonIO", simpleName ?: "", ex)
                ""
            }
        }

        fun serializeMouseEvent(state: String, isPressed: Boolean): String {
            // The state must match exactly and case-sensitively. Any other string, including an
            // unknown one, falls through to button 1.
            val button: Int = if (state == "right_mouse") {
                2
            } else if (state == "middle_mouse") {
                4
            } else {
                1
            }
            // isPressed alone decides whether a press event or a release event is encoded for the
            // chosen button.
            return AppUtils.serializeMouseButton(button, isPressed)
        }

    }
}
