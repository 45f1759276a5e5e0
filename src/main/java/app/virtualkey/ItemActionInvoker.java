/*
 * Zero-argument callback that passes one element of a captured list to a captured action, with the
 * element chosen by variant.
 */
package app.virtualkey;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemActionInvoker implements Function0 {
    public final Function1 $action;
    public final List $items;
    public final int variant;

    public ItemActionInvoker(Function1 action, List items, int variant) {
        this.variant = variant;
        this.$action = action;
        this.$items = items;
    }

    @Override
    public final Object invoke() {
        // Variant 0 takes index 1, variant 1 takes index 0, and any other value takes index 2; a
        // list too short for that index makes get throw IndexOutOfBoundsException.
        switch (this.variant) {
            case 0: {
                Object item = this.$items.get(1);
                this.$action.invoke(item);
                // The action's own return value is dropped and Unit is returned.
                return Unit.INSTANCE;
            }
            case 1: {
                Object item = this.$items.get(0);
                this.$action.invoke(item);
                return Unit.INSTANCE;
            }
            default: {
                Object item = this.$items.get(2);
                this.$action.invoke(item);
                return Unit.INSTANCE;
            }
        }
    }
}
