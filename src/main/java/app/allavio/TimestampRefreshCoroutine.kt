/*
 * Rewrites each row's connect_time text in both controller lists with the elapsed time of the
 * ParticipantInfo in that row's tag, first after one second and then every second. It loops until
 * cancelled, which updateControllers does through presenter.job before it rebuilds the rows.
 */
package app.allavio

import android.widget.TextView
import androidx.core.view.children
import app.device.model.ParticipantInfo
import app.stacktrace.Logger2
import app.ui3.formatHoursMinutesSeconds
import com.ixsavo.app.R
import kotlinx.coroutines.delay
import app.util2.resString

suspend fun timestampRefreshCoroutine(presenter: RemoteDeviceControllerHeaderPresenter) {
  delay(1000L)
  while (true) {
    val footerBinding = presenter.binding.externalDeviceList
    for (child in footerBinding.children) {
      val controller =
        (child.tag as? ParticipantInfo)
          ?: continue
      Logger2.log("startControlTimestamp ${controller.startTimeMillis}")
      val elapsedSec = controller.elapsedSeconds()
      child
        .findViewById<TextView>(R.id.connect_time)
        .text =
        resString(R.string.tuple23, elapsedSec.formatHoursMinutesSeconds())
    }
    for (child in presenter.binding.myDeviceList.children) {
      val controller =
        (child.tag as? ParticipantInfo)
          ?: continue
      Logger2.log("startControlTimestamp ${controller.startTimeMillis}")
      val elapsedSec = controller.elapsedSeconds()
      child
        .findViewById<TextView>(R.id.connect_time)
        .text =
        resString(R.string.tuple23, elapsedSec.formatHoursMinutesSeconds())
    }
    delay(1000L)
  }
}
