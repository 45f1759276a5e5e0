/*
 * Handles each cost sample. It stops the previous uptime ticker, shows the sample's value as
 * hours, minutes and seconds with a label built from its code, and then starts a new ticker that
 * counts up from that value.
 */
package app.allavio

import app.device.model.CostSample
import app.stacktrace.Logger2
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.ui3.TimeFormats
import app.util2.resString
import com.tencent.mars.xlog.Log
internal class CostStartLogger(private val presenter: ObnoDexBootPage) : suspend (CostSample?) -> Unit {
    override suspend fun invoke(timestamp: CostSample?) {
        Log.i("[" + Logger2.TAG + "][ObnoDexDeviceDesktopHeaderPresenter]", "cost start timestamp: " + timestamp?.timestamp)
        // The cancel comes before the null checks, so a null sample or a null value leaves no
        // ticker running.
        presenter.countdownJob?.cancel()
        if (timestamp != null) {
            val value: Number? = timestamp.value
            if (value != null) {
                val i: Int = value.toInt()
                presenter.binding.header.usageTime.text = TimeFormats.formatHoursMinutesSeconds(i)
                presenter.binding.header.costLabel.text = resString(2131951772, timestamp.code)
                // The job is stored on the page so the next sample can cancel it.
                presenter.countdownJob = presenter.lifecycleScope.launch(
                    block = UptimeTicker(i, presenter),
                )
            }
        }
    }
}
