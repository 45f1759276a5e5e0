/*
 * Adapts a two-argument callback into a call of DimensionResources.appItemView with the stored
 * item, options and both callbacks. The first argument is taken as the Composer and passed
 * through. The second must be an Integer, but its value is not used. Both kind branches run the
 * same steps.
 */
package app.device.ui;

import app.compose.DimensionResources;
import app.device.model.AppItem;
import app.device.model.ConnectOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlacementAction implements Function2 {

    /**
     * Only selects a switch branch. Every branch renders the same view, so changing it has no
     * visible effect.
     */
    public final int kind;
    public final AppItem item;

    public final ConnectOptions options;

    public final Function0 onClick;

    public final Function1 onSelect;

    public PlacementAction(AppItem appItem, ConnectOptions connectOptions, Function0 function0, Function1 function1, int flags, int kind) {
        this.kind = kind;
        this.item = appItem;
        this.options = connectOptions;
        this.onClick = function0;
        this.onSelect = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                app.state.Composer composer = (app.state.Composer) obj;
                ((Integer) obj2).getClass();
                int flags = app.state.ComposeHelper.y(1);
                AppItem item = this.item;
                Function0 function0 = this.onClick;
                Function1 function1 = this.onSelect;
                DimensionResources.appItemView(item, this.options, function0, function1, composer, flags);
                return Unit.INSTANCE;
            default:
                app.state.Composer composer2 = (app.state.Composer) obj;
                ((Integer) obj2).getClass();
                int flags2 = app.state.ComposeHelper.y(1);
                AppItem item2 = this.item;
                Function0 function02 = this.onClick;
                Function1 function12 = this.onSelect;
                DimensionResources.appItemView(item2, this.options, function02, function12, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
