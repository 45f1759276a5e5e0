package app.reader

import java.io.Closeable
import java.io.RandomAccessFile

/**
 * Reads the numbers of a log file's record headers from [file], a RandomAccessFile, in the byte
 * order the log writer uses (little-endian); closing the reader closes the file.
 */
class BinaryFileReader : Closeable {
    @JvmField var file: Any? = null

    private val raf: RandomAccessFile get() = file as RandomAccessFile

    fun readInt(): Int = Integer.reverseBytes(raf.readInt())

    fun readShort(): Short = java.lang.Short.reverseBytes(raf.readShort())

    /** Fills [buffer] from the current position; fewer bytes are read at the end of the file. */
    fun read(buffer: ByteArray): Int = raf.read(buffer)

    override fun close() {
        (file as? Closeable)?.close()
    }
}
