package app.permission

/** Where a runtime permission stands after a check or a request. */
enum class PermissionState {
    GRANTED,

    /** Refused, but the system will still show the request again. */
    DENIED,

    /** Refused for good ("don't ask again"); only the app's system settings can grant it now. */
    PERMANENT_DENIED,
}
