/*
 * Resumes TransferServiceInternal.insertTask after suspension, keeping a long and the last result,
 * and hands its outcome back.
 */
package app.transfer3;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.io.Serializable;

public final class SerializableContinuation extends ContinuationImpl {
   public long L$0;
   public Object L$1;
   public int label;
   public final TransferServiceInternal this$0;

   public SerializableContinuation(TransferServiceInternal service, ContinuationImpl completion) {
      super(completion);
      this.this$0 = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.L$1 = result;
      label = this.label | Integer.MIN_VALUE;
      Serializable outcome = this.this$0.insertTask(null, this);
      // The suspended marker is returned as is so the caller suspends too; any other outcome is
      // wrapped in Sc.u_2.
      return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Sc.u_2(outcome);
   }
}
