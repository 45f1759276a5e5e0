/*
 * Compose content lambda that holds a Modifier, an enabled flag, a radius, four long values and a
 * change callback. On invoke it passes all of them to StringResources.render with the supplied
 * Composer. The second argument is cast to Integer only to check its type, and render receives
 * ComposeHelper.changedFlags(1) instead of it.
 */
package app.recycler.ui;

import androidx.compose.ui.Modifier;

import app.state.Composer;
import app.state.ComposeHelper;

import components.StringResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ParamsInvoker implements Function2 {
    public final Function1 onChange;
    public final float radius;
    public final long startColor;
    public final long endColor;
    public final long borderColor;
    public final long fillColor;
    public final Modifier state;
    public final boolean enabled;

    public ParamsInvoker(Modifier state, boolean enabled, float radius,
                          long startColor, long endColor, long borderColor, long fillColor,
                          Function1 onChange, int mul) {
        this.state = state;
        this.enabled = enabled;
        this.radius = radius;
        this.startColor = startColor;
        this.endColor = endColor;
        this.borderColor = borderColor;
        this.fillColor = fillColor;
        this.onChange = onChange;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer, or the cast throws ClassCastException.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The arguments keep the constructor's order, with the Composer and the computed flags
        // last.
        StringResources.render(state, enabled, radius, startColor, endColor, borderColor, fillColor, onChange, composer, ComposeHelper.changedFlags(1));
        return Unit.INSTANCE;
    }
}
