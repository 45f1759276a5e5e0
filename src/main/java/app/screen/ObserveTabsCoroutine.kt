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
 * Collects viewModel.tabsFlow into a kind-0 TabsCollector and keeps suspended while collection
 * runs.
 */
internal class ObserveTabsCoroutine(private val activity: MainActivity, completion: Continuation<Any?>?) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ObserveTabsCoroutine(activity, completion as Continuation<Any?>)
    }

    override operator fun invoke(scope: Any?, completion: Any?): Any? {
        (create(scope as CoroutineScope, completion as Continuation<Any?>) as ObserveTabsCoroutine).
        invokeSuspend(Unit)
        // invoke returns COROUTINE_SUSPENDED whatever invokeSuspend returned.
        return COROUTINE_SUSPENDED
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        if(label != 0) {
            // A resume at label 1 never returns normally: the resume value goes through
            // Outlines.failure and is thrown.
            if(label == 1) throw Outlines.failure(result)
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        result.getOrThrow()
        val owner = activity
        val flow = owner.viewModel.tabs
        val collector = TabsCollector(owner, 0)
        label = 1
        suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(this)
        // COROUTINE_SUSPENDED is returned without checking what flow.b returned.
        return suspended
    }
}
