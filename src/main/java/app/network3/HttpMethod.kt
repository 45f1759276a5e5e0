package app.network3

/** The HTTP methods the API uses; [value] is the method name sent on the wire and signed. */
enum class HttpMethod(val value: String) {
    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    DELETE("DELETE"),
}
