/*
 * Computes a scroll progress fraction from a layout's state, then can reverse it and rescale it
 * using the end-start offset and final-size states. It returns 0 when there are no items, no
 * visible items or no ScrollOffset value.
 */
package ui.progress;

import analytics.Analytics;

import androidx.compose.runtime.MutableState;
import app.state.StateValue;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import layout.RetryPolicy;
import layout.ScrollLayoutState;
import layout.ScrollOffset;

import ranges.MathUtils;

public final class ProgressFraction extends Lambda implements Function0 {
    public final StateValue $endStartOffset;
    public final MutableState $finalSize;
    public final MutableState $fullSize;
    public final StateValue $gridFullMainAxisSize;
    public final RetryPolicy $layoutState;
    public final StateValue $reverseDirectionState;
    public final StateValue $startAfterPrefetch;

    public ProgressFraction(RetryPolicy retryPolicy, StateValue stateValue, StateValue stateValue2, MutableState mutableState, StateValue stateValue3, MutableState mutableState2, StateValue stateValue4) {
        super(0);
        this.$layoutState = retryPolicy;
        this.$gridFullMainAxisSize = stateValue;
        this.$startAfterPrefetch = stateValue2;
        this.$fullSize = mutableState;
        this.$endStartOffset = stateValue3;
        this.$finalSize = mutableState2;
        this.$reverseDirectionState = stateValue4;
    }

    @Override
    public final Object invoke() {
        RetryPolicy layoutState = this.$layoutState;
        ScrollLayoutState state = layoutState.getState();
        int itemCount = state.itemCount;
        float f = 0.0f;
        if (itemCount != 0 && !((List) state.visibleItems).isEmpty()) {
            ScrollOffset value = (ScrollOffset) this.$gridFullMainAxisSize.getValue();
            if (value != null) {
                float position = value.position;
                StateValue startAfterPrefetch = this.$startAfterPrefetch;
                // With n the integer in $startAfterPrefetch, the fraction is (itemProgress +
                // ceil(position / n)) / ceil(itemCount / n). Example: position 10 and n 3 give 4,
                // itemCount 20 gives 7, and itemProgress 0.5 gives (0.5 + 4) / 7 ≈ 0.643.
                float ceil = (float) Math.ceil(position / ((Number) startAfterPrefetch.getValue()).intValue());
                int viewportSize = layoutState.layout.density.getViewportSize();
                f = (Analytics.itemProgress(value, this.$fullSize, viewportSize) + ceil)
                        / (float) Math.ceil((float) state.itemCount / ((Number) startAfterPrefetch.getValue()).intValue());
                StateValue endStartOffset = this.$endStartOffset;
                // clamp is 1 minus the end-start offset, limited to 0..1; a reversed fraction is
                // measured back from it.
                float clamp = MathUtils.clamp(1.0f - ((Number) endStartOffset.getValue()).floatValue(), 0.0f, 1.0f);
                float endStart = ((Number) endStartOffset.getValue()).floatValue();
                MutableState finalSize = this.$finalSize;
                float finalSizeValue = ((Number) finalSize.getValue()).floatValue();
                StateValue reverseDirectionState = this.$reverseDirectionState;
                // When endStart is at least finalSize, the fraction is only reversed against
                // clamp; otherwise it is also scaled by (1 - finalSize) / clamp. Example: endStart
                // 0.2 gives clamp 0.8 and finalSize 0.3 gives factor 0.7, so 0.643 becomes 0.5625
                // when not reversed.
                if (endStart >= finalSizeValue) {
                    if ((Boolean) reverseDirectionState.getValue()) {
                        f = clamp - f;
                    }
                } else {
                    float floatValue2 = 1.0f - ((Number) finalSize.getValue()).floatValue();
                    if ((Boolean) reverseDirectionState.getValue()) {
                        f = clamp - f;
                    }
                    f = (f * floatValue2) / clamp;
                }
            }
        }
        return Float.valueOf(f);
    }
}
