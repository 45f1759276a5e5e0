/*
 * Composable lambda that draws the fragment's Content. Mode 0 is a skippable body that honours the
 * caller's changed bits. Mode 1 always calls Content with forced changed bits.
 */
package app.ui.settings;

import app.state.ComposeHelper;
import app.state.Composer;
import com.ixsavo.app.ui.fragment.screen.toolbar.ToolbarSelectorFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToolbarSelectorLambda implements Function2 {
   public final int mode;
   public final ToolbarSelectorFragment fragment;

   public ToolbarSelectorLambda(ToolbarSelectorFragment fragment) {
      this.mode = 0;
      this.fragment = fragment;
   }

   /**
    * Selects mode 1 whatever value flags holds.
    */
   public ToolbarSelectorLambda(ToolbarSelectorFragment fragment, int flags) {
      this.mode = 1;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      ToolbarSelectorFragment fragment = this.fragment;
      int mode = this.mode;
      Composer composer = (Composer) composerArg;
      Integer changed = (Integer) changedArg;
      switch (mode) {
         case 0: {
            int changedValue = changed;
            // With changed = 2 the body is skipped. With 0 or 3 the body runs and calls Content
            // with 0.
            if (composer.shouldExecute(changedValue & 1, (changedValue & 3) != 2)) {
               // Content is source-level Compose: it runs on the real composer that hosts this body.
               app.state.RealContent.emit(composer, (realComposer, realChanged) -> { fragment.Content(realComposer, 0); return Unit.INSTANCE; });
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         default: {
            // changedArg is not consulted in this mode.
            int forced = ComposeHelper.updateChangedFlags(1);
            app.state.RealContent.emit(composer, (realComposer, realChanged) -> { fragment.Content(realComposer, forced); return Unit.INSTANCE; });
            return Unit.INSTANCE;
         }
      }
   }
}
