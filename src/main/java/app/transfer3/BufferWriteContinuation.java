/*
 * Keeps the state of TransferServiceInternal.userConfirmDuplicateTasksAction across suspensions:
 * the chosen DuplicateAction, the task iterator and the current entry stay in fields while the
 * method waits.
 */
package app.transfer3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.serial.DuplicateAction;

import java.util.Iterator;

public final class BufferWriteContinuation extends ContinuationImpl {
    public int label;
    public DuplicateAction duplicateAction;
    public Iterator iterator;
    public TransferEntry transferEntry;
    public Object result;
    public final TransferServiceInternal worker;

    public BufferWriteContinuation(TransferServiceInternal worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells the method this is a resume, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.worker.userConfirmDuplicateTasksAction(null, null, this);
    }
}
