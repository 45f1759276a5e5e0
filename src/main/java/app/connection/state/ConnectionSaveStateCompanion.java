/*
 * Exposes InviteReviewButtonConfigSerializer.INSTANCE through serializer() as an untyped
 * kotlinx.serialization KSerializer.
 */
package app.connection.state;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class ConnectionSaveStateCompanion {

    @NotNull
    public final KSerializer serializer() {
        return InviteReviewButtonConfigSerializer.INSTANCE;
    }
}
