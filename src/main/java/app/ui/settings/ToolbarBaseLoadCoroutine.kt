/*
 * Coroutine that collects the toolbar state flow of the fragment's view model and hands each value
 * to a ToolbarStateAction bound to the fragment. invoke builds a fresh instance through create and
 * starts it. invokeSuspend is a two-state machine: label 0 starts the collection, and label 1
 * finishes after collection resumes the coroutine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.ui.settings

import app.device2.ScreenViewModel
import app.flow.FlowCollectors
import com.ixsavo.app.ui.fragment.screen.toolbar.ToolbarBaseFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class ToolbarBaseLoadCoroutine(
    @JvmField val fragment: ToolbarBaseFragment,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 means not started and 1 means collecting; any other value makes invokeSuspend throw.
     */
    @JvmField
    var label: Int = 0
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return ToolbarBaseLoadCoroutine(fragment, completion as Continuation<Any?>) as Continuation<Unit>}

    override fun invoke(value: Any?, completion: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (create(value as CoroutineScope, completion as Continuation<Any?>) as ToolbarBaseLoadCoroutine).invokeSuspend(Result.success(Unit))}

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                // A failure handed in at start is rethrown before the view model is touched.
                result.getOrThrow()
                val fragment = fragment
                // The view model is read through viewModelLazy when the coroutine starts, and then
                // cast to ScreenViewModel to reach its toolbar state.
                val toolbarState = (fragment.viewModelLazy.value as ScreenViewModel).toolbarState
                val action = ToolbarStateAction(fragment, null)
                // Label is moved before collect, so that a suspended collection resumes into the
                // finishing branch.
                label = 1
                // While collect stays suspended, the marker is returned and this coroutine does
                // not finish. It finishes only when collect returns or fails.
                if (FlowCollectors.collect(toolbarState, action, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            // After a resume, a collection failure is rethrown; otherwise the coroutine ends with
            // Unit.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
