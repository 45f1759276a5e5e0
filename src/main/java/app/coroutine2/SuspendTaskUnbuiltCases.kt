package app.coroutine2

import B4.h_2
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.internal.AbortFlowException
import Dd.I_2
import Dd.c_2
import Ed.x_2
import Y5.f_2
import app.lambdas.h0_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.work.impl.WorkDatabase_Impl
import app.keyboard.KeyboardSession
import app.stacktrace.Logger2 as LogConfig
import auth2.AuthenticateInfo
import app.state2.TransferNotifyService
import app.task3.DeviceAllTransferringTasksEnded
import app.task3.TaskEvent
import app.transfer.DismissClickListener
import app.ui3.setFocusState
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.SafetySettingsFragment
import h.b_2
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import com.tencent.mars.xlog.Log

/**
 * Cases of [SuspendTask] that no code constructs, moved here unchanged out of its `when`: their callers now build their own lambdas or hold these steps themselves, and the rest are internals that the served libraries hold.
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 0, 1, 2, 3, 4, 5, 7, the default (else) branch.
 * Also SuspendTask.toggleKeyboard, moved unchanged: no code calls it.
 */
internal class SuspendTaskUnbuiltCases(val owner: Any?, val target: Any?, val payload: Any?, val caseId: Int) {
    // Moved with kinds 9, 1, 2, 3 and 4, which only these constructors built (kotlinx.coroutines and WorkManager flow internals); no app code calls them.
    /**
     * The database lands in owner, the query in target and the collector in payload. Case 9 has no
     * branch of its own and runs the else branch.
     */
    constructor(collector: FlowCollector<Any?>, database: WorkDatabase_Impl, query: S_2) :
        this(database, query, collector, 9)

    constructor(dropping: Ref.BooleanRef, collector: FlowCollector<Any?>, predicate: suspend (Any?) -> Boolean) :
        this(dropping, predicate, collector, 1)

    constructor(emitCount: Ref.IntRef, collector: FlowCollector<Any?>, ownershipMarker: Any?) :
        this(emitCount, ownershipMarker, collector, 2)

    /**
     * The scope goes to owner and the state holder to target, which is the reverse of the
     * parameter order.
     */
    constructor(state: Ref.ObjectRef<Any?>, scope: CoroutineScope, result: CompletableDeferred<Result<Any?>>) :
        this(scope, state, result, 3)

    /**
     * x_2.b(context) is worked out once here and reused on every emit.
     */
    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) :
        this(context, x_2.b(context), I_2(downstream, null), 4)

    suspend fun emit(value: Any?) {
        when(this.caseId) {
            0 -> {
                // forwards only values that differ from the previous one
                val holder = target as Ref.ObjectRef<Any?>
                val previousValue = holder.element
                // While the holder still holds c_2.b, the value always passes. Comparison uses
                // equals, so an equal but distinct object is dropped.
                if (previousValue === c_2.b || previousValue != value) {
                    holder.element = value
                    (payload as FlowCollector<Any?>).emit(value);
                }
            }
            1 -> {
                val dropping = owner as Ref.BooleanRef
                // Once one value fails the predicate, everything after it passes and the predicate
                // is no longer called. Values before that point are dropped.
                if (dropping.element) {
                    (payload as FlowCollector<Any?>).emit(value)
                } else if (!(target as suspend (Any?) -> Boolean).invoke(value)) {
                    dropping.element = true
                    (payload as FlowCollector<Any?>).emit(value)
                }
            }
            2 -> {
                val emitCount = (owner as Ref.IntRef)
                val emitCount2 = emitCount.element + 1;
                emitCount.element = emitCount2;
                // The counter rises on every emit. The first value (count 1) is emitted directly,
                // and from the second (count 2) on, the value is emitted and the flow aborted with target.
                if (emitCount2 >= 2) {
                    (payload as FlowCollector<Any?>).emit(value); throw AbortFlowException(target!!)
                    return
                }
                (payload as FlowCollector<Any?>).emit(value)
            }
            3 -> {
                val target2 = target as Ref.ObjectRef<Any?>
                val previousValue =  target2.element
                // Only the first value creates the flow and completes the deferred. Later values
                // just overwrite the flow's value.
                if (previousValue != null) {
                    (previousValue as MutableStateFlow<Any?>).value = value
                } else {
                    val createSharedFlow = MutableStateFlow(value);
                    // fails when the scope has no job
                    (owner as CoroutineScope).coroutineContext.job
                    (payload as CompletableDeferred<Result<Any?>>).complete(Result.success(createSharedFlow.asStateFlow()))
                    // The holder is set only after completion. If the job lookup throws, it stays
                    // null and the deferred stays incomplete.
                    target2.element = createSharedFlow
                }
            }
            4 -> {
                c_2.c(owner as CoroutineContext, value, target, payload as I_2)
            }
            5 -> {
                this.toggleKeyboard(value as Boolean)
            }
            7 -> {
                var enabled = false
                // When false arrives, the callback is never called. The callback is read from
                // State on every emit, so the current one is used.
                if (value as Boolean) {
                    val callback = (payload as State<(Any?, Any?) -> Boolean>).value
                    val state = target as h0_2
                    enabled = callback.invoke(state.c(), state.d.value)
                }
                (owner as MutableState<Boolean>).value = enabled
            }
            else -> {
                return (payload as FlowCollector<Any?>).emit(
                    f_2.y(
                        target as S_2,
                        owner as WorkDatabase_Impl,
                        true,
                        false
                    )
                )
            }
        }
    }

    suspend fun toggleKeyboard(showKeyboard: Boolean) {
        val ownerFragment = owner as ScreenKeyboardFragment

        if (showKeyboard) {
            ownerFragment.bindingProperties.view.setFocusState()
        } else {
            // Hiding closes the session and also cancels the scope held in target.
            ownerFragment.closeKeyboard(payload as KeyboardSession)
            (target as CoroutineScope).cancel()
        }
    }
}
