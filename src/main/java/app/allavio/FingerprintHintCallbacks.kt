/*
 * Routes fingerprint-hint presenter events by a fixed index. The events are an authentication
 * result, a system fingerprint state change, a flag toggling the desktop hint popup, a capture
 * change, and a new safety config. Most branches end by rechecking auto unlock, the hint state or
 * the app-control guide, all on the presenter.
 */
package app.allavio

import com.ixsavo.app.R
import app.action.SystemStateHandler
import app.device.model.DeviceSafetyConfig
import app.stacktrace.Logger2 as LogPrinter
import app.stacktrace.Logger2
import app.toolbar.ToastPopup
import app.protocol.CaptureChange as ModelInfoParser
import kotlinx.coroutines.launch
import app.util2.resString

class FingerprintHintCallbacks(val presenter: FingerprintHintPresenter, val index: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (index) {
            0 -> {
                val p1 = p1 as Throwable?

                LogPrinter.print("[", Logger2.prefix, "][FingerprintHintPresenter]", "auth complete, $p1")

                // Teardown runs in a coroutine on the presenter's scope, and the factory field is
                // set to null after destroy.
                presenter.scope().launch {
                    presenter.factory?.destroy()
                    presenter.factory = null
                }

            }

            1 -> {
                val p1 = p1 as SystemStateHandler?
                with(presenter) {
                    checkAutoUnlock()
                    // A null handler counts as disabled. Disabling cancels and clears any pending
                    // unlock job.
                    val fingerprintEnabled = p1?.systemEnabled ?: false
                    if (!fingerprintEnabled) {
                        unlockJob?.cancel()
                        unlockJob = null
                    }
                    updateHintState()

                    // A pending unlock that meets disabled fingerprint shows the setup dialog.
                    // This happens once, because the flag is reset afterwards.
                    if (pendingUnlock && !fingerprintEnabled) {
                        showFingerprintSetupDialog()
                        pendingUnlock = false
                    }

                    checkDeviceAppControlGuide()
                }
            }

            2 -> {
                val p1 = p1 as Boolean
                with(presenter) {
                    if (p1) {
                        // The popup is created once and reused. Its message is set again on every
                        // true flag, it is shown only if not already showing, and any running auth
                        // job is cancelled.
                        if (desktopHintDialog == null) {
                            desktopHintDialog = ToastPopup(anchorView).apply {
                                setCloseVisible(false)
                                onDismiss = DownloadPrepareBlock(presenter, 0)
                            }
                        }

                        desktopHintDialog?.setMessage(
                            resString(R.string.device_capabilities_title),
                            resString(R.string.connectivity_modal_description)
                        )
                        if (desktopHintDialog?.isShowing != true) {
                            desktopHintDialog?.showToast()
                        }
                        authJob?.cancel()

                    } else {
                        desktopHintDialog?.dismiss()
                    }

                }
            }
            3 -> {
                val p1 = p1 as ModelInfoParser?
                with(presenter){
                    checkAutoUnlock()
                    updateHintState()
                }

            }

            else -> {
                val ref = p1 as DeviceSafetyConfig?

                presenter.fingerprintSettings = ref!!

                with(presenter) {

                    checkDeviceAppControlGuide()

                    updateHintState()
                }
            }
        }
        return Unit
    }
}
