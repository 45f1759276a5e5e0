package app.screen

import app.upgrade.VersionInfoTask
import com.google.android.gms.internal.measurement.B1_2
import com.google.android.gms.internal.measurement.E1_2
import com.ixsavo.app.ui.activity.MainActivity

/**
 * Reads tabNavigator, then runs VersionInfoTask(2, null) and returns its result. create makes a
 * fresh instance for every start.
 */
internal class PrefetchTabsCoroutine(private val activity: MainActivity, completion: Vc.a_2?) : Xc.i(2, completion), (Any?, Any?) -> Any? {
    private var label = 0

    override fun create(value: Any?, completion: Vc.a_2): Vc.a_2 =
        PrefetchTabsCoroutine(activity, completion)

    override operator fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as zd.C_2, completion as Vc.a_2) as PrefetchTabsCoroutine).
        invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = Wc.a_2.COROUTINE_SUSPENDED
        // Label 1 is the resume after E1_2.O suspended, and the resumed value becomes the result.
        // Any other nonzero label is an invalid resume.
        if (label != 0) {
            if (label == 1) {
                B1_2.B(result)
                return result
            }
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        B1_2.B(result)
        // The value is read and discarded.
        activity.tabNavigator.value
        // The label is set before the call so that a resume lands in the label-1 branch.
        label = 1
        val loaded = E1_2.O(VersionInfoTask(2, null), this)
        if (loaded === suspended) return suspended
        return loaded
    }
}
