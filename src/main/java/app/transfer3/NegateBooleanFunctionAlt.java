package app.transfer3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Behaves exactly like NegateBooleanFunction: returns !value for its Boolean argument and never
 * suspends.
 */
public final class NegateBooleanFunctionAlt extends Xc.i implements Function2 {
   public boolean Z$0;

   public NegateBooleanFunctionAlt(int arity, Vc.a_2 completion) {
      super(arity, completion);
   }

   @Override
   public final Vc.a_2 create(Object value, Vc.a_2 completion) {
      NegateBooleanFunctionAlt copy = new NegateBooleanFunctionAlt(2, completion);
      // A non-Boolean argument throws ClassCastException, and a null one throws
      // NullPointerException.
      copy.Z$0 = (Boolean)value;
      return copy;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((NegateBooleanFunctionAlt)this.create((boolean)((Boolean)value), (Vc.a_2)completion)).invokeSuspend(Unit.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      boolean value = this.Z$0;
      Wc.a_2 suspended = Wc.a_2.COROUTINE_SUSPENDED;
      com.google.android.gms.internal.measurement.B1_2.B(result);
      return value ^ true;
   }
}
