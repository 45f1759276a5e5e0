/*
 * Resumption state for TransferServiceInternal.onTransferFinish2, keeping a long, a task holder
 * and a TransferTask across suspension.
 */
package app.transfer3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.serial.TransferTask;

public final class ResumeOffsetContinuation extends ContinuationImpl {
   public Object result;
   public long L$1;
   public TransferTaskHolder L$2;
   public TransferTask L$3;
   public int label;
   public final TransferServiceInternal this$0;

   public ResumeOffsetContinuation(TransferServiceInternal service, Continuation completion) {
      super(completion);
      this.this$0 = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // With the sign bit set, onTransferFinish2 treats this object as a saved frame to continue,
      // not as a new call.
      this.label |= Integer.MIN_VALUE;
      return TransferServiceInternal.onTransferFinish2(this.this$0, 0L, this);
   }
}
