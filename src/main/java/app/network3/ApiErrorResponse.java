/*
 * The API's error body: an integer code, a message and optional JSON details, decoded through
 * JsonResponseSerializer. getData returns the same details object under a second name.
 */
package app.network3;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.JsonObject;

import org.jetbrains.annotations.NotNull;

/**
 * API错误响应封装类
 */
public final class ApiErrorResponse {

    @NotNull
    public static final SerializerCompanion Companion = new SerializerCompanion();

    /** The serializer Kotlin callers name as ApiErrorResponse.serializer(). */
    @NotNull
    public static KSerializer<ApiErrorResponse> serializer() {
        return JsonResponseSerializer.INSTANCE;
    }

    // 错误码
    public final int code;

    // 错误消息
    public final String message;

    // 错误详情（可选）
    public final JsonObject details;

    // 反序列化构造器，seen 为已读取字段的位掩码，前两个字段必填
    public ApiErrorResponse(int seen, int code, String message, JsonObject details) {
        // Bits 0 and 1 of seen mark code and message as read. For example, seen = 5 (binary 101)
        // gives 5 & 3 = 1, so the missing-field exception is thrown.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, JsonResponseSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.code = code;
        this.message = message;
        // Bit 2 marks details as read; without it details is null, whatever argument was passed.
        if ((seen & 4) == 0) {
            this.details = null;
            return;
        }
        this.details = details;
    }

    /** details, under the name (data) some callers read. */
    public final JsonObject getData() {
        return details;
    }

}
