/*
 * Holds the arguments of one UiComponentsKt.TopAppBar call so that call can be run again with a
 * new Composer. invoke repeats the call with the stored modifier, revision, flag, two content
 * slots and slot content, then returns Unit.
 */
package app.flow;

import app.composable.ComposableContent;
import androidx.compose.ui.Modifier;
import app.slot.SlotContent;
import app.state.ComposeHelper;
import app.state.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RenderBarAction implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final boolean $view;
    public final ComposableContent $container;
    public final ComposableContent $dimensions;
    public final SlotContent $geometry;
    public final long $revision;
    public final Modifier $style;

    public RenderBarAction(Modifier modifier2, long j8, boolean z10, ComposableContent container, ComposableContent dimensions, SlotContent slotContent, int i10, int i11) {
        this.$style = modifier2;
        this.$revision = j8;
        this.$view = z10;
        this.$container = container;
        this.$dimensions = dimensions;
        this.$geometry = slotContent;
        this.$$changed = i10;
        this.$$default = i11;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only $$changed gets its low bit forced before updateChanged, so 8 becomes 9. $$default
        // goes to TopAppBar as stored, so the defaults mask keeps the value it had when captured.
        UiComponentsKt.TopAppBar(this.$style, this.$revision, this.$view, this.$container, this.$dimensions, this.$geometry, composer, ComposeHelper.updateChanged(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
