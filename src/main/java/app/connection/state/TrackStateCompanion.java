package app.connection.state;

import org.jetbrains.annotations.NotNull;

import serial.KSerializer2;

public final class TrackStateCompanion {

    @NotNull
    public final KSerializer2 serializer() {
        // Each call returns the same shared INSTANCE rather than a new serializer.
        return SocialMediaSerializer.INSTANCE;
    }
}
