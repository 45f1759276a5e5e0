package app.transfer3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Suspend lambda calling setPaused(false) on the sender without suspending; always returns Unit.
 */
public final class ResumeTransferFunction extends Xc.i implements Function1 {
   public final TransferSender this$0;

   public ResumeTransferFunction(TransferSender sender, Vc.a_2 completion) {
      super(1, completion);
      this.this$0 = sender;
   }

   @Override
   public final Vc.a_2 create(Vc.a_2 completion) {
      return new ResumeTransferFunction(this.this$0, completion);
   }

   @Override
   public final Object invoke(Object completion) {
      // Each call runs on a fresh copy from create.
      return ((ResumeTransferFunction)this.create((Vc.a_2)completion)).invokeSuspend(Unit.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Wc.a_2 suspended = Wc.a_2.COROUTINE_SUSPENDED;
      com.google.android.gms.internal.measurement.B1_2.B(result);
      this.this$0.setPaused(false);
      return Unit.a;
   }
}
