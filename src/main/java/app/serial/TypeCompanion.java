/*
 * Gives the single TransferFileSerializer instance as this type's serializer on every call.
 */
package app.serial;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class TypeCompanion {
    @NotNull
    public final KSerializer serializer() {
        return TransferFileSerializer.INSTANCE;
    }
}
