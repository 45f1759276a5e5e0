/*
 * Stateless singleton reached through its non-null INSTANCE field.
 */
package app.reflect;

import org.jetbrains.annotations.NotNull;

public final class GenericMarker {
    @NotNull
    public static final GenericMarker INSTANCE = new GenericMarker();
}
