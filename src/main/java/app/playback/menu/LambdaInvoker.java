/*
 * Stores the arguments for one of two composable calls and replays them when invoked with a
 * Composer and a changed Integer. The first constructor sets switchIndex 0 for
 * SettingsFormatter.SwitchRow. The second sets 1, and that value reaches the default branch, which
 * calls WebViewContent.showLoadingOverlay. Which constructor ran decides how the payload field is
 * cast.
 */
package app.playback.menu;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import webview.WebViewContent;

/**
 * Composable lambda that renders either a switch row or the loading overlay.
 */
public final class LambdaInvoker implements Function2 {
    public final int switchIndex;
    public final int arg1;
    public final boolean flag;
    public final Object payload;

    public LambdaInvoker(int arg1, int extraFlags, final Function1 payload, final boolean flag) {
        this.switchIndex = 0;
        this.arg1 = arg1;
        this.flag = flag;
        this.payload = payload;
    }

    public LambdaInvoker(final i0.o_2 payload, final boolean flag, final int arg1) {
        this.switchIndex = 1;
        this.payload = payload;
        this.flag = flag;
        this.arg1 = arg1;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        final int switchIndex = this.switchIndex;
        final app.state.Composer composer = (app.state.Composer) p0;
        final Integer changed = (Integer) p1;
        // Case 0 passes a fixed 1 to app.state.Effects.y. The overlay case passes arg1 with bit 0 set, so 4
        // becomes 5.
        switch (switchIndex) {
            case 0: {
                // This only checks that the changed Integer is non-null. Its value does not feed
                // into the flags.
                changed.getClass();
                final int updateChangedFlags = app.state.ComposeHelper.y(1);
                final boolean setting = this.flag;
                // The cast holds because only the first constructor sets switchIndex 0, and that
                // constructor stores a Function1.
                final Function1 function = (Function1) this.payload;
                SettingsFormatter.SwitchRow(this.arg1, setting, function, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                // intValue() throws NullPointerException on a null Integer. The result itself is
                // unused.
                changed.intValue();
                final int updateChangedFlags = app.state.ComposeHelper.y(this.arg1 | 0x1);
                WebViewContent.showLoadingOverlay((i0.o_2) this.payload, this.flag, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
