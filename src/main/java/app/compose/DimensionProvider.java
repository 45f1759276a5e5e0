/*
 * Builds a new Dimension on each call, in one of three ways chosen by variant. For 0 and 1 it
 * splits the scope's c() width into eight cells with seven paddings between them. The second
 * constructor fixes variant 2, so _set holds a StateValue, and the result is the padding plus
 * twice that state's current Dimension.
 */
package app.compose;

import app.state.StateValue;
import app.units.Dimension;

import kotlin.jvm.functions.Function0;

public final class DimensionProvider implements Function0 {
    public final Object _set;
    public final int variant;
    public final float $rowPadding;

    public DimensionProvider(androidx.compose.foundation.layout.c_2 scope, float f, int i) {
        this.variant = i;
        this._set = scope;
        this.$rowPadding = f;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Example: a width of 100 and a padding of 4 give (100 - 28) / 8 = 9.
                float cellWidth = (((androidx.compose.foundation.layout.c_2) this._set).c() - (this.$rowPadding * 7)) / 8;
                return new Dimension(cellWidth);
            case 1:
                float cellWidth2 = (((androidx.compose.foundation.layout.c_2) this._set).c() - (this.$rowPadding * 7)) / 8;
                return new Dimension(cellWidth2);
            default:
                // Example: a padding of 4 and a state value of 10 give 4 + 20 = 24.
                float floatValue = this.$rowPadding + (((Dimension) ((StateValue) this._set).getValue()).value * 2);
                return new Dimension(floatValue);
        }
    }

    public DimensionProvider(float f, StateValue stateValue) {
        this.variant = 2;
        this.$rowPadding = f;
        this._set = stateValue;
    }
}
