/*
 * Click action that calls a one-argument callback with a fixed index. One callback can serve every
 * list row, each row holding its own index.
 */
package app.ui.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IndexInvokeAction implements Function0 {
   public final Function1 onInvoke;
   public final int index;

   public IndexInvokeAction(int index, Function1 onInvoke) {
      this.onInvoke = onInvoke;
      this.index = index;
   }

   @Override
   public final Object invoke() {
      this.onInvoke.invoke(this.index);
      return Unit.INSTANCE;
   }
}
