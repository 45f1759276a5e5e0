/*
 * Returns the value of SerializableType's lazy serializer delegate, cast to KSerializer; any other
 * value type fails with ClassCastException.
 */
package app.serial;

import kotlinx.serialization.KSerializer;

import app.support2.LazyValue;

import org.jetbrains.annotations.NotNull;

public final class LazySerializerHolder {
    @NotNull
    public final KSerializer serializer() {
        return (KSerializer) (
                (LazyValue) SerializableType.lazySerializer$delegate
        ).getValue();
    }
}
