/*
 * Saves the progress of FeedbackUploader.uploadStream across suspension. Its fields hold the url,
 * body, name, callback, decode flag, reader and timeout so the upload can continue after each
 * resume.
 */
package app.media.fetch;

import transfer.TransferReader;

import feedback.FeedbackClientConfig;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class LoadContinuation extends ContinuationImpl {
    public Object url;
    public FeedbackClientConfig body;
    public String name;
    public Function2 callback;
    public boolean allowDecode;
    public TransferReader reader;
    public long timeoutMs;

    public Object result;
    public int state;
    public final FeedbackUploader owner;

    public LoadContinuation(FeedbackUploader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marking state with the sign bit tells uploadStream that this is a resume, so it takes
        // its inputs from the saved fields rather than from the call's arguments.
        this.state |= Integer.MIN_VALUE;

        return this.owner.uploadStream(null, null, null, 0L, false, null, null, this);
    }
}
