package app.allavio

import app.ui3.invisible
import kotlinx.coroutines.delay

/**
 * Hides authView for at least 5 s, then rechecks every 5 s. updateHintState runs once the dialog
 * is null or hidden.
 */
suspend fun dialogDismissCoroutine(presenter: FingerprintHintPresenter) {
  presenter.remoteAuthenticateView.invisible()
  delay(5000L)

  // Poll until the dialog is gone or no longer showing
  while (true) {
    val d = presenter.dialog
    if (d == null || !d.isShowing) {
      presenter.updateHintState()
      break
    }
    delay(5000L)
  }
}
