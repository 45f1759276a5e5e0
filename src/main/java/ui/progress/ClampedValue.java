/*
 * Computes realValue limited to the range from minValue to maxValue. All three states are read on
 * each call, so the result follows their current values.
 */
package ui.progress;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.core.math.MathUtils;

public final class ClampedValue extends Lambda implements Function0 {
    public final int kind;
    public final MutableState $maxValue;
    public final MutableState $minValue;
    public final State $realValue;

    public ClampedValue(State stateValue, MutableState mutableState, MutableState mutableState2, int i) {
        super(0);
        this.kind = i;
        this.$realValue = stateValue;
        this.$minValue = mutableState;
        this.$maxValue = mutableState2;
    }

    @Override
    public final Object invoke() {
        // Both kinds compute the same clamp. Example: real 1.3 with min 0 and max 1 yields 1.0,
        // and real -0.2 yields 0.0.
        switch (this.kind) {
            case 0:
                return Float.valueOf(MathUtils.clamp(((Number) this.$realValue.getValue()).floatValue(), ((Number) this.$minValue.getValue()).floatValue(), ((Number) this.$maxValue.getValue()).floatValue()));
            default:
                return Float.valueOf(MathUtils.clamp(((Number) this.$realValue.getValue()).floatValue(), ((Number) this.$minValue.getValue()).floatValue(), ((Number) this.$maxValue.getValue()).floatValue()));
        }
    }
}
