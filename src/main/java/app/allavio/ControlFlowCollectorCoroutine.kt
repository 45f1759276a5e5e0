/*
 * Collects the fingerprint service's authentication flow, passing each emission to
 * SwitchingCoroutine(8, presenter).
 */
package app.allavio

import app.dispatch2.SwitchingCoroutine

suspend fun controlFlowCollectorCoroutine(presenter: FingerprintHintPresenter) {
  val authFlow = presenter.fingerprintService.authFlow()
  authFlow.collect(SwitchingCoroutine(8, presenter))
}
