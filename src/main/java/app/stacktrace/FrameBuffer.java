/*
 * Plain mutable record of two bytes, two ints, a ByteBuffer and a long timestamp, with no methods
 * or checks.
 */
package app.stacktrace;

import java.nio.ByteBuffer;

public final class FrameBuffer {

    /** channel */
    public byte channel;

    /** type */
    public byte type;

    /** flags */
    public int flags;

    /** length */
    public int length;

    /** buffer */
    public ByteBuffer buffer;

    /** timestampMicros */
    public long timestampMicros;
}
