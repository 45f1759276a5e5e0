/*
 * Draws one row of an item list. For index i it takes the i-th ActionResult and lays out a sized
 * row with a theme-color background, clipped to the shared shape. The row is made clickable with a
 * ConfirmAction. The caller's flags are first widened with the composer's own checks of the scope
 * and the index, and composer.N decides whether the body runs. The click action is stored in the
 * composer and reused until the callbacks or the item differ.
 */
package app.compose;

import com.ixsavo.app.R;
import androidx.compose.runtime.MutableState;
import app.state.Composer;

import app.colors.ColorResources;
import app.executors.ActivityUtils;
import uikit.ClickEffects;
import app.functions.QuadFunction;
import app.lazy.ItemScope;
import androidx.compose.ui.Modifier;
import app.modifier.ModifierCompanion;
import app.shape.ItemShape;
import app.state.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemsContent implements QuadFunction {
    public final Object[] $items;
    public final ItemShape $state;
    public final Function1 $onConfirm;
    public final Function0 $onLongClick;
    public final MutableState $selectedIndex$delegate;

    public ItemsContent(Object[] items, ItemShape state, Function1 onConfirm, Function0 onClick, MutableState selectedIndex) {
        this.$items = items;
        this.$state = state;
        this.$onConfirm = onConfirm;
        this.$onLongClick = onClick;
        this.$selectedIndex$delegate = selectedIndex;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        ItemScope items = (ItemScope) obj;
        int i = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int changed = ((Number) obj4).intValue();
        // When the bits under mask 6 are clear, composer.f on the scope decides them: 4 when it
        // returns true, 2 when it returns false.
        if ((changed & 6) == 0) {
            changed |= composer.f(items) ? 4 : 2;
        }
        // Same for the index under mask 48: 32 when composer.d returns true, 16 when it returns
        // false.
        if ((changed & 48) == 0) {
            changed |= composer.d(i) ? 32 : 16;
        }
        // The second argument is false only when the bits under mask 147 equal exactly 146; for
        // example, a changed of 146 gives false and 150 gives true.
        if (composer.N(changed & 1, (changed & 147) != 146)) {
            // The caller must supply an index within $items, or the array access throws.
            ActionResult item = (ActionResult) this.$items[i];
            composer.V(-2117398334);
            Modifier modifier = app.state.Sizes.c(app.state.Sizes.b(ModifierCompanion.EMPTY, 1.0F), 138);
            long color = ColorResources.getColor(R.color.theme, composer);
            ItemShape shape = this.$state;
            Modifier modifier2 = ActivityUtils.clip(app.state.Draw.background(modifier, color, shape), shape);
            Function1 onConfirm = this.$onConfirm;
            // The non-short-circuit | makes every composer.f call run, so each captured input is
            // checked even after one already reports true.
            boolean z = composer.f(onConfirm) | composer.f(item);
            Function0 onShortClick = this.$onLongClick;
            boolean invalid = z | composer.f(onShortClick);
            // Reuse the remembered click action unless one of its captured inputs changed.
            Object action = composer.K();
            if (invalid || action == Composer.EMPTY) {
                action = new ConfirmAction(onConfirm, item, onShortClick, this.$selectedIndex$delegate);
                composer.g0(action);
            }
            ActionItemView.show(item, ClickEffects.clickableImpl(modifier2, null, null, false, (Function0) action, composer, 15), composer, 0);
            composer.p(false);
        } else {
            composer.Q();
        }
        return Unit.INSTANCE;
    }
}
