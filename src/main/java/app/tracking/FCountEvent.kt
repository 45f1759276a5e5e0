/*
 * One counted event; its parameters travel as a single string, and the originating timestamp may
 * be absent.
 */
package app.tracking

data class FCountEvent(
    val uuid: String,
    val appKey: String,
    val eventName: String,
    val eventParams: String,
    val originatingTimeStamp: Long?,
)
