/*
 * Supplier that reads a Compose MutableIntState and formats its value with
 * TimeFormats.formatHoursMinutesSeconds. Both switch branches do the same, so index does not
 * change the result.
 */
package app.ui.settings;

import app.ui3.TimeFormats;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class ScreenStateProvider implements Function0 {
    public final int index;
    public final androidx.compose.runtime.MutableIntState state;

    public ScreenStateProvider(androidx.compose.runtime.MutableIntState intState, int i) {
        this.index = i;
        this.state = intState;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                // The value is read inside invoke, so a later state change appears on the next
                // call.
                return TimeFormats.INSTANCE.formatHoursMinutesSeconds(this.state.getIntValue());
            }
            default: {
                return TimeFormats.INSTANCE.formatHoursMinutesSeconds(this.state.getIntValue());
            }
        }
    }
}
