/*
 * Resumption state for TransferServiceInternal.onTransferPause2, keeping a long, a task holder and
 * a TransferFailure across suspension.
 */
package app.transfer3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.error2.TransferFailure;

public final class FinalizeContinuation extends ContinuationImpl {
   public Object result;
   public long L$1;
   public TransferTaskHolder L$2;
   public TransferFailure L$3;
   public int label;
   public final TransferServiceInternal this$0;

   public FinalizeContinuation(TransferServiceInternal service, Continuation completion) {
      super(completion);
      this.this$0 = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit on label marks the coming call to onTransferPause2 as a resume of saved
      // progress.
      this.label |= Integer.MIN_VALUE;
      return TransferServiceInternal.onTransferPause2(this.this$0, 0L, null, this);
   }
}
