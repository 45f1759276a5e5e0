/*
 * Captures every argument of one settings panel so the panel can be drawn again later through a
 * two-argument callback. The constructor stores two item lists with their selected indices and
 * selection callbacks, two slider values, two checked flags, an action callback and their change
 * callbacks. invoke passes them unchanged, in constructor order, to ScreenContentKt.SettingsPanel
 * together with the composer. Every field is final, so one instance always replays the same
 * values.
 */
package app.ui.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class StateBinding implements Function2 {
    public final td.e_2 items;
    public final int selectedIndex;
    public final Function1 onItemSelected;
    public final td.e_2 secondItems;
    public final int secondSelectedIndex;
    public final Function1 onSecondItemSelected;
    public final int firstSliderValue;
    public final Function1 onFirstSliderChange;
    public final int secondSliderValue;
    public final Function1 onSecondSliderChange;
    public final boolean firstChecked;
    public final Function1 onFirstCheckedChange;
    public final Function0 onAction;
    public final boolean secondChecked;
    public final Function1 onSecondCheckedChange;

    public StateBinding(td.e_2 items, int selectedIndex, Function1 onItemSelected, td.e_2 secondItems, int secondSelectedIndex, Function1 onSecondItemSelected, int firstSliderValue, Function1 onFirstSliderChange, int secondSliderValue, Function1 onSecondSliderChange, boolean firstChecked, Function1 onFirstCheckedChange, Function0 onAction, boolean secondChecked, Function1 onSecondCheckedChange, int changed) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.onItemSelected = onItemSelected;
        this.secondItems = secondItems;
        this.secondSelectedIndex = secondSelectedIndex;
        this.onSecondItemSelected = onSecondItemSelected;
        this.firstSliderValue = firstSliderValue;
        this.onFirstSliderChange = onFirstSliderChange;
        this.secondSliderValue = secondSliderValue;
        this.onSecondSliderChange = onSecondSliderChange;
        this.firstChecked = firstChecked;
        this.onFirstCheckedChange = onFirstCheckedChange;
        this.onAction = onAction;
        this.secondChecked = secondChecked;
        this.onSecondCheckedChange = onSecondCheckedChange;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be the composer, and another type fails with ClassCastException.
        // The second argument is not read.
        app.state.Composer composer = (app.state.Composer) obj;
        // The flags come from ComposeHelper.y applied to the constant 1, whatever the constructor
        // received.
        int changedFlags = app.state.ComposeHelper.y(1);
        boolean z = this.secondChecked;
        Function1 onSecondCheckedChange = this.onSecondCheckedChange;
        // The composer and the flags follow the fifteen captured values. invoke always returns
        // Unit.
        ScreenContentKt.SettingsPanel(this.items, this.selectedIndex, this.onItemSelected, this.secondItems, this.secondSelectedIndex, this.onSecondItemSelected, this.firstSliderValue, this.onFirstSliderChange, this.secondSliderValue, this.onSecondSliderChange, this.firstChecked, this.onFirstCheckedChange, this.onAction, z, onSecondCheckedChange, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
