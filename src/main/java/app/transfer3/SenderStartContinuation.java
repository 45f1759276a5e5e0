package app.transfer3;

import app.error2.TransferFailure;

/**
 * Suspension state for TransferSender.pauseInternal; the resumed result is stored in L$1 before
 * re-entry.
 */
public final class SenderStartContinuation extends Xc.c_2 {
   public TransferFailure L$0;
   public Object L$1;
   public int label;
   public final TransferSender this$0;

   public SenderStartContinuation(TransferSender sender, Xc.c_2 completion) {
      super(completion);
      this.this$0 = sender;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.L$1 = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.pauseInternal(null, this);
   }
}
