/*
 * A suspending two-argument function that returns the logical negation of the Boolean it receives
 * and never suspends; invoke builds a fresh copy holding the value and runs it at once.
 */
package app.transfer3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class NegateBooleanFunction extends SuspendLambda implements Function2<Object, Object, Object> {
   public boolean Z$0;

   public NegateBooleanFunction(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      NegateBooleanFunction copy = new NegateBooleanFunction(2, completion);
      // Unboxing throws NullPointerException if value is null, or ClassCastException if it is not
      // a Boolean.
      copy.Z$0 = (Boolean)value;
      return copy;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((NegateBooleanFunction)this.create((boolean)((Boolean)value), (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      boolean value = this.Z$0;
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // Example: true returns false, and false returns true.
      return value ^ true;
   }
}
