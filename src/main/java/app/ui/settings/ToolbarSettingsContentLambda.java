/*
 * Composable lambda that draws the toolbar settings scaffold from twelve stored values. It passes
 * them to scaffoldContent in the constructor's order and gives that call forced changed bits.
 */
package app.ui.settings;

import app.state.ComposeHelper;
import app.state.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToolbarSettingsContentLambda implements Function2 {
   public final Function0 onBack;
   public final int titleRes;
   public final Function1 onSelect;
   public final int selectedIndex;
   public final Function1 onChange;
   public final boolean enabledFlag;
   public final Function1 onToggle;
   public final boolean checked;
   public final Function1 onReset;
   public final boolean visibleFlag;
   public final boolean lastFlag;
   public final Function1 onAction;

   /**
    * flags is not kept. The argument order mirrors scaffoldContent's parameters, so a new setting
    * means changing both.
    */
   public ToolbarSettingsContentLambda(Function0 onBack, int titleRes, Function1 onSelect, int selectedIndex, Function1 onChange, boolean enabledFlag, Function1 onToggle, boolean checked, Function1 onReset, boolean visibleFlag, boolean lastFlag, Function1 onAction, int flags) {
      this.onBack = onBack;
      this.titleRes = titleRes;
      this.onSelect = onSelect;
      this.selectedIndex = selectedIndex;
      this.onChange = onChange;
      this.enabledFlag = enabledFlag;
      this.onToggle = onToggle;
      this.checked = checked;
      this.onReset = onReset;
      this.visibleFlag = visibleFlag;
      this.lastFlag = lastFlag;
      this.onAction = onAction;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // changedArg is ignored. The inner call gets updateChangedFlags(1) as its changed bits,
      // followed by a fixed 0.
      int changed = ComposeHelper.updateChangedFlags(1);
      boolean lastFlag = this.lastFlag;
      Function1 onAction = this.onAction;
      ToolbarSettingsContentLambda self = this;
      // Two values are read from locals and the rest through self. All twelve fields are final, so
      // both paths give the same values.
      app.state.RealContent.emit(composer, (realComposer, realChanged) -> { SettingsComposablesKt.scaffoldContent(self.onBack, self.titleRes, self.onSelect, self.selectedIndex, self.onChange, self.enabledFlag, self.onToggle, self.checked, self.onReset, self.visibleFlag, lastFlag, onAction, realComposer, changed, 0); return Unit.INSTANCE; });
      return Unit.INSTANCE;
   }
}
