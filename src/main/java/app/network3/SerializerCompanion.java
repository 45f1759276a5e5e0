package app.network3;

import app.serialization.KSerializer2;

import org.jetbrains.annotations.NotNull;

/****
 * 序列化器伴生对象
 */
public final class SerializerCompanion {

    /**
     * 获取序列化器
     * @return KSerializer2 实例
     */
    @NotNull
    public final KSerializer2 serializer() {
        return JsonResponseSerializer.INSTANCE;
    }
}
