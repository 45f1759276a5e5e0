/*
 * Holds the arguments of one KeyboardComposablesKt.NativeViewHost call and repeats it with a new
 * Composer. Every variant value reaches the single default branch, so each invoke makes the same
 * call with the stored int, modifier and toggle callback, then returns Unit.
 */
package app.flow;

import app.controls.KeyboardComposablesKt;
import androidx.compose.ui.Modifier;
import app.state.ComposeHelper;
import app.state.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RenderSheetAction implements Function2 {
    public final int variant;
    public final int $flags;
    public final Function1 $onToggle;
    public final Modifier $style;
    public final int $text;

    public RenderSheetAction(int i10, Modifier modifier2, Function1 function1, int i11, int i12) {
        // The last constructor argument becomes the variant, and the first is stored as $text.
        this.variant = i12;
        this.$text = i10;
        this.$style = modifier2;
        this.$onToggle = function1;
        this.$flags = i11;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (variant) {
            // Variant 0 (ProgressSlider) is in RenderSheetActionUnbuiltCases: nothing builds it.
            default:
                // $flags gets its low bit forced before updateChanged, so 2 becomes 3. No defaults
                // mask is passed with this call.
                KeyboardComposablesKt.NativeViewHost(this.$text, this.$style, this.$onToggle, composer, ComposeHelper.updateChanged(this.$flags | 1));
                return Unit.INSTANCE;
        }
    }
}
