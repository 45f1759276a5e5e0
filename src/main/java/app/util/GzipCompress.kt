package app.util

import okio.Buffer
import okio.ByteString
import okio.GzipSink
import okio.buffer

/**
 * The bytes packed with gzip, as the remote side expects for file lists sent in one field.
 */
fun ByteString.gzipCompress(): ByteString {
    val out = Buffer()
    GzipSink(out).buffer().use { it.write(this) }
    return out.readByteString()
}
