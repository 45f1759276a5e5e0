package app.toolbar;

import app.controls.KeyboardComposablesKt;

import F0.b_2;
import app.state.Composer;
import N0.e_2;
import S0.q_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Invoked with the composer as the first argument. The second argument is ignored.
 */
public final class ParameterizedLambda implements Function2 {

    // Selects which composable this lambda renders.
    public final int which;

    public final String text;

    public final q_2 modifier;

    public final int size;

    public final long color;

    public final e_2 config;

    public final Function0<Unit> onClick;

    public final int changed;

    public ParameterizedLambda(String text, q_2 modifier, int size, long color, e_2 config, Function0<Unit> onClick, int changed, int which) {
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
        // The lowest bit is always set before the flags pass through b_2.y.
        int flags = this.changed | 1;
        e_2 config = this.config;
        Function0<Unit> onClick = this.onClick;
        // Only 0 renders TextItem. Every other value of which renders KeyItem with the same
        // arguments.
        switch (this.which) {
            case 0:
                ToolbarComposables.TextItem(this.text, this.modifier, this.size, this.color, config, onClick, composer, b_2.y(flags));
                return Unit.INSTANCE;
            default:
                KeyboardComposablesKt.KeyItem(this.text, this.modifier, this.size, this.color, config, onClick, composer, b_2.y(flags));
                return Unit.INSTANCE;
        }
    }
}
