/*
 * Reacts to font loading for two kinds of target: kind 0 is a Chip, and any other kind is a
 * ToStringHelper. For the Chip, an applied font re-sets the text and then requests layout and a
 * redraw. For the helper, a state change or a font applied with z false marks it dirty and
 * notifies the callback held in callbackRef, if one is present.
 */
package widget;

import text.StateCallback;
import text.ToStringHelper;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import font.ContextHelper;

public final class TypefaceCallback extends ContextHelper {

    public final int kind;

    public final Object target;

    public TypefaceCallback(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    private final void noOpHook(int i) {
    }

    @Override
    public final void onStateChanged(int i) {
        switch (kind) {
            case 0:
                break;
            default:
                ((ToStringHelper) target).dirty = true;
                // When callbackRef yields null, only the dirty flag changes.
                final StateCallback stateCallback = (StateCallback) (((ToStringHelper) target).callbackRef.get());
                if (stateCallback != null) {
                    stateCallback.notifyChanged();
                }
                break;
        }
    }

    @Override
    public final void onFontApplied(Typeface typeface, boolean z) {
        switch (kind) {
            case 0:
                Chip chip = (Chip) target;
                final ChipDrawable drawable = chip.w;
                // When M1 is set, the text comes from the drawable's O0 rather than from the chip.
                // Re-setting it, then requesting layout and invalidating, make the chip re-measure
                // and redraw after the font change.
                CharSequence text = drawable.M1 ? drawable.O0 : chip.getText();
                chip.setText(text);

                chip.requestLayout();
                chip.invalidate();

                break;
            default:
                if (!z) {
                    ((ToStringHelper) target).dirty = true;
                    final StateCallback stateCallback = (StateCallback) (((ToStringHelper) target).callbackRef.get());
                    if (stateCallback != null) {
                        stateCallback.notifyChanged();
                    }
                    break;

                }
                break;
        }
    }
}
