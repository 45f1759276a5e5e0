/*
 * A composable callback that takes a Composer and an integer, then runs DeviceInfo.bind again with
 * the captured toolbar height, modifier and web view state. The integer argument is only
 * null-checked and is otherwise ignored.
 */
package app.ui4;

import androidx.compose.ui.Modifier;
import app.composables.DeviceInfo;
import app.state.ComposeHelper;
import app.state.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final Modifier $modifier;
    public final WebViewState $source;
    public final long $toolbarHeight;
    public final int $$changed;

    public ContentLambda(int i, long j, Modifier modifier, WebViewState webViewState) {
        this.$toolbarHeight = j;
        this.$modifier = modifier;
        this.$source = webViewState;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set on the captured changed flags before ComposeHelper.updateChangedFlags gets
        // them; for example, 6 becomes 7.
        DeviceInfo.bind(ComposeHelper.updateChangedFlags(this.$$changed | 1), this.$toolbarHeight, composer, this.$modifier, this.$source);
        return Unit.INSTANCE;
    }

}
