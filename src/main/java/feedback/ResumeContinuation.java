/*
 * Continuation that, when resumed, records the resume value, marks label and re-enters
 * FeedbackClientConfig.getToken with itself as the argument.
 */
package feedback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public FeedbackClientConfig L$0;
    public Object result;
    public int label;
    public final FeedbackClientConfig this$0;

    public ResumeContinuation(FeedbackClientConfig feedbackClientConfig, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = feedbackClientConfig;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is OR-ed in and the lower bits are left alone, so label 3 becomes
        // 0x80000003.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getToken(this);
    }
}
