package app.core2

import app.allavio.ObnoDexBootPage
import app.allavio.ResetProgressJob
import app.listener.ProgressListener
import app.ui.binding.ScreenBinding
import app.ui3.TimeFormats
import kotlinx.coroutines.launch

/**
 * The countdown-listener role of [DispatchAdapter] (type 20, a ProgressListener on the cloud-PC
 * boot card's queue countdown), moved here unchanged. Its former builder (app/allavio/
 * DeviceStateCollector) compiles now and uses app/allavio/QueueCountdownListener instead, so no
 * code builds this role. Kept out of the
 * build (a `keep:` line in out-of-build.txt).
 */
internal abstract class DispatchAdapterPendingCases : ProgressListener {
    var `$functionDelegate`: Any? = null

    override fun setProgressText(value: Int) {
        ((`$functionDelegate` as ObnoDexBootPage).viewHolder.binding as ScreenBinding).progressText.text =
            TimeFormats.formatMinutesSeconds(value)
    }

    override fun resetProgress() {
        val page = `$functionDelegate` as ObnoDexBootPage
        (page.viewHolder.binding as ScreenBinding).progressText.text = TimeFormats.formatMinutesSeconds(0)
        page.coroutineScope().launch(block = ResetProgressJob(page, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
    }
}
