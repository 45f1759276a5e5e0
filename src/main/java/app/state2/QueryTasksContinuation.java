/*
 * Continuation state for TransferService.queryTasks with extra list, reverse and update fields,
 * which this class only declares. On resume it calls queryTasks with null, false, false and
 * itself.
 */
package app.state2;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class QueryTasksContinuation extends ContinuationImpl {
    public int label;
    public List list;
    public boolean reverse;
    public Object result;
    public final TransferService this$0;
    public boolean update;

    public QueryTasksContinuation(TransferService transferService, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = transferService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // High bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // The result, suspended marker included, is returned without wrapping.
        return this.this$0.queryTasks(null, false, false, this);
    }
}
