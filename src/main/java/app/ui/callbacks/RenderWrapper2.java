/*
 * Replays one ScreenContentKt.ToggleRow call with the captured icon id, label id, checked state,
 * modifier, description id and change callback. It works as a two-argument callback whose first
 * argument is the composer.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RenderWrapper2 implements Function2 {
    public final int iconId;
    public final int labelId;
    public final boolean checked;
    public final androidx.compose.ui.Modifier modifier;
    /**
     * descriptionId is a boxed Integer, so it can be null.
     */
    public final Integer descriptionId;
    public final Function1 onCheckedChange;
    public final int changed;
    public final int defaults;

    public RenderWrapper2(int iconId, int labelId, boolean checked, androidx.compose.ui.Modifier modifier, Integer descriptionId, Function1 onCheckedChange, int changed, int defaults) {
        this.iconId = iconId;
        this.labelId = labelId;
        this.checked = checked;
        this.modifier = modifier;
        this.descriptionId = descriptionId;
        this.onCheckedChange = onCheckedChange;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        app.state.Composer composer = (app.state.Composer) obj;
        // Bit 0 is always set before ComposeHelper.y; for example, a changed of 4 is passed as 5.
        int changedFlags = app.state.ComposeHelper.y(this.changed | 1);
        // defaults goes through as stored, after the flags value.
        ScreenContentKt.ToggleRow(this.iconId, this.labelId, this.checked, this.modifier, this.descriptionId, this.onCheckedChange, composer, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
