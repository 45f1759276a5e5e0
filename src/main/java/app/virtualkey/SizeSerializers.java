/*
 * Companion type of FullKeyboardStandardParam; serializer() returns the singleton
 * FullKeyboardStandardParamSerializer.
 */
package app.virtualkey;

import org.jetbrains.annotations.NotNull;

import kotlinx.serialization.KSerializer;

public final class SizeSerializers {
    @NotNull
    public final KSerializer serializer() {
        return FullKeyboardStandardParamSerializer.INSTANCE;
    }
}
