/*
 * Saves the progress of FeedbackUploader.uploadLogFile across suspension, holding the file,
 * reader, resume result and state between steps.
 */
package app.media.fetch;

import java.io.File;

import transfer.TransferReader;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class FileContinuation extends ContinuationImpl {
    public File file;
    public TransferReader reader;
    public Object result;
    public int state;
    public final FeedbackUploader owner;

    public FileContinuation(FeedbackUploader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of state is set before uploadLogFile is re-entered with this object, so the
        // method can tell a resume from a fresh call and read its saved values from these fields.
        this.state |= Integer.MIN_VALUE;

        return this.owner.uploadLogFile(null, null, null, null, null, this);
    }
}
