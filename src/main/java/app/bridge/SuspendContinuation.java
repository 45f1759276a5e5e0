package app.bridge;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume hook for handle; it keeps the resumed value and a label with its sign bit set.
 */
public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SyncStatusHandler this$0;

    public SuspendContinuation(SyncStatusHandler syncStatusHandler, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = syncStatusHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set before handle is re-entered with this continuation; the
        // other two arguments are passed as null.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handle(null, null, this);
    }
}
