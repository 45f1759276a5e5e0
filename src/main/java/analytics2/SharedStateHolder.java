package analytics2;

import support.LazyValue;
import support.LazyValues;

public abstract class SharedStateHolder {
    /**
     * One holder for the whole process, built from the init-time provider in SessionInitializers.
     */
    public static final LazyValue sharedValue = LazyValues.of(SessionInitializers.initTimeProvider);
}
