package app.screen

import app.common.Outlines
import com.google.android.gms.internal.measurement.B1_2
import com.ixsavo.app.ui.activity.MainActivity

/**
 * Collects viewModel.tabsFlow into a kind-0 TabsCollector and keeps suspended while collection
 * runs.
 */
internal class ObserveTabsCoroutine(private val activity: MainActivity, completion: Vc.a_2?) : Xc.i(2, completion), (Any?, Any?) -> Any? {
    private var label = 0

    override fun create(value: Any?, completion: Vc.a_2): Vc.a_2 {
        return ObserveTabsCoroutine(activity, completion)
    }

    override operator fun invoke(scope: Any?, completion: Any?): Any? {
        (create(scope as zd.C_2, completion as Vc.a_2) as ObserveTabsCoroutine).
        invokeSuspend(Unit)
        // invoke returns COROUTINE_SUSPENDED whatever invokeSuspend returned.
        return Wc.a_2.COROUTINE_SUSPENDED
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = Wc.a_2.COROUTINE_SUSPENDED
        if(label != 0) {
            // A resume at label 1 never returns normally: the resume value goes through
            // Outlines.failure and is thrown.
            if(label == 1) throw Outlines.failure(result)
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        B1_2.B(result)
        val owner = activity
        val flow = owner.viewModel.tabsFlow
        val collector = TabsCollector(owner, 0)
        label = 1
        flow.b(collector, this)
        // COROUTINE_SUSPENDED is returned without checking what flow.b returned.
        return suspended
    }
}
