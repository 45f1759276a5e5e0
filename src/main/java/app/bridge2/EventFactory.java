/*
 * Declares one abstract hook that builds a KSerializer from a list of serializers.
 */
package app.bridge2;

import kotlinx.serialization.KSerializer;

import java.util.List;

public abstract class EventFactory {

    public abstract KSerializer<?> createEvent(List<KSerializer<?>> dispatchers);
}
