package app.screen

import app.model2.TypeHolder
import com.google.android.gms.internal.measurement.B1_2
import com.ixsavo.app.ui.activity.MainActivity

/**
 * Passes request to upgradeReporter.c. create carries the same request into every new instance.
 */
internal class ReportRequestCoroutine(private val activity: MainActivity, private val request: TypeHolder, completion: Vc.a_2?) : Xc.i(2, completion), (Any?, Any?) -> Any? {
    private var label = 0

    override fun create(value: Any?, completion: Vc.a_2): Vc.a_2 =
        ReportRequestCoroutine(activity, request, completion)

    override operator fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as zd.C_2, completion as Vc.a_2) as ReportRequestCoroutine).
        invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = Wc.a_2.COROUTINE_SUSPENDED
        if(label != 0) {
            // Label 1 is the resume after c suspended, and the coroutine then finishes with Unit.
            if(label == 1) run { B1_2.B(result); }
            else throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        else {
            B1_2.B(result)
            val reporter: Bd.z = activity.upgradeReporter
            val request1 = request
            // The label is set before the call so that a later resume lands in the label-1 branch.
            label = 1
            // Any value from c other than COROUTINE_SUSPENDED is dropped and Unit is returned.
            if (reporter.c(this, request1) == suspended) return suspended
        }
        return Unit
    }
}
