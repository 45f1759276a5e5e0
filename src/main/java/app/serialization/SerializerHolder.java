package app.serialization;

import serializers.KSerializer2;

import org.jetbrains.annotations.NotNull;

/**
 * Each call returns the same static UserinfoSerializer.INSTANCE object.
 */
public final class SerializerHolder {
    @NotNull
    public final KSerializer2 serializer() {
        return UserinfoSerializer.INSTANCE;
    }
}
