@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.screen

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import app.upgrade.VersionInfoTask
import com.google.android.gms.internal.measurement.E1_2
import com.ixsavo.app.ui.activity.MainActivity

/**
 * Reads tabNavigator, then runs VersionInfoTask(2, null) and returns its result. create makes a
 * fresh instance for every start.
 */
internal class PrefetchTabsCoroutine(private val activity: MainActivity, completion: Continuation<Any?>?) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    private var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        PrefetchTabsCoroutine(activity, completion as Continuation<Any?>)

    override operator fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as CoroutineScope, completion as Continuation<Any?>) as PrefetchTabsCoroutine).
        invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        // Label 1 is the resume after E1_2.O suspended, and the resumed value becomes the result.
        // Any other nonzero label is an invalid resume.
        if (label != 0) {
            if (label == 1) {
                result.getOrThrow()
                return result
            }
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        result.getOrThrow()
        // The value is read and discarded.
        activity.tabNavigator.value
        // The label is set before the call so that a resume lands in the label-1 branch.
        label = 1
        val loaded = E1_2.O(VersionInfoTask(2, null), this)
        if (loaded === suspended) return suspended
        return loaded
    }
}
