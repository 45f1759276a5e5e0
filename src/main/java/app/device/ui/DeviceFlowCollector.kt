/*
 * Runs as a hand-written coroutine state machine that combines the device-list and selection
 * flows, with FindDeviceByNameContinuation built from query as the combine transform. Every
 * distinct result goes to a DeviceSelectionHandler tied to activity. create copies the captured
 * flows, query and activity into a fresh instance, invoke starts that instance, and invokeSuspend
 * does the work.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.device.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import app.device.model.MyDevice
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import com.ixsavo.device.ui.activity.DeviceAppPickerActivity

class DeviceFlowCollector(val devicesFlow: Flow<*>, val selectionFlow: Flow<*>, val query: String, val activity: DeviceAppPickerActivity, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * 0 means not yet started and 1 means collection was started and this coroutine is being
     * resumed; any other value throws on resume.
     */
    var state = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DeviceFlowCollector(devicesFlow, selectionFlow, query, activity, completion as Continuation<Any?>)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as CoroutineScope?, completion as Continuation<Any?>) as DeviceFlowCollector).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // A resumed run only rethrows a failure from the collection, then completes with Unit.
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val predicate = FindDeviceByNameContinuation(1, query)
            // combine emits only after both flows have emitted, and distinctUntilChanged drops a
            // result equal to the one before it.
            val flatMap = combine(devicesFlow as Flow<List<MyDevice>?>, selectionFlow as Flow<List<MyDevice>?>, predicate).distinctUntilChanged()
            val collector = DeviceSelectionHandler(activity, null)
            // Set before starting so that a later resume lands in the state-1 branch.
            state = 1
            // collectLatest cancels the handler still running for an older value; a suspended
            // start is returned to the caller as COROUTINE_SUSPENDED.
            if ((suspend { flatMap.collectLatest(collector as suspend (MyDevice?) -> Unit) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
