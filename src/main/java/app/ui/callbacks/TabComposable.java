/*
 * Composable lambda that shows a toggle item bound to a MutableStateFlow of Boolean. invoke
 * receives the Composer and an int of change flags, then either calls ToggleItem with the flow's
 * current value read as compose state or skips to the end of the group. Both variants run the same
 * code.
 */
package app.ui.callbacks;

import com.ixsavo.virtual_key.ui.fragment.PelraRixTabMyFragment;
import com.ixsavo.virtual_key.ui.fragment.PelraRixTabOfficialFragment;

import app.controls.KeyboardComposablesKt;
import app.state.ComposeHelper;
import app.state.Composer;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

public final class TabComposable implements Function2 {

    public final int variant;
    public final MutableStateFlow state;

    public TabComposable(
            MutableStateFlow state, int v) {
        this.variant = v;

        this.state = state;
    }

    @Override
    public final Object invoke(Object state1, Object param1) {
        MutableStateFlow state = this.state;
        int v = this.variant;

        Composer composer = (Composer) state1;
        // i holds the change flags; i & 1 and whether i & 3 differs from 2 are passed to
        // shouldExecute. Example: i = 2 gives 0 and false, i = 3 gives 1 and true.
        int i = ((Integer) param1).intValue();

        switch (v) {
            case 0: {
                if (composer.shouldExecute(
                        i & 1,
                        (i & 3) != 2)) {
                    KeyboardComposablesKt.ToggleItem((Boolean) ComposeHelper.asState(state, composer).getValue(), composer, 0);
                } else {
                    // Otherwise the rest of this group is skipped.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                if (composer.shouldExecute(
                        i & 1,
                        (i & 3) != 2)) {
                    KeyboardComposablesKt.ToggleItem((Boolean) ComposeHelper.asState(state, composer).getValue(), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
