/*
 * Carries the locals of TransferServiceInternal.pauseTasks across suspensions, including the
 * counters, the iterator over tasks and the entry being paused, so the loop can continue at the
 * same element.
 */
package app.transfer3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import storage.StorageEntry;

import java.util.Iterator;
import java.util.List;

public final class ListSyncContinuation extends ContinuationImpl {
    public boolean flag;
    public int index;
    public int count;
    public StorageEntry entry;
    public List list;
    public Iterable iterable;
    public int position;
    public Object result;
    public int label;
    public Iterator iterator;
    public TransferEntry transferEntry;
    public final TransferServiceInternal worker;

    public ListSyncContinuation(TransferServiceInternal worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, pauseTasks continues at the saved label using these fields.
        this.label |= Integer.MIN_VALUE;
        return this.worker.pauseTasks(null, false, this);
    }
}
