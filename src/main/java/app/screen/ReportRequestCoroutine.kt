/*
 * Puts one TypeHolder request on the activity's upgradeReporter channel, written by hand as a
 * two-argument SuspendLambda. CheckUpgradeCoroutine later receives that request and passes its
 * type to InviteScoreHelper. The lambda has one step, so label only goes from 0 to 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.screen

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import app.model2.TypeHolder
import com.ixsavo.app.ui.activity.MainActivity

internal class ReportRequestCoroutine(private val activity: MainActivity, private val request: TypeHolder, completion: Continuation<Any?>?) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    private var label = 0

    /**
     * Copies activity and request into a fresh instance tied to the new completion, so each invoke
     * starts its own state machine at label 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ReportRequestCoroutine(activity, request, completion as Continuation<Any?>)

    /**
     * The scope is only cast, never used; the copy starts at once with a Unit result.
     */
    override operator fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as CoroutineScope, completion as Continuation<Any?>) as ReportRequestCoroutine).
        invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        // A nonzero label means the coroutine is being resumed: label 1 rethrows any failure and
        // then returns Unit, and any other label is an error.
        if(label != 0) {
            if(label == 1) run { result.getOrThrow(); }
            else throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        else {
            result.getOrThrow()
            val reporter = activity.upgradeReporter
            val request1 = request
            label = 1
            // Any value from c other than COROUTINE_SUSPENDED is dropped and Unit is returned.
            // upgradeReporter is unlimited, so trySend never has to wait; a closed channel throws as send would.
            reporter.trySend(request1).getOrThrow()
        }
        return Unit
    }
}
