/*
 * Animates the boot progress bar. It builds a percentage from the device's timing sample plus the
 * time since its last update, and repaints until it reaches 99 or data is missing. If the device
 * or its timing is null, it returns at once.
 */
package app.allavio

import android.os.SystemClock
import app.stacktrace.Logger2
import kotlinx.coroutines.delay
import com.tencent.mars.xlog.Log

internal class ProgressBarUpdater(private val presenter: ObnoDexBootPage) : suspend (Boolean) -> Unit {
    override suspend fun invoke(booting: Boolean) {
        Log.i("[" + Logger2.TAG + "][ObnoDexDeviceDesktopHeaderPresenter]", "is booting $booting")
        val machine = presenter.deviceViewModel.device.value ?: return
        val timing = machine.timing ?: return
        var progress: Int?
        do {
            val startTime: Long? = timing.startTime
            val value = timing.costSample
            progress = if (startTime != null && value != null) {
                val diff: Long = SystemClock.elapsedRealtime() - timing.lastUpdate
                // With duration 12, startTime 5 and 300 ms since lastUpdate, the total is
                // 7*1000+300 = 7300 ms, giving 73%. At 15000 ms it gives (15000-9000)/1000+90 =
                // 96%.
                var duration: Long = value.duration - startTime
                if (duration < 0L) {
                    duration = 0L
                }
                duration = (duration * 1000L) + diff
                // 1% per 100 ms up to 90%, then 1% per second, capped at 99%
                if (duration <= 9000L) {
                    (duration / 100).toInt()
                } else {
                    val i: Int = ((duration - 9000) / 1000 + 90).toInt()
                    if (i > 99) 99 else i
                }
            } else {
                null
            }
            if (progress != null) {
                presenter.binding.bootProgress.progressBar.progress = progress
                presenter.binding.bootProgress.percentView.text = "$progress%"
                // Below 90% the repaint interval matches the formula's step of 1% per 100 ms.
                // Above it, one second matches 1% per second.
                if (progress < 90) {
                    delay(100L)
                } else {
                    delay(1000L)
                }
            }
        } while (progress != null && progress < 99)
    }
}
