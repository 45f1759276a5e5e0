/*
 * Composable lambda that renders the options sheet from a stored enabled flag and four callbacks.
 * It always passes forced changed bits to the inner call instead of using the caller's.
 */
package app.ui.settings;

import app.state.ComposeHelper;
import app.state.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeDelegateLambda implements Function2 {
   public final boolean enabled;
   public final Function0 onAction;
   public final Function1 onStart;
   public final Function1 onEnd;
   public final Function1 onChange;

   /**
    * flags is not kept; the enabled flag and callbacks are passed through unchanged.
    */
   public ComposeDelegateLambda(boolean enabled, Function0 onAction, Function1 onStart, Function1 onEnd, Function1 onChange, int flags) {
      this.enabled = enabled;
      this.onAction = onAction;
      this.onStart = onStart;
      this.onEnd = onEnd;
      this.onChange = onChange;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // changedArg is ignored, and updateChangedFlags(1) supplies the inner call's changed bits.
      int changed = ComposeHelper.updateChangedFlags(1);
      Function1 onEnd = this.onEnd;
      Function1 onChange = this.onChange;
      boolean enabled = this.enabled;
      Function0 onAction = this.onAction;
      Function1 onStart = this.onStart;
      // The fields are copied to locals first, so the inner lambda captures those values rather
      // than this.
      app.state.RealContent.emit(composer, (realComposer, realChanged) -> { SettingsComposablesKt.optionsSheet(enabled, onAction, onStart, onEnd, onChange, realComposer, changed); return Unit.INSTANCE; });
      return Unit.INSTANCE;
   }
}
