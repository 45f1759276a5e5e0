@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.screen

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import app.common.Outlines
import com.ixsavo.app.ui.activity.MainActivity

/**
 * Collects viewModel.badgeFlow into a kind-1 TabsCollector, which updates the ObnoDex newBadge.
 */
internal class ObserveBadgeCoroutine(private val activity: MainActivity, completion: Continuation<Any?>?) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ObserveBadgeCoroutine(activity, completion as Continuation<Any?>)
    }

    override operator fun invoke(scope: Any?, completion: Any?): Any? {
        (create(scope as CoroutineScope, completion as Continuation<Any?>) as ObserveBadgeCoroutine).invokeSuspend(Result.success(Unit))
        // invoke returns COROUTINE_SUSPENDED whatever invokeSuspend returned.
        return COROUTINE_SUSPENDED
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        if(label != 0) {
            // A resume at label 1 never returns normally: the resume value goes through
            // Outlines.failure and is thrown.
            if(label == 1) { throw Outlines.failure(result) }
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        result.getOrThrow()
        val owner = activity
        val flow = owner.viewModel.badgeFlow
        val collector = TabsCollector(owner, 1)
        label = 1
        suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(this)
        return suspended
    }
}
