/*
 * Coroutine body that scrolls a pager to a given target page, written as a state machine over
 * SuspendLambda. invoke makes a fresh instance through create, carrying the pager and target, and
 * starts it with a success result. invokeSuspend moves label from 0 to 1 before starting the
 * scroll. A suspended scroll returns the marker and later resumes into the finishing branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui.settings

import androidx.compose.foundation.pager.PagerState as PagerController
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class ScrollToPageCoroutine(
    @JvmField val pagerState: PagerController,
    @JvmField val targetPage: Int,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 means not started and 1 means waiting on the scroll; any other value makes invokeSuspend
     * throw.
     */
    @JvmField
    var label: Int = 0
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return ScrollToPageCoroutine(pagerState, targetPage, completion as Continuation<Any?>) as Continuation<Unit>}

    override fun invoke(value: Any?, completion: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (create(value as CoroutineScope, completion as Continuation<Any?>) as ScrollToPageCoroutine).invokeSuspend(Result.success(Unit))}

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                // A failure handed in at start is rethrown before scrolling begins.
                result.getOrThrow()
                label = 1
                // Started without interception. An immediate finish falls through to return Unit,
                // and a suspension hands back the marker.
                if (suspend { pagerState.scrollToPage(targetPage) }.startCoroutineUninterceptedOrReturn(this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            // A scroll failure is rethrown on resume; success ends with Unit.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
