package app.ui.callbacks

import util.Util
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Reader
import java.io.IOException

/**
 * Library-internal case of [ViewModelLazyInit], moved here unchanged with its constructor: case 8 is
 * OkHttp's HTTP/2 frame-reading loop (Http2Connection's reader runnable), which the served OkHttp jar
 * holds itself; no app code constructs it. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class ViewModelLazyInitLibraryCases {
    /**
     * This constructor always selects case 8, the frame-reading loop, with the connection as owner
     * and the reader as receiver.
     */
    constructor(connection: Http2Connection?, reader: Http2Reader) {
        caseIndex = 8
        owner = connection
        receiver = reader
    }

    fun invoke(): Any? = when(caseIndex) {
        8 -> {
            val connection = owner as Http2Connection
            val reader = receiver as Http2Reader
            // Reads frames until the stream ends, then closes the connection with codes matching the outcome
            var connectionErrorCode = ErrorCode.INTERNAL_ERROR
            var streamErrorCode = ErrorCode.INTERNAL_ERROR
            var cause: IOException? = null
            try {
                // Passing true demands a SETTINGS frame first. A false result means the peer ended
                // the stream before sending one.
                if (!reader.readFrame(true, this)) {
                    throw IOException("Required SETTINGS preface not received")
                }
                // The loop body is empty because each readFrame call does its own work. The loop
                // stops when readFrame returns false at end of stream.
                while (reader.readFrame(false, this)) {
                }

                // On a normal end of stream the connection is closed without error, and any
                // streams still open are cancelled.
                connectionErrorCode = ErrorCode.NO_ERROR
                streamErrorCode = ErrorCode.CANCEL
            } catch (e: IOException) {
                cause = e
                // Any read failure, including a missing preface, is reported as a protocol error
                // on both the connection and its streams.
                connectionErrorCode = ErrorCode.PROTOCOL_ERROR
                streamErrorCode = ErrorCode.PROTOCOL_ERROR
            } finally {
                // This runs on every path, so the connection is always closed before the reader.
                connection.close(connectionErrorCode, streamErrorCode, cause)
                // The close is done quietly so that a failure here cannot replace an exception
                // already in flight.
                Util.closeQuietly(reader)
            }
            Unit
        }
        else -> throw IllegalArgumentException()
    }
}
