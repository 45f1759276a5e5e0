/*
 * Resumption state for TransferSender.startInternal, holding only the last result.
 */
package app.transfer3;


import kotlin.coroutines.jvm.internal.ContinuationImpl;
public final class SenderCancelContinuation extends ContinuationImpl {
   public Object L$0;
   public int label;
   public final TransferSender this$0;

   public SenderCancelContinuation(TransferSender sender, ContinuationImpl completion) {
      super(completion);
      this.this$0 = sender;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.L$0 = result;
      // The sign bit marks the call to startInternal as a resume.
      this.label |= Integer.MIN_VALUE;
      return TransferSender.startInternal(this.this$0, 0, null, this);
   }
}
