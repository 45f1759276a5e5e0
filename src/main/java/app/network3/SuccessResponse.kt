package app.network3

import kotlinx.serialization.Serializable

/**
 * Represents a successful HTTP response from the API.
 */
@Serializable(with = SuccessResponseSerializer::class)
public data class SuccessResponse<T>(val code: Int = 0, val msg: String = "ok", val data: T? = null) : ApiResult() {

    /** Used by the serializer; [seen] has a bit set for each field that was present. */
    @Suppress("UNCHECKED_CAST")
    public constructor(seen: Int, code: Int, data: Any?, msg: String?) : this(
        if ((seen and 1) == 0) 0 else code,
        if ((seen and 2) == 0) "ok" else msg as String,
        if ((seen and 4) == 0) null else data as T?
    )

    /**
     * The text names the class "Success", not SuccessResponse.
     */
    override fun toString(): String = "Success(code=" + code + ", msg=" + msg + ", data=" + data + ")"

    /**
     * Supplies SuccessResponse.serializer(valueSerializer), which the parser wraps with nullable.
     */
    public companion object : SuccessResponseCompanion()
}
