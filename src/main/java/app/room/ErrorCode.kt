package app.room

/** Why an RPC to the remote side failed. */
enum class ErrorCode {
    /** The reply arrived but was not the message the request expects. */
    PARSED_ERROR,

    /** No reply arrived in time. */
    TIME_OUT,

    /** The request was dropped before its reply, for example when the connection closed. */
    CANCELLED,

    /** The remote side does not offer this request. */
    REMOTE_NOT_SUPPORT,
}
