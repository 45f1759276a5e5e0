/*
 * A one-argument suspend function bound to a TransferDownloader; it calls changePauseState with
 * false on it and returns Unit without suspending.
 */
package app.transfer3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;

public final class PauseTransferFunction extends SuspendLambda implements Function1<Object, Object> {
   public final TransferDownloader this$0;

   public PauseTransferFunction(TransferDownloader downloader, Continuation completion) {
      super(1, completion);
      this.this$0 = downloader;
   }

   @Override
   public final Continuation create(Continuation completion) {
      // Each invocation gets its own instance, tied to the caller's continuation but bound to the
      // same downloader.
      return new PauseTransferFunction(this.this$0, completion);
   }

   @Override
   public final Object invoke(Object completion) {
      return ((PauseTransferFunction)this.create((Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed result is rethrown here, so changePauseState is reached only on success.
      ResultKt.throwOnFailure(result);
      this.this$0.changePauseState(false);
      return Unit.INSTANCE;
   }
}
