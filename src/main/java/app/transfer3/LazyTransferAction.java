package app.transfer3;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LazyTransferAction {
   public final Function0 action;
   public final SuspendLambda suspendAction;

   // Bit 0 of the mask marks the action argument as omitted.
   public LazyTransferAction(int mask, Function0 action) {
      // Mask 1 drops action, so mask 1 gives a null action; suspendAction is always null here.
      this((mask & 1) != 0 ? null : action, null);
   }

   public LazyTransferAction(Function0 action, Function1 suspendAction) {
      this.action = action;
      // A non-null suspendAction must extend SuspendLambda or this cast fails.
      this.suspendAction = (SuspendLambda) suspendAction;
   }
}
