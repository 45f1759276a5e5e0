package app.network3;

import app.serialization.KSerializer2;

import org.jetbrains.annotations.NotNull;

public final class ResponseSerializerCompanion {
    /**
     * 获取序列化器
     * @return KSerializer2 实例
     */
    @NotNull
    public final KSerializer2 serializer() {
        return FilePickerParamSerializer.INSTANCE;
    }
}
