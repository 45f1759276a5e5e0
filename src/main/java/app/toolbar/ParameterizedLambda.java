/*
 * Holds the arguments of one KeyboardComposablesKt.TopBar call as a two-argument function. invoke
 * treats its first argument as the Composer, ignores the second, calls TopBar with the stored
 * values and returns Unit.
 */
package app.toolbar;

import app.controls.KeyboardComposablesKt;

import app.state.ComposeHelper;
import app.state.Composer;
import app.state.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ParameterizedLambda implements Function2 {

    // Selects which composable this lambda renders.
    public final int which;

    public final String text;

    public final Modifier modifier;

    public final int size;

    public final long color;

    public final ComposableLambda config;

    public final Function0<Unit> onClick;

    public final int changed;

    public ParameterizedLambda(String text, Modifier modifier, int size, long color, ComposableLambda config, Function0<Unit> onClick, int changed, int which) {
        this.which = which;
        this.text = text;
        this.modifier = modifier;
        this.size = size;
        this.color = color;
        this.config = config;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Bit 0 is forced on before the flags pass through ComposeHelper.y; e.g. changed 4 becomes
        // 5, and 5 stays 5.
        int flags = this.changed | 1;
        ComposableLambda config = this.config;
        Function0<Unit> onClick = this.onClick;
        // Every which value, including 0, lands in the default branch, so TopBar is the only call
        // made.
        switch (this.which) {
            default:
                KeyboardComposablesKt.TopBar(this.text, this.modifier, this.size, this.color, config, onClick, composer, ComposeHelper.y(flags));
                return Unit.INSTANCE;
        }
    }
}
