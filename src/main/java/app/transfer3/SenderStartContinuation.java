/*
 * Resumption state for TransferSender.pauseInternal, holding a TransferFailure and the last
 * result.
 */
package app.transfer3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.error2.TransferFailure;

public final class SenderStartContinuation extends ContinuationImpl {
   public TransferFailure L$0;
   public Object L$1;
   public int label;
   public final TransferSender this$0;

   public SenderStartContinuation(TransferSender sender, ContinuationImpl completion) {
      super(completion);
      this.this$0 = sender;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.L$1 = result;
      // The sign bit marks the call to pauseInternal as a resume.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.pauseInternal(null, this);
   }
}
