package device.service

import app.action.FeatureUtils.Companion.isAtLeastV1
import app.action.FeatureUtils
import app.allavio.LocalMousePresenter
import com.ixsavo.app.ui.view.PointerMouseView
import filetransfer.TransferService

/**
 * Cases of [ForwardingObserver] that no code constructs, moved here unchanged out of its `when`
 * (the app builds kinds 0 and 2). Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class ForwardingObserverUnbuiltCases(private val kind: Int, private val target: Any) {
    fun onChanged(value: Any?) {
        when (kind) {
            3 -> ((target as LocalMousePresenter).binding.pointer as PointerMouseView).adjustVerticalForKeyboard(value as Int)
            // Only true triggers the check, and false is ignored.
            5 -> if (value as Boolean) {
                val service = target as TransferService
                val pauseSupported = service.room.version().isAtLeastV1()
                // getAndSet returns the previous flag, so prefs are written only when support
                // actually changes.
                if (pauseSupported != service.pauseSupported.getAndSet(pauseSupported)) {
                    // commit writes synchronously on the calling thread.
                    service.prefs.edit().putBoolean(service.prefsKey, pauseSupported).commit()
                }
            }
        }
    }
}
