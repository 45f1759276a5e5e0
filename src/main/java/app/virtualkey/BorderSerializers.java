/*
 * Returns the serializer held by FullKeyboardConfig's companion object.
 */
package app.virtualkey;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class BorderSerializers {
    @NotNull
    public final KSerializer serializer() {
        return FullKeyboardConfig.Companion.serializer();
    }
}
