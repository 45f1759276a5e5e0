/*
 * serializer() returns the singleton UserinfoSerializer.INSTANCE as this holder's KSerializer.
 */
package app.serialization;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class SerializerHolder {
    @NotNull
    public final KSerializer serializer() {
        return UserinfoSerializer.INSTANCE;
    }
}
