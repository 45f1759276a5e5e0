/*
 * Supplies one value from the captured config on each call. Variant 0 returns its macro sequence,
 * and every other variant returns the angle from its extra settings. The value is read when invoke
 * runs, not at construction.
 */
package app.ui.callbacks;

import kotlin.reflect.KProperty;
import app.pelrarix.model.ConfigVKInfo;
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment;

import kotlin.jvm.functions.Function0;

public final class ValueProvider implements Function0 {
    public final int variant;
    public final ConfigVKInfo config;

    public ValueProvider(ConfigVKInfo configVKInfo, int i) {
        this.variant = i;
        this.config = configVKInfo;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ConfigVKInfo configVKInfo = this.config;
        switch (this.variant) {
            case 0:
                KProperty[] properties = VKControlFragment.delegatedProperties;
                return configVKInfo.macroSequence;
            default:
                return configVKInfo.extra.angle;
        }
    }
}
