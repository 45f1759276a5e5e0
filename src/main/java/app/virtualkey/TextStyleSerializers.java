package app.virtualkey;

import org.jetbrains.annotations.NotNull;

import serialization.ModelSerializer;

/**
 * Always returns the shared FullKeyboardRowSerializer instance; no new serializer is built.
 */
public final class TextStyleSerializers {
    @NotNull
    public final ModelSerializer serializer() {
        return FullKeyboardRowSerializer.INSTANCE;
    }
}
