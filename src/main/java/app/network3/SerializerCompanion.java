/*
 * Companion accessor that returns JsonResponseSerializer.INSTANCE, the same object that
 * ApiErrorResponse.serializer() returns.
 */
package app.network3;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.NotNull;

/****
 * 序列化器伴生对象
 */
public final class SerializerCompanion {

    /**
     * 获取序列化器
     * @return KSerializer 实例
     */
    @NotNull
    public final KSerializer<ApiErrorResponse> serializer() {
        return JsonResponseSerializer.INSTANCE;
    }
}
