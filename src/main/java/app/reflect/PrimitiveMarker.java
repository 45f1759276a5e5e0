/*
 * Stateless singleton reached through its non-null INSTANCE field.
 */
package app.reflect;

import org.jetbrains.annotations.NotNull;

public final class PrimitiveMarker {
    @NotNull
    public static final PrimitiveMarker INSTANCE = new PrimitiveMarker();
}
