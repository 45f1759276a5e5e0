/*
 * Continuation that, when resumed, keeps the resume value in result, marks label and calls
 * ScreenBridge.loadFileEntries again with itself.
 */
package feedback;

import app.core2.ScreenBridge;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultStepContinuation extends ContinuationImpl {
    public ScreenBridge L$0;
    public Object result;
    public int label;
    public final ScreenBridge this$0;

    public ResultStepContinuation(ScreenBridge screenBridge, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = screenBridge;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the lower 31 bits of label as they were, for example 1
        // becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadFileEntries(this);
    }
}
