/*
 * Stateless singleton reached through its non-null INSTANCE field.
 */
package app.reflect;

import org.jetbrains.annotations.NotNull;

public final class NoSignature {
    @NotNull
    public static final NoSignature INSTANCE = new NoSignature();
}
