/*
 * Resumption state for TransferServiceInternal.cancelTasks, keeping a storage source, an iterable,
 * its iterator, a task holder and three counters across suspension.
 */
package app.transfer3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Iterator;

import app.storage.StorageSource;

public final class BatchTransferContinuation extends ContinuationImpl {
   public Object L$0;
   public StorageSource L$1;
   public Iterable L$2;
   public Iterator L$3;
   public TransferTaskHolder L$4;
   public int I$0;
   public int I$1;
   public int I$2;
   public int label;
   public final TransferServiceInternal this$0;

   public BatchTransferContinuation(TransferServiceInternal service, ContinuationImpl completion) {
      super(completion);
      this.this$0 = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.L$0 = result;
      // Setting the sign bit on label lets cancelTasks tell that it is continuing from this saved
      // frame, not starting fresh.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.cancelTasks(null, this);
   }
}
