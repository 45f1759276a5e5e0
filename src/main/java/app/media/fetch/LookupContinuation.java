/*
 * Saves the progress of FeedbackUploader.fetchFpToken across suspension, keeping the key and scope
 * between steps.
 */
package app.media.fetch;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class LookupContinuation extends ContinuationImpl {

    public final FeedbackUploader owner;
    public String key;
    public String scope;
    public Object request;

    public int state;

    public LookupContinuation(FeedbackUploader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.request = result;
        // Unlike the sibling continuations, this one stores the resume value in request. The sign
        // bit on state marks the call as a resume.
        this.state |= Integer.MIN_VALUE;

        return this.owner.fetchFpToken(null, null, null, this);
    }
}
