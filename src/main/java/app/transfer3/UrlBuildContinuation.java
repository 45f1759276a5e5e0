/*
 * Resumption state for TransferServiceInternal.createDownloadTasks, keeping a callback, a list,
 * several strings and an iterator across suspension.
 */
package app.transfer3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class UrlBuildContinuation extends ContinuationImpl {
   public Object L$0;
   public String L$1;
   public String L$2;
   public Function1 L$3;
   public List L$4;
   public String L$5;
   public String L$6;
   public String L$7;
   public Iterator L$8;
   public int label;
   public final TransferServiceInternal this$0;

   public UrlBuildContinuation(TransferServiceInternal service, ContinuationImpl completion) {
      super(completion);
      this.this$0 = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.L$0 = result;
      // Setting the sign bit lets createDownloadTasks tell that it is continuing from this saved
      // frame.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.createDownloadTasks(null, null, null, null, this);
   }
}
