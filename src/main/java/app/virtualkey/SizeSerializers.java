package app.virtualkey;

import org.jetbrains.annotations.NotNull;

import serialization.ModelSerializer;

/**
 * Always returns the shared FullKeyboardStandardParamSerializer instance. This is
 * FullKeyboardStandardParam's Companion.
 */
public final class SizeSerializers {
    @NotNull
    public final ModelSerializer serializer() {
        return FullKeyboardStandardParamSerializer.INSTANCE;
    }
}
