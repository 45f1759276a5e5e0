/*
 * Function of a composer and an Integer that calls one of two composables, picked by a variant
 * fixed in the constructor. Variant 0 keeps a Function0 in $content and calls
 * LayoutControls.itemGrid with the padding and the count. Variant 1 keeps a Modifier and calls
 * StringResources.show. Neither constructor stores its changed argument, so the flags passed on
 * come from the constants 1 and 385.
 */
package app.compose;

import app.state.Composer;

import androidx.compose.ui.Modifier;
import app.state.ComposeHelper;
import app.strings.StringResources;
import app.widgets.LayoutControls;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PaddingLambda implements Function2 {
    public final Object $content;
    public final int $maxItemsPerRow;
    public final int variant;
    public final float $rowPadding;

    /**
     * Fixes variant 0, so the first branch can cast $content to Function0.
     */
    public PaddingLambda(float f, int i, Function0 content, int changed) {
        this.variant = 0;
        this.$rowPadding = f;
        this.$maxItemsPerRow = i;
        this.$content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (this.variant) {
            case 0:
                int changed = ComposeHelper.updateFlags(1);
                LayoutControls.itemGrid(this.$rowPadding, this.$maxItemsPerRow, (Function0) this.$content, composer, changed);
                return Unit.INSTANCE;
            default:
                // 385 is 256 + 128 + 1, so updateFlags receives those three bits set.
                int changed2 = ComposeHelper.updateFlags(385);
                StringResources.show(this.$maxItemsPerRow, this.$rowPadding, (Modifier) this.$content, composer, changed2);
                return Unit.INSTANCE;
        }
    }

    /**
     * This constructor fixes variant 1, so $content always holds a Modifier for the default
     * branch's cast.
     */
    public PaddingLambda(int i, float f, Modifier content, int changed) {
        this.variant = 1;
        this.$maxItemsPerRow = i;
        this.$rowPadding = f;
        this.$content = content;
    }
}
