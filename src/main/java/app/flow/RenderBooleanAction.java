/*
 * Function of two arguments with two behaviours, chosen by which constructor built it. Variant 0
 * takes a Boolean value and a Boolean gate, and passes the value to the callback only when the
 * gate is true. Variant 1 takes a Composer and runs QualifierFactory.render with the same
 * callback.
 */
package app.flow;

import app.qualifier.QualifierFactory;
import app.state.ComposeHelper;
import app.state.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RenderBooleanAction implements Function2 {
    public final int variant;
    public final Function1 $onEnabledChange;

    /**
     * This constructor always produces variant 1, whatever i10 holds.
     */
    public RenderBooleanAction(int i10, Function1 function1) {
        this.variant = 1;
        this.$onEnabledChange = function1;
    }

    public RenderBooleanAction(Function1 function1) {
        this.variant = 0;
        this.$onEnabledChange = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                Boolean value = (Boolean) obj;
                value.booleanValue();
                // Auto-unboxing throws NullPointerException if obj2 is null. For example, a gate
                // of false leaves the callback untouched.
                if ((Boolean) obj2) {
                    this.$onEnabledChange.invoke(value);
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                QualifierFactory.render(this.$onEnabledChange, composer, ComposeHelper.updateChanged(1));
                return unit;
            }
        }
    }
}
