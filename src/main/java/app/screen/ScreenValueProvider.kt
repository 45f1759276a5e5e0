/*
 * Supplies one of several values for the streaming screen activity, picked by the index fixed at
 * construction. Index 0 creates a surface view and indexes 3 to 5 create input handlers, each
 * bound to the activity. Index 1 builds a connect-attempt analytics event, indexes 2 and 6 return
 * strings, and any other index returns the mapped launch source alone. Because the return type is
 * Any, each caller has to know which index it asked for and cast the result.
 */
package app.screen

import app.dispatch2.HashUtil
import app.events.AnalyticsEvent
import app.events.EventHolder
import reporter.ConnectReport as FilterReceiverPrimary
import app.keyboard.GamepadInputHandler
import app.keyboard.MouseInputHandler
import app.keyboard.RemoteKeyHandler
import app.stacktrace.Logger2
import com.ixsavo.app.ui.activity.ScreenActivity
import com.ixsavo.streamer.StreamerSurfaceView

class ScreenValueProvider(
    val activity: ScreenActivity,
    val index: Int
) : () -> Any {
    override fun invoke(): Any {
        when (index) {
            0 -> return StreamerSurfaceView(activity)
            1 -> {
                val i = ScreenActivity.DEFAULT_VALUE
                // The activity source is mapped to a trigger name. For example, deviceList becomes
                // device_list, and both shortcut-style sources become quick_launch. Any
                // unrecognised source is logged under a tag built from the log prefix and reported
                // as unknown.
                return activity.source.let { source ->
                    when (source) {
                        "assistance" -> "remote_assistance"
                        "deviceList" -> "device_list"
                        "deviceDetail" -> "device_detail"
                        "shortcut" -> "quick_launch"
                        "mumu" -> "quick_launch"
                        else -> {
                            val message = "unknown launchSource: " + activity.source
                            HashUtil.logTagged("[", Logger2.tagPrefix, "][ScreenActivity]", message)
                            "unknown"
                        }
                    }
                }.let {
                    val event = FilterReceiverPrimary(AnalyticsEvent.client_connect_attempt)
                    // The mapped name is stored under remote_trigger. For example, a source of
                    // assistance produces an event with remote_trigger set to remote_assistance.
                    event.params.put("remote_trigger", it)
                    event
                }
            }
            2 -> {
                val i3 = ScreenActivity.DEFAULT_VALUE
                // Only the exact source assistance counts as assistance. Every other value,
                // unknown ones included, reports remote_control.
                return if (activity.source != "assistance") {
                    "remote_control"
                } else {
                    "remote_assistance"
                }
            }
            3 -> {
                val i4 = ScreenActivity.DEFAULT_VALUE
                return GamepadInputHandler(activity)
            }
            4 -> {
                val i5 = ScreenActivity.DEFAULT_VALUE
                return RemoteKeyHandler(activity)
            }
            5 -> {
                val i6 = ScreenActivity.DEFAULT_VALUE
                return MouseInputHandler(activity)
            }
            6 -> {
                val i7 = ScreenActivity.DEFAULT_VALUE
                // A missing launch_source extra yields an empty string rather than null.
                return activity.intent.getStringExtra("launch_source") ?: ""
            }
            else -> {
                val i8 = ScreenActivity.DEFAULT_VALUE
                // Uses the same mapping as index 1 but returns the name itself without wrapping it
                // in an event.
                return activity.source.let { source ->
                    when (source) {
                        "assistance" -> "remote_assistance"
                        "deviceList" -> "device_list"
                        "deviceDetail" -> "device_detail"
                        "shortcut" -> "quick_launch"
                        "mumu" -> "quick_launch"
                        else -> {
                            val message = "unknown launchSource: " + activity.source
                            HashUtil.logTagged("[", Logger2.tagPrefix, "][ScreenActivity]", message)
                            "unknown"
                        }
                    }
                }
            }
        }
    }
}
