/*
 * Supplies the kotlinx.serialization serializer for this type and always returns the shared
 * UiStateSerializer instance.
 */
package app.devices.ui;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {

    @NotNull
    public final KSerializer serializer() {

        return UiStateSerializer.INSTANCE;
    }
}
