package app.key;

import java.nio.ByteBuffer;

/**
 * Equality and hash depend on the buffer's remaining bytes, so its position and contents must not
 * change while this key is held in a map.
 */
public final class BufferKey {

    public final ByteBuffer buffer;
    public final Long sequence;

    public BufferKey(ByteBuffer buffer, Long sequence) {
        this.buffer = buffer;
        this.sequence = sequence;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BufferKey.class != o.getClass()) return false;
        final BufferKey bufferKey = (BufferKey) o;
        return this.buffer.equals(bufferKey.buffer) && this.sequence.equals(bufferKey.sequence);
    }

    @Override
    public final int hashCode() {
        return (this.buffer.hashCode() + 31) * 31 + this.sequence.hashCode();
    }
}
