package app.ui.settings;

import app.ui3.TimeFormats;
import com.ixsavo.app.ui.fragment.screen.toolbar.ObnoDexFragment;
import com.ixsavo.app.ui.fragment.screen.toolbar.ControlCenterFragment;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

/**
 * Formats the value from state.g() as hours, minutes and seconds. Index 0 and every other index
 * format the same value, so index only tells instances apart.
 */
public final class ScreenStateProvider implements Function0 {
    public final int index;
    public final F0.l0_2 state;

    public ScreenStateProvider(F0.l0_2 intState, int i) {
        this.index = i;
        this.state = intState;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                int stable = ObnoDexFragment.stable;
                return TimeFormats.formatHoursMinutesSeconds(this.state.g());
            }
            default: {
                KProperty[] properties = ControlCenterFragment.delegatedProperties;
                return TimeFormats.formatHoursMinutesSeconds(this.state.g());
            }
        }
    }
}
