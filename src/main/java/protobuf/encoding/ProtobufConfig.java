/*
 * Plain object implementing the Protobuf annotation type, so a field descriptor's property map can
 * carry a field tag; the encoder reads tag from it to build each field key. Equality and hash
 * depend only on tag, because the encoding part is always IntEncoding.DEFAULT.
 */
package protobuf.encoding;

public final class ProtobufConfig implements Protobuf {
    public final int tag;

    public ProtobufConfig(int tag) {
        this.tag = tag;
    }

    @Override
    public Class annotationType() {
        return Protobuf.class;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Protobuf)) {
            return false;
        }
        ProtobufConfig protobuf = (ProtobufConfig) ((Protobuf) o);
        return tag == protobuf.tag && IntEncoding.DEFAULT.equals(IntEncoding.DEFAULT);
    }

    @Override
    public int hashCode() {
        return (tag ^ 0xde0d66) + (IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + tag + "intEncoding=" + IntEncoding.DEFAULT + ")";
    }
}
