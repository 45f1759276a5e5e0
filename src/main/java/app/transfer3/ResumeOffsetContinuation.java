package app.transfer3;

import app.serial.TransferTask;

/**
 * Suspension state for onTransferFinish2; keeps a long, a task holder and a task, and re-enters
 * with 0L.
 */
public final class ResumeOffsetContinuation extends Xc.c_2 {
   public Object result;
   public long L$1;
   public TransferTaskHolder L$2;
   public TransferTask L$3;
   public int label;
   public final TransferServiceInternal this$0;

   public ResumeOffsetContinuation(TransferServiceInternal service, Vc.a_2 completion) {
      super(completion);
      this.this$0 = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return TransferServiceInternal.onTransferFinish2(this.this$0, 0L, this);
   }
}
