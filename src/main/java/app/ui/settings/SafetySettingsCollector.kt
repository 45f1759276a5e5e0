/*
 * Collects a fragment's view model events inside a coroutine. invoke makes a fresh copy with the
 * same fragment and callbacks. State 0 builds the SuspendTask collector and starts collect, and
 * label 1 handles the resumption after collect has suspended.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui.settings

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import com.ixsavo.app.ui.fragment.screen.toolbar.SafetySettingsFragment
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.SharedFlow
import app.coroutine2.SuspendTask

/**
 * A coroutine body that collects the fragment view model's events with a SuspendTask collector built
 * from the fragment and both callbacks.
 */
class SafetySettingsCollector(
    val fragment: SafetySettingsFragment,
    val onSuccess: () -> Unit,
    val onFailure: () -> Unit,
    continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), (Any?, Any?) -> Any? {
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SafetySettingsCollector(fragment, onSuccess, onFailure, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as SafetySettingsCollector).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED

        when (label) {

            0 -> {
                result.getOrThrow()

                val fragment = this.fragment
                // The flow is read from the view model each time a new copy starts. It must be a
                // SharedFlow, or the cast below throws.
                val events = fragment.viewModel().eventFlow
                val collector = SuspendTask(fragment, onSuccess, onFailure, 6)

                // Set before collect starts, so a resumption lands in branch 1 and does not build
                // a second collector.
                label = 1
                if ((suspend { (events as SharedFlow<*>).collect(collector) }).startCoroutineUninterceptedOrReturn(this) === suspended) return suspended
            }

            // A failure of collect, including cancellation, is rethrown here, so the Unit return
            // is reached only after collect ends normally.
            1 -> result.getOrThrow()

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        return Unit
    }
}
