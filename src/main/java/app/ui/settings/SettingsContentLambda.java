/*
 * Composable lambda that draws the selection screen from a stored list, int flags and callbacks.
 * The inner call gets forced changed bits instead of the caller's.
 */
package app.ui.settings;

import app.state.ComposeHelper;
import app.state.Composer;
import kotlinx.collections.immutable.ImmutableList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsContentLambda implements Function2 {
   public final Function0 onBack;
   public final ImmutableList state;
   public final int flags;
   public final boolean enabled;
   public final Function1 onSelect;
   public final Function1 onChange;
   public final Function1 onDismiss;

   /**
    * defaults is not kept. flags is kept and passed on as an ordinary parameter of the screen.
    */
   public SettingsContentLambda(Function0 onBack, ImmutableList state, int flags, boolean enabled, Function1 onSelect, Function1 onChange, Function1 onDismiss, int defaults) {
      this.onBack = onBack;
      this.state = state;
      this.flags = flags;
      this.enabled = enabled;
      this.onSelect = onSelect;
      this.onChange = onChange;
      this.onDismiss = onDismiss;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // changedArg is ignored, and updateChangedFlags(1) supplies the inner call's changed bits.
      int changed = ComposeHelper.updateChangedFlags(1);
      Function1 onChange = this.onChange;
      Function1 onDismiss = this.onDismiss;
      SettingsContentLambda self = this;
      // Most values are read through self and two callbacks through locals. All fields are final,
      // so both paths yield the same values.
      app.state.RealContent.emit(composer, (realComposer, realChanged) -> { SettingsComposablesKt.selectionScreen(self.onBack, self.state, self.flags, self.enabled, self.onSelect, onChange, onDismiss, realComposer, changed); return Unit.INSTANCE; });
      return Unit.INSTANCE;
   }
}
