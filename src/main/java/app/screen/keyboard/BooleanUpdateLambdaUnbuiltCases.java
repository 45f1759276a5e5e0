package app.screen.keyboard;

import app.state.ComposeHelper;
import app.state.Composer;

import kotlin.Unit;

/**
 * The kEarly == 0 case of BooleanUpdateLambda (ActionResult.ToggleRow), moved here unchanged: no
 * app code builds a BooleanUpdateLambda with kEarly 0 (KeyboardComposables.ToggleItem builds it
 * with 1).
 */
final class BooleanUpdateLambdaUnbuiltCases {
    public final int kEarly;
    public final boolean enabled;

    public BooleanUpdateLambdaUnbuiltCases(int unusedIndex, int kEarly, boolean enabled) {
        this.kEarly = kEarly;
        this.enabled = enabled;
    }

    public final Object invoke(Object dp, Object composer) {
        int kEarly = this.kEarly;
        Composer $composer = (Composer) dp;
        ((Integer) composer).intValue();
        switch (kEarly) {
            case 0:
                {
                    // The incoming mask is ignored, and both kinds start from 1.
                    int changed = ComposeHelper.updateChangedFlags(1);
                    ActionResult.ToggleRow(this.enabled, $composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                throw new IllegalStateException("Unknown kEarly: " + kEarly);
        }
    }
}
