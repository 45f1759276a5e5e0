/*
 * Continuation for FeedbackHttpClient.fetchData. On resumption it saves the result, sets the sign
 * bit of label and calls fetchData again with null for both leading arguments and itself as the
 * continuation.
 */
package feedback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public FeedbackHttpClient L$0;
    public FeedbackClientConfig L$1;
    public String L$2;
    public int label;
    public Object result;
    public final FeedbackHttpClient this$0;

    public StateContinuation(FeedbackHttpClient feedbackHttpClient, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = feedbackHttpClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Label 1 becomes 0x80000001 here.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchData(null, null, this);
    }
}
