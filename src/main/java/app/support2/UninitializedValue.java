/*
 * Sentinel marking a SynchronizedLazy whose value is not set yet; it is compared by reference.
 */
package app.support2;

import org.jetbrains.annotations.NotNull;

public final class UninitializedValue {
    @NotNull
    public static final UninitializedValue INSTANCE;

    static {
        UninitializedValue value = new UninitializedValue();
        INSTANCE = value;
    }
}
