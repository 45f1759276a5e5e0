package app.screen

import app.common.Outlines
import com.google.android.gms.internal.measurement.B1_2
import com.ixsavo.app.ui.activity.MainActivity

/**
 * Collects viewModel.badgeFlow into a kind-1 TabsCollector, which updates the ObnoDex newBadge.
 */
internal class ObserveBadgeCoroutine(private val activity: MainActivity, completion: Vc.a_2?) : Xc.i(2, completion), (Any?, Any?) -> Any? {
    private var label = 0

    override fun create(value: Any?, completion: Vc.a_2): Vc.a_2 {
        return ObserveBadgeCoroutine(activity, completion)
    }

    override operator fun invoke(scope: Any?, completion: Any?): Any? {
        (create(scope as zd.C_2, completion as Vc.a_2) as ObserveBadgeCoroutine).invokeSuspend(Unit)
        // invoke returns COROUTINE_SUSPENDED whatever invokeSuspend returned.
        return Wc.a_2.COROUTINE_SUSPENDED
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = Wc.a_2.COROUTINE_SUSPENDED
        if(label != 0) {
            // A resume at label 1 never returns normally: the resume value goes through
            // Outlines.failure and is thrown.
            if(label == 1) { throw Outlines.failure(result) }
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        B1_2.B(result)
        val owner = activity
        val flow = owner.viewModel.badgeFlow
        val collector = TabsCollector(owner, 1)
        label = 1
        flow.b(collector, this)
        return suspended
    }
}
