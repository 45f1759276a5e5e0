/*
 * Turns a count of seconds into zero-padded clock strings, and holds date and time patterns fixed
 * to the US locale.
 */
package app.ui3

import java.text.SimpleDateFormat
import java.util.Locale

/** Date and time patterns and duration formatting helpers. */
object TimeFormats {
    private val DATE = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private val TIME = SimpleDateFormat("HH:mm:ss", Locale.US)

    fun formatHoursMinutesSeconds(seconds: Int): String {
        val h = seconds / 3600
        // For example, 3725 gives h=1, m=125/60=2 and s=5, so "01:02:05".
        val m = (seconds % 3600) / 60
        val s = seconds % 60
        return "%02d:%02d:%02d".format(h, m, s)
    }

    fun formatMinutesSeconds(seconds: Int): String {
        // Minutes are not wrapped at 60, so 3725 gives "62:05".
        val m = seconds / 60
        val s = seconds % 60
        return "%02d:%02d".format(m, s)
    }
}
