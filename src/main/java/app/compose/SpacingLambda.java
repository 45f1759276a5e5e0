/*
 * Function of a composer and an Integer that passes the captured spacing and callback to one of
 * three LayoutControls composables. Variant 0 calls spacingPicker, variant 1 calls spacingSlider,
 * and any other value calls spacingStepper. The constructor's changed argument is not stored, so
 * every branch passes updateFlags(1).
 */
package app.compose;

import app.state.Composer;

import app.state.ComposeHelper;
import app.widgets.LayoutControls;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SpacingLambda implements Function2 {
    public final int variant;
    public final float $spacing;
    public final Function1 $vertical;

    public SpacingLambda(float spacing, Function1 vertical, int changed, int variant) {
        this.variant = variant;
        this.$spacing = spacing;
        this.$vertical = vertical;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (this.variant) {
            case 0:
                int changed = ComposeHelper.updateFlags(1);
                LayoutControls.spacingPicker(this.$spacing, this.$vertical, composer, changed);
                return Unit.INSTANCE;
            case 1:
                int changed2 = ComposeHelper.updateFlags(1);
                LayoutControls.spacingSlider(this.$spacing, this.$vertical, composer, changed2);
                return Unit.INSTANCE;
            // Covers 2 and also any other variant, negative ones included.
            default:
                int changed3 = ComposeHelper.updateFlags(1);
                LayoutControls.spacingStepper(this.$spacing, this.$vertical, composer, changed3);
                return Unit.INSTANCE;
        }
    }
}
