/*
 * Composable callback that renders KeyboardComposablesKt.ToggleItem with the captured enabled
 * flag. invoke takes the Composer as its first argument and unboxes, then ignores, the integer
 * second argument. Every value of kEarly reaches the single default branch.
 */
package app.screen.keyboard;

import app.controls.KeyboardComposablesKt;
import app.state.ComposeHelper;
import app.state.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanUpdateLambda implements Function2 {
    public final int kEarly;
    public final boolean enabled;

    /**
     * The first argument is not stored.
     */
    public BooleanUpdateLambda(int unusedIndex, int kEarly, boolean enabled) {
        this.kEarly = kEarly;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object dp, Object composer) {
        int kEarly = this.kEarly;
        Composer $composer = (Composer) dp;
        ((Integer) composer).intValue();
        switch (kEarly) {
            default:
                {
                    // The changed flags come from the constant 1, not from the caller's integer.
                    int changed = ComposeHelper.updateChangedFlags(1);
                    KeyboardComposablesKt.ToggleItem(this.enabled, $composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
