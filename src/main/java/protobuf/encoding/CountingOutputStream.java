/*
 * count grows by one for each single byte and by the array or slice length for bulk writes.
 */
package protobuf.encoding;

import java.io.OutputStream;

// Discards everything written and only counts the bytes.
public final class CountingOutputStream extends OutputStream {
    public long count;

    @Override
    public void write(int b) {
        count++;
    }

    @Override
    public void write(byte[] bytes) {
        count += bytes.length;
    }

    @Override
    public void write(byte[] bytes, int offset, int length) {
        // The last test catches offset plus length overflowing int.
        if (offset < 0 || offset > bytes.length || length < 0 || (offset + length) > bytes.length || (offset + length) < 0) {
            throw new IndexOutOfBoundsException();
        }
        count += length;
    }
}
