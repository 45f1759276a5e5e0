/*
 * Lazy-list item body for the toolbar selector. For each row index it reads the option string,
 * marks it selected when the index equals selectedIndex and draws it with the fragment's
 * OptionItem. It works out its own dirty bits from the scope and index so unchanged rows can skip.
 * It also remembers a per-row click action that calls onSelect with that index.
 */
package app.ui.settings;

import app.state.Composer;
import com.ixsavo.app.ui.fragment.screen.toolbar.ToolbarSelectorFragment;

import java.util.List;

import functions.ItemLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import lazy.ItemScope;

public final class ToolbarOptionItemContent implements ItemLambda {
   public final Object items;
   public final ToolbarSelectorFragment fragment;
   public final int selectedIndex;
   public final Function1 onSelect;

   public ToolbarOptionItemContent(List items, ToolbarSelectorFragment fragment, int selectedIndex, Function1 onSelect) {
      this.items = items;
      this.fragment = fragment;
      this.selectedIndex = selectedIndex;
      this.onSelect = onSelect;
   }

   @Override
   public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
      ItemScope scope = (ItemScope) scopeArg;
      int index = ((Number) indexArg).intValue();
      Composer composer = (Composer) composerArg;
      int changed = ((Number) changedArg).intValue();
      int dirty;
      // Bits 1 to 2 describe the scope and bits 4 to 5 the index. Bits left at 0 are filled by
      // asking the composer; for example, an unchanged index adds 16 and a changed one adds 32.
      if ((changed & 6) == 0) {
         dirty = (composer.changed(scope) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }
      if ((changed & 0x30) == 0) {
         dirty |= composer.changedInt(index) ? 32 : 16;
      }
      boolean forced = true;
      // The row skips only when dirty & 0x93 equals 146 exactly. That value includes the
      // unchanged-index bit 16 and scope bit 2 and excludes the forced bit 1.
      if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
         // index must lie within items, or get throws.
         String option = (String) ((List) this.items).get(index);
         composer.startReplaceGroup(-1344935820);
         boolean selected = index == this.selectedIndex;
         Function1 onSelect = this.onSelect;
         // Recreate the click action when the callback or the index changed.
         boolean invalid = composer.changed(onSelect) | (((dirty & 0x70 ^ 0x30) <= 32 || !composer.changedInt(index)) && (dirty & 0x30) != 32 ? false : forced);
         Object remembered = composer.rememberedValue();
         if (invalid || remembered == Composer.EMPTY) {
            remembered = new IndexInvokeAction(index, onSelect);
            composer.updateRememberedValue(remembered);
         }
         Function0 onClick = (Function0) remembered;
         this.fragment.OptionItem(option, selected, onClick, composer, 0);
         composer.end(false);
      } else {
         composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }
}
