/*
 * After a 300 ms wait, maps the session LiveData to participant lists, wires disconnect-all to the
 * latest list, and rebuilds the header on each list.
 */
package app.allavio

import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import app.ui3.setDebouncedClickListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

suspend fun disconnectAllCoroutine(presenter: RemoteDeviceControllerHeaderPresenter) {
  delay(300)

  // stateIn suspends until the first non-null session arrives, so the click listener is set only
  // after that.
  val sessionCount =
    presenter.activityViewModel.sessionState.asFlow()
      .filterNotNull()
      .map { it.participantsInfo }
      .stateIn(presenter.lifecycleScope)

  val subtitleView = presenter.binding.disconnectAll
  subtitleView.setDebouncedClickListener {
    presenter.disconnectAll(sessionCount.value)
  }
  sessionCount.collect(presenter::updateControllers)
}
