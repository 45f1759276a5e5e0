package app.transfer3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One-argument suspend lambda that calls changePauseState(false) on the downloader; it never
 * suspends and always returns Unit.
 */
public final class PauseTransferFunction extends Xc.i implements Function1 {
   public final TransferDownloader this$0;

   public PauseTransferFunction(TransferDownloader downloader, Vc.a_2 completion) {
      super(1, completion);
      this.this$0 = downloader;
   }

   @Override
   public final Vc.a_2 create(Vc.a_2 completion) {
      return new PauseTransferFunction(this.this$0, completion);
   }

   @Override
   public final Object invoke(Object completion) {
      // Each call runs on a fresh copy built by create.
      return ((PauseTransferFunction)this.create((Vc.a_2)completion)).invokeSuspend(Unit.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Wc.a_2 suspended = Wc.a_2.COROUTINE_SUSPENDED;
      com.google.android.gms.internal.measurement.B1_2.B(result);
      this.this$0.changePauseState(false);
      return Unit.a;
   }
}
