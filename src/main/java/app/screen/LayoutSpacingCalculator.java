/*
 * Computes one Dp size per call, with the formula picked by kind, from two state values and the
 * values rowScope returns from c() and b(). Kind 0, kind 2 and the default read both states as
 * Booleans, while kind 1 reads showLarge as a Dp gap and hasMultiple as an integer count. State
 * values are read fresh on each call, so results follow state changes.
 */
package app.screen;

import androidx.compose.foundation.layout.c_2;

import app.state.StateValue;
import app.unit.Dp;

import com.ixsavo.cloud.ui.activity.ObnoDexGamesActivity;

import kotlin.jvm.functions.Function0;

public final class LayoutSpacingCalculator implements Function0 {
    public final int kind;
    public final c_2 rowScope;
    public final StateValue showLarge;
    public final StateValue hasMultiple;

    public LayoutSpacingCalculator(c_2 rowScope, StateValue showLarge, StateValue hasMultiple, int kind) {
        this.kind = kind;
        this.rowScope = rowScope;
        this.showLarge = showLarge;
        this.hasMultiple = hasMultiple;
    }

    @Override
    public final Object invoke() {

        c_2 rowScope = this.rowScope;
        StateValue hasMultiple = this.hasMultiple;
        StateValue showLarge = this.showLarge;
        float value;

        switch (kind) {
            case 0:
                // Example: large and single with c()=400 gives 400*0.05=20, large and multiple
                // gives 40, and not large always gives 16.
                if (((Boolean) showLarge.getValue()).booleanValue()) {
                    value = rowScope.c();

                    float v = !((Boolean) hasMultiple.getValue()).booleanValue() ? 0.05F : 0.1F;
                    value *= v;
                } else {
                    value = 16;
                }

                return new Dp(value);

            case 1:
                // Splits b() into count equal slots after removing count-1 gaps: b()=360, gap 8
                // and count 3 give (360-16)/3≈114.67. A count of 0 divides by zero in float
                // arithmetic, which yields infinity or NaN instead of throwing.
                float v1 = (rowScope.b() - ((Dp) showLarge.getValue()).value * (((Number) hasMultiple.getValue()).intValue() - 1)) / ((Number) hasMultiple.getValue()).intValue();
                return new Dp(v1);

            case 2:
                // Large and multiple with c()=400 gives 400*0.233=93.2, large and single gives a
                // fixed 70.5, and not large gives 20.
                if (((Boolean) showLarge.getValue()).booleanValue()) {
                    if (((Boolean) hasMultiple.getValue()).booleanValue()) {
                        value = rowScope.c();
                        value *= 0.233F;
                    } else {
                        value = (float) 70.5;
                    }
                } else {
                    value = 20;
                }

                return new Dp(value);

            default:
                int selectedTab = ObnoDexGamesActivity.DEFAULT_VALUE;

                float result;
                // In the large case 16 is subtracted afterwards: multiple with c()=400 gives
                // 40-16=24, single gives 40-16=24, and not large gives 0.
                if (((Boolean) showLarge.getValue()).booleanValue()) {
                    if (((Boolean) hasMultiple.getValue()).booleanValue()) {
                        result = rowScope.c();
                        result *= 0.1F;
                    } else {
                        result = 40;
                    }
                    result -= 16;
                } else {
                    result = 0;
                }

                return new Dp(result);
        }
    }
}
