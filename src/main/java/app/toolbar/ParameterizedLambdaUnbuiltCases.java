/*
 * Holds the arguments of one TextItem call and, when invoked with a composer, calls
 * ToolbarComposables.TextItem again with them, so the item can be redrawn from its captured state.
 * The which field picks the case: 0 is handled, and any other value throws IllegalStateException.
 */
package app.toolbar;

import app.state.ComposeHelper;
import app.state.Composer;
import app.state.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The which == 0 case of ParameterizedLambda (ToolbarComposables.TextItem), moved here unchanged:
 * no app code builds a ParameterizedLambda with which 0 (KeyboardComposables builds it with 1).
 */
final class ParameterizedLambdaUnbuiltCases {
    public final int which;
    public final String text;
    public final Modifier modifier;
    public final int size;
    public final long color;
    public final ComposableLambda config;
    public final Function0<Unit> onClick;
    public final int changed;

    /**
     * Stores each argument as given. which comes last in the parameter list but is the value that
     * selects the case in invoke.
     */
    public ParameterizedLambdaUnbuiltCases(String text, Modifier modifier, int size, long color, ComposableLambda config, Function0<Unit> onClick, int changed, int which) {
        this.which = which;
        this.text = text;
        this.modifier = modifier;
        this.size = size;
        this.color = color;
        this.config = config;
        this.onClick = onClick;
        this.changed = changed;
    }

    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Bit 0 is set on the captured changed flags before they are passed through
        // ComposeHelper.y to TextItem.
        int flags = this.changed | 1;
        ComposableLambda config = this.config;
        Function0<Unit> onClick = this.onClick;
        switch (this.which) {
            case 0:
                ToolbarComposables.TextItem(this.text, this.modifier, this.size, this.color, config, onClick, composer, ComposeHelper.y(flags));
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("Unknown which: " + this.which);
        }
    }
}
