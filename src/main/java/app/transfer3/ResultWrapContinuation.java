/*
 * Resumes TransferSender.prepareSendTask after suspension and passes its outcome back to the
 * caller.
 */
package app.transfer3;


import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class ResultWrapContinuation extends ContinuationImpl {
   public Object L$0;
   public int label;
   public final TransferSender this$0;

   public ResultWrapContinuation(TransferSender sender, ContinuationImpl completion) {
      super(completion);
      this.this$0 = sender;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.L$0 = result;
      label = this.label | Integer.MIN_VALUE;
      Object outcome = TransferSender.prepareSendTask(this.this$0, null, this);
      // The suspended marker is returned unchanged so the caller also suspends; any finished
      // outcome is wrapped in Sc.u_2.
      return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Sc.u_2(outcome);
   }
}
