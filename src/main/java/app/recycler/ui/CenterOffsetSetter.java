/*
 * Compose callback that takes a PackedValue, turns its two packed ints into a float, stores that
 * float in valueState and returns Unit.
 */
package app.recycler.ui;

import geometry.PackedValue;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CenterOffsetSetter implements Function1 {
    public final boolean centered;
    public final MutableState valueState;

    public CenterOffsetSetter(boolean centered, MutableState valueState) {
        this.centered = centered;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke(Object obj) {
        Float f;
        PackedValue packedValue = (PackedValue) obj;
        // High 32 bits and low 32 bits hold two packed ints
        if (centered) {
            long j = packedValue.packed;
            // The high int minus half the low int: a high int of 100 and a low int of 40 give 100
            // - 20 = 80.0.
            f = Float.valueOf(((int) (j >> 32)) - (((int) (j & 4294967295L)) / 2.0f));
        } else {
            // Only the low int is used here, so a low int of 40 gives 20.0.
            f = Float.valueOf(((int) (packedValue.packed & 4294967295L)) / 2.0f);
        }
        valueState.setValue(f);
        return Unit.INSTANCE;
    }
}
