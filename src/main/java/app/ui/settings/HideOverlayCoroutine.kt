package app.ui.settings

import app.ui3.ViewExtensionsKt
import com.google.android.gms.internal.measurement.B1_2
import com.ixsavo.app.ui.fragment.screen.toolbar.SafetySettingsFragment

/**
 * There is no suspension point, so no label is kept and the whole body runs within a single
 * invokeSuspend.
 */
class HideOverlayCoroutine(val action: () -> Unit, val fragment: SafetySettingsFragment, continuation: Vc.a_2?) :
    Xc.i(2, continuation), (Any?, Any?) -> Any? {

    override fun create(value: Any?, completion: Vc.a_2): Vc.a_2 {
        return HideOverlayCoroutine(action, fragment, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as zd.C_2, p2 as Vc.a_2) as HideOverlayCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        B1_2.B(result)

        // action runs before the overlay is hidden, so it executes while the overlay is still
        // visible.
        action()
        val overlay = fragment.getBinding().overlay
        ViewExtensionsKt.gone(overlay)
        return Unit
    }
}
