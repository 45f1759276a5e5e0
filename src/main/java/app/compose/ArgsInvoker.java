/*
 * Wraps PanelContent.show as a function of a composer and an Integer, passing on the captured
 * setter with a flag value derived from the captured flags. The variant field picks a switch
 * branch, but every branch, the default included, makes the same call.
 */
package app.compose;

import app.state.Composer;

import app.state.ComposeHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ArgsInvoker implements Function2 {
    public final int variant;
    public final Function1 $set;
    public final int $$changed;

    public ArgsInvoker(Function1 setter, int changed, int variant) {
        this.variant = variant;
        this.$set = setter;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                // OR-ing 1 sets the lowest bit before ComposeHelper.updateFlags derives the value
                // passed on; for example, a captured $$changed of 6 sends 7.
                int changed = ComposeHelper.updateFlags(this.$$changed | 1);
                PanelContent.show(this.$set, composer, changed);
                return Unit.INSTANCE;
            case 1:
                int changed2 = ComposeHelper.updateFlags(this.$$changed | 1);
                PanelContent.show(this.$set, composer, changed2);
                return Unit.INSTANCE;
            case 2:
                int changed3 = ComposeHelper.updateFlags(this.$$changed | 1);
                PanelContent.show(this.$set, composer, changed3);
                return Unit.INSTANCE;
            default:
                int changed4 = ComposeHelper.updateFlags(this.$$changed | 1);
                PanelContent.show(this.$set, composer, changed4);
                return Unit.INSTANCE;
        }
    }
}
