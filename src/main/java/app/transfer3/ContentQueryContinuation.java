/*
 * Resumption state for TransferServiceInternal.createSendTasks, keeping a callback, a list, the
 * Application and its ContentResolver, several strings and a list iterator across each suspension.
 */
package app.transfer3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import android.app.Application;
import android.content.ContentResolver;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ContentQueryContinuation extends ContinuationImpl {
   public Object L$0;
   public String L$1;
   public Function1 L$2;
   public String L$3;
   public List L$4;
   public Application L$5;
   public ContentResolver L$6;
   public String L$7;
   public String L$8;
   public String L$9;
   public Iterator L$10;
   public int label;
   public final TransferServiceInternal this$0;

   public ContentQueryContinuation(TransferServiceInternal service, ContinuationImpl completion) {
      super(completion);
      this.this$0 = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.L$0 = result;
      // The sign bit flags re-entry, so createSendTasks continues from its saved step.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.createSendTasks(null, null, null, this);
   }
}
