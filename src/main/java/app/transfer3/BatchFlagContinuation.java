/*
 * Keeps the locals of TransferServiceInternal.resumeTasks while it is suspended, such as the
 * iterators, the entries and lists in use and two boolean flags, so the method can continue at the
 * step recorded in label.
 */
package app.transfer3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import storage.StorageEntry;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class BatchFlagContinuation extends ContinuationImpl {
    public Object current;
    public Iterator iterator;
    public TransferEntry transferEntry;
    public StorageEntry entry;
    public List list;
    public List results;
    public Object value;
    public boolean firstFlag;
    public boolean secondFlag;
    public Object result;
    public int label;
    public List items;
    public ListIterator listIterator;
    public final TransferServiceInternal worker;

    public BatchFlagContinuation(TransferServiceInternal worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this as a resume rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.worker.resumeTasks(null, false, false, this);
    }
}
