/*
 * Stateless singleton exposed through its non-null INSTANCE field.
 */
package app.reflect;

import org.jetbrains.annotations.NotNull;

public final class EmptyMarker {
    @NotNull
    public static final EmptyMarker INSTANCE = new EmptyMarker();
}
