package app.network3;

import app.serialization.KotlinMetadata;
import app.ui.dispatch2.GeneratedSerializerUtil;
import app.serialization.json.HeaderMap;

import org.jetbrains.annotations.NotNull;

/**
 * API错误响应封装类
 */
@KotlinMetadata
public final class ApiErrorResponse {

    @NotNull
    public static final SerializerCompanion Companion = new SerializerCompanion();

    // 错误码
    public final int code;

    // 错误消息
    public final String message;

    // 错误详情（可选）
    public final HeaderMap details;

    // 反序列化构造器，seen 为已读取字段的位掩码，前两个字段必填
    public ApiErrorResponse(int seen, int code, String message, HeaderMap details) {
        if (3 != (seen & 3)) {
            GeneratedSerializerUtil.throwMissingFieldException(seen, 3, JsonResponseSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.code = code;
        this.message = message;
        if ((seen & 4) == 0) {
            this.details = null;
            return;
        }
        this.details = details;
    }

}
