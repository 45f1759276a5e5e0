/*
 * A one-argument suspend function bound to a TransferSender; it calls setPaused(false) on the
 * sender and returns Unit without ever suspending.
 */
package app.transfer3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;

public final class ResumeTransferFunction extends SuspendLambda implements Function1<Object, Object> {
   public final TransferSender this$0;

   public ResumeTransferFunction(TransferSender sender, Continuation completion) {
      super(1, completion);
      this.this$0 = sender;
   }

   @Override
   public final Continuation create(Continuation completion) {
      // Makes a fresh instance for each call, sharing the sender but taking the new continuation.
      return new ResumeTransferFunction(this.this$0, completion);
   }

   @Override
   public final Object invoke(Object completion) {
      return ((ResumeTransferFunction)this.create((Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed result is rethrown, so setPaused is reached only on a successful resume.
      ResultKt.throwOnFailure(result);
      this.this$0.setPaused(false);
      return Unit.INSTANCE;
   }
}
