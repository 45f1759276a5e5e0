package app.transfer3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument suspend lambda that returns the negation of its Boolean argument and never
 * suspends.
 */
public final class NegateBooleanFunction extends Xc.i implements Function2 {
   public boolean Z$0;

   public NegateBooleanFunction(int arity, Vc.a_2 completion) {
      super(arity, completion);
   }

   @Override
   public final Vc.a_2 create(Object value, Vc.a_2 completion) {
      NegateBooleanFunction copy = new NegateBooleanFunction(2, completion);
      // A null value throws NullPointerException on unboxing, and a non-Boolean throws
      // ClassCastException.
      copy.Z$0 = (Boolean)value;
      return copy;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((NegateBooleanFunction)this.create((boolean)((Boolean)value), (Vc.a_2)completion)).invokeSuspend(Unit.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      boolean value = this.Z$0;
      Wc.a_2 suspended = Wc.a_2.COROUTINE_SUSPENDED;
      com.google.android.gms.internal.measurement.B1_2.B(result);
      return value ^ true;
   }
}
