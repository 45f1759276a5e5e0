package app.action

/**
 * The outcome the remote PC reports in a reply's error code (the virtual-mouse switch's
 * errorCode): 0 is success; any code this build does not know is read as [ERROR] (also named
 * [Unknown]). The codes of NO_CHANGE, NO_ADMIN and NO_PERMISSION are this build's reading of the
 * reply (the PC already in the asked state, no administrator rights, no permission to install the
 * device); the stand-in PC answers 0.
 */
enum class ResultCode(val code: Int) {
    SUCCESS(0),
    NO_CHANGE(1),
    NO_ADMIN(2),
    NO_PERMISSION(3),
    ERROR(-1);

    companion object {
        /** The outcome of a code this build does not know. */
        val Unknown: ResultCode
            get() = ERROR
    }
}
