/*
 * Companion accessor whose untyped serializer() returns the shared FilePickerParamSerializer
 * instance.
 */
package app.network3;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

public final class ResponseSerializerCompanion {
    /**
     * 获取序列化器
     * @return KSerializer 实例
     */
    @NotNull
    public final KSerializer serializer() {
        return FilePickerParamSerializer.INSTANCE;
    }
}
