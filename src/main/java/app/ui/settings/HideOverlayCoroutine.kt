/*
 * Wraps one non-suspending step as a coroutine body. invoke builds a copy holding the same action
 * and fragment, and invokeSuspend runs the action and then calls gone on the overlay of the
 * fragment's binding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui.settings

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import app.ui3.gone
import com.ixsavo.app.ui.fragment.screen.toolbar.SafetySettingsFragment

class HideOverlayCoroutine(val action: () -> Unit, val fragment: SafetySettingsFragment, continuation: Continuation<Any?>?) :
    SuspendLambda(2, continuation), (Any?, Any?) -> Any? {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return HideOverlayCoroutine(action, fragment, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as HideOverlayCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed start result is rethrown here, before either the action or the overlay call
        // runs.
        result.getOrThrow()

        action()
        val overlay = fragment.getBinding().overlay
        overlay.gone()
        return Unit
    }
}
