/*
 * Returns the opposite of a given Boolean as a suspend function of two arguments, without
 * suspending; invoke creates a new instance carrying the value and runs its body immediately.
 */
package app.transfer3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class NegateBooleanFunctionAlt extends SuspendLambda implements Function2<Object, Object, Object> {
   public boolean Z$0;

   public NegateBooleanFunctionAlt(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      NegateBooleanFunctionAlt copy = new NegateBooleanFunctionAlt(2, completion);
      // A null value throws NullPointerException here, and a non-Boolean value throws
      // ClassCastException.
      copy.Z$0 = (Boolean)value;
      return copy;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((NegateBooleanFunctionAlt)this.create((boolean)((Boolean)value), (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      boolean value = this.Z$0;
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // For example, an input of false gives true, and true gives false.
      return value ^ true;
   }
}
