/*
 * Saves the progress of FeedbackUploader.uploadFile across suspension. Its fields hold the
 * transfer handler, callback, input stream and media Uri that are needed when the upload
 * continues.
 */
package app.media.fetch;

import android.net.Uri;

import app.reflect.EmptyCallback;

import transfer.TransferHandler;

import java.io.InputStream;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class StreamContinuation extends ContinuationImpl {
    public TransferHandler handler;
    public EmptyCallback callback;
    public InputStream request;
    public Uri mediaUri;

    public Object result;
    public int state;
    public final FeedbackUploader owner;

    public StreamContinuation(FeedbackUploader owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on state marks this call as a resume, so uploadFile continues from the
        // saved label and fields.
        this.state |= Integer.MIN_VALUE;

        return this.owner.uploadFile(null, null, null, null, null, this);
    }
}
