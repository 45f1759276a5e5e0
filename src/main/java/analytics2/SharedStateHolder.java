/*
 * Exposes a long computed lazily by SessionInitializers.initTimeProvider on first read.
 */
package analytics2;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class SharedStateHolder {
    public static final Lazy<Long> sharedValue = LazyKt.lazy((kotlin.jvm.functions.Function0) SessionInitializers.initTimeProvider);
}
