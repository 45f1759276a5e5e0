/*
 * Returns the serializer held by FullKeyboardItem's companion object.
 */
package app.virtualkey;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class PaddingSerializers {
    @NotNull
    public final KSerializer serializer() {
        return FullKeyboardItem.Companion.serializer();
    }
}
