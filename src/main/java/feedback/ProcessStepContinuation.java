/*
 * Continuation that, when resumed, stores the result, marks label and calls
 * ScreenBridge.loadCachedList again with itself.
 */
package feedback;

import app.core2.ScreenBridge;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ScreenBridge this$0;

    public ProcessStepContinuation(ScreenBridge screenBridge, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = screenBridge;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets the sign bit and keeps the low bits, so label 2 becomes
        // 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadCachedList(this);
    }
}
