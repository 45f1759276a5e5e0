package analytics2;

import support.LazyValue;
import support.LazyValues;

public final class ConfigHolder {
    public static final ConfigHolder instance = new ConfigHolder();
    /**
     * This is static, so every user of ConfigHolder shares the one install-id holder.
     */
    public static final LazyValue stateValue = LazyValues.of(SessionInitializers.installIdProvider);
}
