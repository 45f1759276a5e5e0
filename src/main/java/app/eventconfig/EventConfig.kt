package app.eventconfig

import android.util.Log

/** Settings of the log-hub event reporter. */
object EventConfig {
    /** The lowest android.util.Log level the reporter logs at. */
    @JvmField
    var level: Int = Log.INFO
}
