/*
 * Continuation state for SuspendTask.handleDeviceEvent. On resume it records the value, flags the
 * label and calls handleDeviceEvent with a null first argument and itself.
 */
package app.state2;

import app.coroutine2.SuspendTask;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeviceEventContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SuspendTask this$0;

    public DeviceEventContinuation(SuspendTask suspendTask, Continuation continuation) {
        super(continuation);
        this.this$0 = suspendTask;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // High bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // The return value, suspended marker included, goes back to the caller unwrapped.
        return this.this$0.handleDeviceEvent(null, this);
    }
}
