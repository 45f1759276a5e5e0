/*
 * Composable lambda that draws the fragment's option list from a stored modifier, options,
 * selected index and two callbacks. Its stored changed flags are combined with the forced bit
 * before the call.
 */
package app.ui.settings;

import app.state.ComposeHelper;
import app.state.Composer;
import com.ixsavo.app.ui.fragment.screen.toolbar.ToolbarSelectorFragment;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToolbarSelectorContentLambda implements Function2 {
   public final ToolbarSelectorFragment fragment;
   public final Modifier optionState;
   public final Object options;
   public final int selectedIndex;
   public final Function1 onSelect;
   public final Function0 onDismiss;
   /**
    * Holds the caller's changed bits, which are OR-ed with 1 on every invoke.
    */
   public final int changedFlags;

   /**
    * options must be a List. It is kept as an Object and cast back when drawing.
    */
   public ToolbarSelectorContentLambda(ToolbarSelectorFragment fragment, Modifier optionState, List options, int selectedIndex, Function1 onSelect, Function0 onDismiss, int changedFlags) {
      this.fragment = fragment;
      this.optionState = optionState;
      this.options = options;
      this.selectedIndex = selectedIndex;
      this.onSelect = onSelect;
      this.onDismiss = onDismiss;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // Unlike the sibling lambdas, the stored bits are kept; for example, stored 6 becomes
      // updateChangedFlags(7).
      int changed = ComposeHelper.updateChangedFlags(this.changedFlags | 1);
      Object options = this.options;
      Function1 onSelect = this.onSelect;
      Function0 onDismiss = this.onDismiss;
      ToolbarSelectorContentLambda self = this;
      // OptionList is source-level Compose: it runs on the real composer that hosts this body.
      app.state.RealContent.emit(composer, (realComposer, realChanged) -> { self.fragment.OptionList(self.optionState, (List) options, self.selectedIndex, onSelect, onDismiss, realComposer, changed); return Unit.INSTANCE; });
      return Unit.INSTANCE;
   }
}
