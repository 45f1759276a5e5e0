/*
 * Drives a two-argument coroutine body as a small state machine. invoke makes a fresh copy tied to
 * the caller's continuation and runs it. The label field lets a later resumption skip the wait and
 * go straight to the post at the end.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui.settings

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import toolbarevents.NavigateEvent
import app.config.ConfigHolder
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Suspends for 1000 ms, then posts a NavigateEvent to a new SettingsGroup.
 */
class DelayedLogCoroutine(arity: Int, continuation: Continuation<Any?>?) : SuspendLambda(arity, continuation), (Any?, Any?) -> Any? {
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Copies are always built with arity 2, whatever arity this instance was given.
        return DelayedLogCoroutine(2, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope, p2 as Continuation<Any?>) as DelayedLogCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {

            0 -> {
                result.getOrThrow()

                // Label moves to 1 before the delay starts, so if delay suspends, the resumed call
                // enters branch 1 instead of starting a second wait.
                label = 1
                if (suspend { delay(1000L) }.startCoroutineUninterceptedOrReturn(this) === suspended) return suspended
            }

            // Rethrows a failed delay, such as cancellation, so nothing is posted.
            1 -> result.getOrThrow()

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        ConfigHolder.DEFAULT_CONFIG.post(NavigateEvent(SettingsGroup()))
        return Unit
    }
}
