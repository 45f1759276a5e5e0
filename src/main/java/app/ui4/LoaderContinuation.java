/*
 * Keeps the state of a suspended WebViewState.awaitWebView call. invokeSuspend keeps the resumed
 * result in L$0, sets the top bit of label, and calls awaitWebView again with this object.
 */
package app.ui4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class LoaderContinuation extends ContinuationImpl {
    public Object L$0;
    public int label;
    public final WebViewState this$0;

    public LoaderContinuation(WebViewState webViewState, Continuation continuation) {
        super(continuation);
        this.this$0 = webViewState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.awaitWebView(this);
    }
}
