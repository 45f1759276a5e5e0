/*
 * Continuation state for TransferNotifyService.sendNotification$remote_desktop. It holds text and
 * list fields that this class does not touch. On resume it re-enters the method with two nulls and
 * itself.
 */
package app.state2;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SendNotificationContinuation extends ContinuationImpl {
    public String text;
    public List list;
    public Object result;
    public int label;
    public final TransferNotifyService this$0;

    public SendNotificationContinuation(TransferNotifyService transferNotifyService, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = transferNotifyService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // High bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // The outcome is passed back unwrapped, whether suspended or finished.
        Object outcome = this.this$0.sendNotification$remote_desktop(null, null, this);
        return outcome;
    }
}
