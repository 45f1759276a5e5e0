/*
 * Resumption state for TransferServiceInternal.deleteTasks, keeping a list, a storage source, an
 * iterable with its iterator, a flag and two counters across suspension.
 */
package app.transfer3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Iterator;
import java.util.List;

import app.storage.StorageSource;

public final class DirectoryScanContinuation extends ContinuationImpl {
   public Object L$0;
   public List L$1;
   public StorageSource L$2;
   public Iterable L$3;
   public Iterator L$4;
   public boolean Z$0;
   public int I$0;
   public int I$1;
   public int label;
   public final TransferServiceInternal this$0;

   public DirectoryScanContinuation(TransferServiceInternal service, ContinuationImpl completion) {
      super(completion);
      this.this$0 = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.L$0 = result;
      // Marking label with the sign bit lets deleteTasks tell a resume from a new call.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.deleteTasks(null, false, this);
   }
}
