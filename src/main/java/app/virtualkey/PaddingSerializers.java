package app.virtualkey;

import org.jetbrains.annotations.NotNull;

import serialization.ModelSerializer;

/**
 * Always returns the shared FullKeyboardItemSerializer instance; no new serializer is built.
 */
public final class PaddingSerializers {
    @NotNull
    public final ModelSerializer serializer() {
        return FullKeyboardItemSerializer.INSTANCE;
    }
}
