/*
 * Composable callback that draws a dot for a duration and Settings, with the renderer chosen by
 * kKept: 0 calls ActionResult.Dot, and any other value calls UiHelpers.PagerDot. invoke casts its
 * first argument to the Composer and unboxes, but discards, the second. Both branches pass the
 * same changed flags.
 */
package app.screen.keyboard;

import layout.Settings;
import app.state.ComposeHelper;
import app.state.Composer;
import app.ui2.UiHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeUpdateLambda implements Function2 {
    public final int kKept;
    public final long durationMs;
    public final Settings settings;
    public final int parentState;

    public ComposeUpdateLambda(long durationMs, Settings settings, int parentState, int kKept) {
        this.kKept = kKept;
        this.durationMs = durationMs;
        this.settings = settings;
        this.parentState = parentState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kKept = this.kKept;
        Composer $composer = (Composer) p1;
        ((Integer) p2).intValue();
        switch (kKept) {
            case 0:
                {
                    // parentState with bit 0 forced on goes through updateChangedFlags; for
                    // example parentState 6 becomes 7, and 7 stays 7.
                    int changed = ComposeHelper.updateChangedFlags(this.parentState | 1);
                    ActionResult.Dot(this.durationMs, this.settings, $composer, changed);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int changed = ComposeHelper.updateChangedFlags(this.parentState | 1);
                    UiHelpers.PagerDot(this.durationMs, this.settings, $composer, changed);
                    return Unit.INSTANCE;
                }
        }
    }
}
