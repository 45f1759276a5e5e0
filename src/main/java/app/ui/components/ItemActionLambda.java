/*
 * Packages the arguments of an options dialog into a two-argument function that a Composer can run
 * later. Each time invoke runs, it reads the ten stored fields and forwards them, in constructor
 * order, to ComponentsKt.OptionsDialog through RealContent.emit.
 */
package app.ui.components;

import app.state.ComposeHelper;
import app.state.Composer;

import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemActionLambda implements Function2 {
    public final boolean enabled;
    public final Function0 onClick;
    public final String label;
    public final Function1 onChange;
    public final Function1 onValueChange;
    public final boolean selected;
    public final List items;
    public final Function1 onSelect;
    public final Function0 onLongPress;
    public final Modifier state;

    public ItemActionLambda(
            boolean enabled,
            Function0 onClick,
            String label,
            Function1 onChange,
            Function1 onValueChange,
            boolean selected,
            List items,
            Function1 onSelect,
            Function0 onLongPress,
            Modifier state,
            int i) {
        this.enabled = enabled;
        this.onClick = onClick;
        this.label = label;
        this.onChange = onChange;
        this.onValueChange = onValueChange;
        this.selected = selected;
        this.items = items;
        this.onSelect = onSelect;
        this.onLongPress = onLongPress;
        this.state = state;
    }

    /**
     * p0 must be an Composer. p1 is never read, and the result is always Unit.
     */
    @Override
    public Object invoke(Object p0, Object p1) {
        // The last int argument for OptionsDialog is computed once here from ComposeHelper.y(1)
        // and captured by the inner lambda.
        int value = ComposeHelper.y(1);

        // OptionsDialog is source-level Compose: it runs on the real composer that hosts this body.
        app.state.RealContent.emit((Composer) p0, (realComposer, realChanged) -> { ComponentsKt.OptionsDialog(
                this.enabled,
                this.onClick,
                label,
                this.onChange,
                this.onValueChange,
                selected,
                this.items,
                this.onSelect,
                this.onLongPress,
                this.state,
                realComposer,
                value
        ); return Unit.INSTANCE; });

        return Unit.INSTANCE;
    }
}
