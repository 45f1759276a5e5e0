/*
 * Resumption state for TransferServiceInternal.logTaskFailed, keeping a long, a TransferFailure
 * and a TransferTask across suspension.
 */
package app.transfer3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.error2.TransferFailure;
import app.serial.TransferTask;

public final class RetryContinuation extends ContinuationImpl {
   public Object result;
   public long L$1;
   public TransferFailure L$2;
   public TransferTask L$3;
   public int label;
   public final TransferServiceInternal this$0;

   public RetryContinuation(TransferServiceInternal service, Continuation completion) {
      super(completion);
      this.this$0 = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit lets logTaskFailed recognise this call as the continuation of an
      // earlier one.
      this.label |= Integer.MIN_VALUE;
      return TransferServiceInternal.logTaskFailed(this.this$0, 0L, null, this);
   }
}
