/*
 * Returns the singleton FullKeyboardRowSerializer, whatever the class name suggests.
 */
package app.virtualkey;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class TextStyleSerializers {
    @NotNull
    public final KSerializer serializer() {
        return FullKeyboardRowSerializer.INSTANCE;
    }
}
