package app.device.ui

import com.google.android.gms.internal.measurement.B1_2
import com.ixsavo.device.ui.activity.DeviceAppPickerActivity

class DeviceFlowCollector(val devicesFlow: Cd.h_2, val selectionFlow: Cd.h_2, val query: String, val activity: DeviceAppPickerActivity, completion: Vc.a_2?) : Xc.i(2, completion), Function2<Any?, Any?, Any?> {

    var state = 0

    override fun create(value: Any?, completion: Vc.a_2?): Vc.a_2 {
        return DeviceFlowCollector(devicesFlow, selectionFlow, query, activity, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as zd.C_2?, completion as Vc.a_2?) as DeviceFlowCollector).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = Wc.a_2.COROUTINE_SUSPENDED
        // State 0 is the first run and 1 is a resume after collection suspended. Any other value
        // means resume was called without invoke.
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            B1_2.B(result)
        } else {
            B1_2.B(result)
            val predicate = FindDeviceByNameContinuation(1, null, query)
            // devicesFlow and selectionFlow are combined with the query predicate. Each value of
            // the flattened flow goes to DeviceSelectionHandler.
            val flatMap = Cd.i0_2.m(Cd.Y_2(devicesFlow, selectionFlow, predicate))
            val collector = DeviceSelectionHandler(activity, null)
            // State is set before collecting, so a resume after suspension takes the state-1
            // branch and ends.
            state = 1
            if (Cd.i0_2.j(flatMap, collector, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
