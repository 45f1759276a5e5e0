/*
 * Resumption state for TransferServiceInternal.onTargetPathChanged2, holding a TransferTask and
 * the last result across suspension.
 */
package app.transfer3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.serial.TransferTask;

public final class ChecksumContinuation extends ContinuationImpl {
   public TransferTask L$0;
   public Object result;
   public int label;
   public final TransferServiceInternal this$0;

   public ChecksumContinuation(TransferServiceInternal service, Continuation completion) {
      super(completion);
      this.this$0 = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit tells onTargetPathChanged2 that this object is resuming a call, not
      // starting a new one.
      this.label |= Integer.MIN_VALUE;
      return TransferServiceInternal.onTargetPathChanged2(this.this$0, 0L, null, this);
   }
}
