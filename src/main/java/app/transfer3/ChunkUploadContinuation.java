/*
 * Resumption state for TransferServiceInternal.onTransferringEnd, keeping a task holder, a
 * TransferTask and a string across suspension.
 */
package app.transfer3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.serial.TransferTask;

public final class ChunkUploadContinuation extends ContinuationImpl {
   public TransferTaskHolder L$0;
   public TransferTask L$1;
   public String L$2;
   public Object result;
   public int label;
   public final TransferServiceInternal this$0;

   public ChunkUploadContinuation(TransferServiceInternal service, ContinuationImpl completion) {
      super(completion);
      this.this$0 = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit on label marks this call as a resume rather than a first entry.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.onTransferringEnd(null, this);
   }
}
