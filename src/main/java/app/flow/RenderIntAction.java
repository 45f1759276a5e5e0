/*
 * Holds the arguments for one of two composable calls. The constructor sets the variant: variant 0
 * runs UiComponentsKt.CheckBoxView and variant 1 runs SettingsComposablesKt.CircleIndicator. Both
 * calls share the same fields but read them in different ways. $b holds a Function1 in variant 0
 * and an Integer in variant 1. $sortData is a change mask in variant 0 and a plain argument in
 * variant 1.
 */
package app.flow;

import androidx.compose.ui.Modifier;
import app.state.ComposeHelper;
import app.state.Composer;
import app.ui.settings.SettingsComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RenderIntAction implements Function2 {
    public final int variant;
    public final boolean $userNoteOp;
    public final int $sortData;
    public final Object $b;
    public final Modifier $styledEditor;
    public final int $$changed1;

    /**
     * Here $sortData is an ordinary argument passed to CircleIndicator, and $$changed1 becomes its
     * last argument.
     */
    public RenderIntAction(boolean z10, int i10, Integer num, Modifier modifier2, int i11, int i12) {
        this.variant = 1;
        this.$userNoteOp = z10;
        this.$sortData = i10;
        this.$b = num;
        this.$styledEditor = modifier2;
        this.$$changed1 = i12;
    }

    /**
     * Here $sortData stores the change mask i10 and $$changed1 stores i11, which is passed on as
     * the last CheckBoxView argument.
     */
    public RenderIntAction(boolean z10, Modifier modifier2, Function1 function1, int i10, int i11) {
        this.variant = 0;
        this.$userNoteOp = z10;
        this.$styledEditor = modifier2;
        this.$b = function1;
        this.$sortData = i10;
        this.$$changed1 = i11;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The mask gets its low bit forced, so a stored 2 reaches updateChanged as 3. The
                // cast of $b relies on this constructor having stored a Function1.
                UiComponentsKt.CheckBoxView(this.$userNoteOp, this.$styledEditor, (Function1) this.$b, composer, ComposeHelper.updateChanged(this.$sortData | 1), this.$$changed1);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // This call passes the constant 1 to updateChanged, so no stored mask affects it.
                // The Integer cast relies on the other constructor having stored an Integer.
                SettingsComposablesKt.CircleIndicator(this.$userNoteOp, this.$sortData, (Integer) this.$b, this.$styledEditor, composer, ComposeHelper.updateChanged(1), this.$$changed1);
                return Unit.INSTANCE;
            }
        }
    }
}
