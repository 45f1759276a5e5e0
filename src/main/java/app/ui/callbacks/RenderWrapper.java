/*
 * Replays one ScreenContentKt.IconLabel call with the captured icon id, label id and modifier. It
 * works as a two-argument callback whose first argument is the composer.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RenderWrapper implements Function2 {
    public final int iconId;
    public final int labelId;
    public final androidx.compose.ui.Modifier modifier;
    public final int changed;

    public RenderWrapper(int iconId, int labelId, androidx.compose.ui.Modifier modifier, int changed) {
        this.iconId = iconId;
        this.labelId = labelId;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        app.state.Composer composer = (app.state.Composer) obj;
        // The value given to ComposeHelper.y always has bit 0 set. For example, a stored changed
        // of 6 becomes 7.
        int changedFlags = app.state.ComposeHelper.y(this.changed | 1);
        ScreenContentKt.IconLabel(this.iconId, this.labelId, this.modifier, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
