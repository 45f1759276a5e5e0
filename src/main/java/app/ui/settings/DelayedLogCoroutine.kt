package app.ui.settings

import app.dialog.TransferOptions
import app.events.ExecutorsHolder
import com.google.android.gms.internal.measurement.B1_2
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Suspends for 1000 ms, then posts a TransferOptions that wraps a new SettingsGroup.
 */
class DelayedLogCoroutine(arity: Int, continuation: Vc.a_2?) : Xc.i(arity, continuation), (Any?, Any?) -> Any? {
    var label = 0

    override fun create(value: Any?, completion: Vc.a_2): Vc.a_2 {
        return DelayedLogCoroutine(2, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as zd.C_2, p2 as Vc.a_2) as DelayedLogCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {

            0 -> {
                B1_2.B(result)

                // The label is set before the delay so the resume goes to branch 1 and falls
                // through to the post.
                label = 1
                if (zd.F_2.m(1000L, this) === suspended) return suspended
            }

            1 -> B1_2.B(result)

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // Reached from both the non-suspending path and the resume path. Each run posts exactly
        // once.
        ExecutorsHolder.appConfig.post(TransferOptions(SettingsGroup()))
        return Unit
    }
}
