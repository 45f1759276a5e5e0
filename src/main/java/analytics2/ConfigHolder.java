/*
 * Exposes a singleton and a string computed lazily by SessionInitializers.installIdProvider on
 * first read.
 */
package analytics2;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ConfigHolder {
    public static final ConfigHolder instance = new ConfigHolder();
    public static final Lazy<String> stateValue = LazyKt.lazy((kotlin.jvm.functions.Function0) SessionInitializers.installIdProvider);
}
