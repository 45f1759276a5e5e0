package app.protocol

import com.squareup.wire.ProtoWriter
import okio.Buffer
import okio.ByteString.Companion.decodeHex
import okio.ByteString.Companion.toByteString
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

/** The control protocol carries the remote screen's resolution as a Wire message. */
class ScreenResolutionAdapterTest {

    @Test
    fun resolutionRoundTripsAndMatchesItsEncodedSize() {
        val value = ScreenResolution(1920, 1080)
        val bytes = ScreenResolution.ADAPTER.encode(value)
        // Field 1 (varint) 1920, then field 2 (varint) 1080.
        assertEquals("08800f10b808", bytes.toByteString().hex())
        assertEquals(bytes.size, ScreenResolution.ADAPTER.encodedSize(value))
        assertEquals(value, ScreenResolution.ADAPTER.decode(bytes))
        // The forward writer lays down the same bytes as the reverse one behind encode().
        val forward = Buffer().also { ScreenResolution.ADAPTER.encode(ProtoWriter(it), value) }
        assertArrayEquals(bytes, forward.readByteArray())
    }

    @Test
    fun zeroFieldsAreSkippedAndUnknownFieldsKept() {
        assertEquals(0, ScreenResolution.ADAPTER.encode(ScreenResolution(0, 0)).size)
        // Field 9 (varint 5) is unknown to this message: it is kept and written back.
        val decoded = ScreenResolution.ADAPTER.decode("08800f4805".decodeHex())
        assertEquals(1920, decoded.width)
        assertEquals(0, decoded.height)
        assertEquals("08800f4805", ScreenResolution.ADAPTER.encodeByteString(decoded).hex())
    }
}
