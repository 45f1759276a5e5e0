/*
 * Holds the arguments of one UiComponentsKt.TabRow call so that call can be run again later with a
 * new Composer. invoke casts its two arguments, repeats TabRow with the stored tasks, style,
 * index, count and click callback, and returns Unit.
 */
package app.flow;

import java.util.List;

import androidx.compose.ui.Modifier;
import app.state.ComposeHelper;
import app.state.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DeferredRenderAction implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final int $count;
    public final int $index;
    public final Function1 $onDownloadClick;
    public final Modifier $style;
    public final List $tasks;

    public DeferredRenderAction(List list, Modifier modifier2, int i10, int i11, Function1 function1, int i12, int i13) {
        this.$tasks = list;
        this.$style = modifier2;
        this.$index = i10;
        this.$count = i11;
        this.$onDownloadClick = function1;
        this.$$changed = i12;
        this.$$default = i13;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both casts throw ClassCastException on a wrong type, and the Integer is checked only for
        // type and null.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The low bit of $$changed is forced on before updateChanged, so 4 becomes 5 and 5 stays
        // 5. $$default is passed on as stored.
        UiComponentsKt.TabRow(this.$tasks, this.$style, this.$index, this.$count, this.$onDownloadClick, composer, ComposeHelper.updateChanged(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
