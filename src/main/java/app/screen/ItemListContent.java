/*
 * Builds one list row per call. The position selects a SocialMedia item, and the row gets that
 * item's icon URL and name, a divider flag and a clickable modifier. The click lambda captures
 * onItemClick and the item, and it is kept in the composer slot between calls.
 */
package app.screen;

import java.util.List;

import app.connection.state.SocialMedia;
import uikit.ClickEffects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class ItemListContent implements Function4 {
    public final List items;
    public final List indexedItems;
    public final Function1 onItemClick;

    public ItemListContent(List items, List indexedItems, Function1 onItemClick) {
        this.items = items;
        this.indexedItems = indexedItems;
        this.onItemClick = onItemClick;
    }

    @Override
    public final Object invoke(Object scope, Object index, Object composerArg, Object changed) {
        Object itemScope = scope;
        int position = ((Number) index).intValue();
        app.state.Composer composer = (app.state.Composer) composerArg;
        int flags = ((Number) changed).intValue();
        // Fill in the change bits for the scope and the index when the caller left them unknown.
        if ((flags & 6) == 0) {
            flags |= composer.f(itemScope) ? 4 : 2;
        }
        if ((flags & 0x30) == 0) {
            flags |= composer.d(position) ? 32 : 16;
        }
        // The row is built only when N returns true. Its second argument is false when the masked
        // bits equal 146: bit 0 clear and bits 1, 4 and 7 set, where 2 and 16 mean f and d
        // returned false above.
        if (composer.N(flags & 1, (flags & 0x93) != 146)) {
            // The position must be a valid index into items, or get throws.
            SocialMedia socialMedia = (SocialMedia) this.items.get(position);
            composer.V(1587786501);
            String iconUrl = socialMedia.getIconUrl();
            // The divider is shown on every row but the last index of indexedItems. With three
            // entries, lastIndex is 2, so positions 0 and 1 get true.
            boolean showDivider = position < kotlin.collections.CollectionsKt.getLastIndex(this.indexedItems);
            androidx.compose.ui.Modifier companion = app.state.ModifierBase.b;
            Function1 function1 = this.onItemClick;
            boolean anyChanged = composer.f(function1) | composer.h(socialMedia);
            Object remembered = composer.K();
            // The click lambda is rebuilt only on a reported change or when the slot holds
            // app.state.Composer.a. Otherwise the stored instance is reused.
            if (anyChanged || remembered == app.state.Composer.a) {
                remembered = new ItemClickLambda(0, function1, socialMedia);
                composer.g0(remembered);
            }
            androidx.compose.ui.Modifier clickableModifier = ClickEffects.clickableImpl(companion, null, null, false, (Function0) remembered, composer, 15);
            ScreenComposablesKt.ScreenRow(iconUrl, socialMedia.getName(), showDivider, clickableModifier, composer, 0);
            composer.p(false);
        } else {
            composer.Q();
        }
        return Unit.INSTANCE;
    }
}
