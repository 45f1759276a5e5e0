package app.virtualkey;

import org.jetbrains.annotations.NotNull;

import serialization.ModelSerializer;

/**
 * Always returns the shared FullKeyboardConfigSerializer instance; no new serializer is built.
 */
public final class BorderSerializers {
    @NotNull
    public final ModelSerializer serializer() {
        return FullKeyboardConfigSerializer.INSTANCE;
    }
}
