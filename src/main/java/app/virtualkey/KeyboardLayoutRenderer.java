/*
 * Re-entry callback for a composable call: it keeps the arguments of one E1_2.b call and, when
 * invoked with a Composer, calls E1_2.b again with the same values and that composer.
 */
package app.virtualkey;

import app.state.ComposeHelper;
import app.state.Composer;

import com.google.android.gms.internal.measurement.E1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class KeyboardLayoutRenderer implements Function2 {
    public final String $label;
    public final Integer $logo;
    public final Function0 $onClick;
    public final float $standardKeyHeight;
    public final float $standardKeyWidth;
    public final float $standardStartMargin;
    public final int $$changed;

    public KeyboardLayoutRenderer(float standardKeyWidth, float standardKeyHeight, float standardStartMargin, String label, Integer logo, Function0 onClick, int changed) {
        this.$standardKeyWidth = standardKeyWidth;
        this.$standardKeyHeight = standardKeyHeight;
        this.$standardStartMargin = standardStartMargin;
        this.$label = label;
        this.$logo = logo;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        float keyWidth = this.$standardKeyWidth;
        float keyHeight = this.$standardKeyHeight;
        float startMargin = this.$standardStartMargin;
        String label = this.$label;
        Integer logo = this.$logo;
        Function0 onClick = this.$onClick;
        // Bit 0 is forced on before the flags pass through updateChangedFlags: a stored 6 becomes
        // 7.
        int changed = ComposeHelper.updateChangedFlags(this.$$changed | 1);
        E1_2.b(keyWidth, keyHeight, startMargin, label, logo, onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
