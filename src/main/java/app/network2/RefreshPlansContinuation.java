/*
 * Saved locals of the static PelraRixService.refreshPlans across suspensions: a file, an item, a
 * job handle, an upload client, integer offset, count, size and flags, plus a second service
 * reference in writer.
 */
package app.network2;

import app.concurrent.JobHandle;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.network3.UploadClient;
import app.pelrarix.model.Item;
import java.io.File;

public final class RefreshPlansContinuation extends ContinuationImpl {
    public File file;
    public Item entry;

    public JobHandle reader;

    public int offset;

    public UploadClient stream;

    public int count;

    public int size;
    public int flags;
    public Object result;
    public final PelraRixService owner;

    public int label;

    public PelraRixService writer;

    public RefreshPlansContinuation(PelraRixService owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resume before refreshPlans is re-entered with the owner and this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return PelraRixService.refreshPlans(this.owner, null, null, null, this);
    }
}
