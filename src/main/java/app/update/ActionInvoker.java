/*
 * Adapts a Compose content lambda. When invoked with a Composer and an integer, it ignores the
 * integer and renders UiHelpers.SectionTitle with the stored text, both long values, the modifier
 * and the action, passing ComposeHelper.hashKey(1) as the final argument.
 */
package app.update;

import app.state.ComposeHelper;
import app.state.Composer;

import app.ui2.UiHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

public final class ActionInvoker implements Function2 {
    public final String text;
    public final long first;
    public final long second;
    public final Modifier modifier;
    public final Function0 action;

    /**
     * The trailing int parameter is accepted but not stored.
     */
    public ActionInvoker(String str, long j, long j2, Modifier modifier, Function0 function0, int i) {
        this.text = str;
        this.first = j;
        this.second = j2;
        this.modifier = modifier;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int i2 = ComposeHelper.hashKey(1);
        Modifier modifier = this.modifier;
        Function0 action = this.action;
        UiHelpers.SectionTitle(this.text, this.first, this.second, modifier, action, composer, i2);
        return Unit.INSTANCE;
    }
}
