/*
 * Writes objects in the protobuf wire format to an output stream. Each field's tag comes from the
 * ProtobufConfig held in its FieldDescriptor properties. encodeValue picks the wire type from the
 * value's runtime class and handles strings, bytes, numbers, booleans, enums, collections and maps
 * directly. Other objects go to a registered ObjectEncoder or ValueEncoder, or else to the
 * fallback. Nested messages are written length-delimited by encodeNested, which temporarily
 * replaces the shared out field, so calls on one instance must not interleave.
 */
package protobuf.encoding;


import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;

import defaults.DefaultEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Collections;

public final class ProtobufEncoder implements ObjectEncoderContext {

    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public static final FieldDescriptor KEY_FIELD;
    public static final FieldDescriptor VALUE_FIELD;
    public static final DefaultEncoder mapEncoder;

    static {
        // KEY_FIELD and VALUE_FIELD carry tags 1 and 2, the layout each Map.Entry is written with
        // through mapEncoder in encodeValue.
        HashMap keyProperties = new HashMap<>(Collections.singletonMap(Protobuf.class, new ProtobufConfig(1)));
        KEY_FIELD = new FieldDescriptor("key", Collections.unmodifiableMap(new HashMap<>(keyProperties)));
        HashMap valueProperties = new HashMap<>(Collections.singletonMap(Protobuf.class, new ProtobufConfig(2)));
        VALUE_FIELD = new FieldDescriptor("value", Collections.unmodifiableMap(new HashMap<>(valueProperties)));
        mapEncoder = new DefaultEncoder(1);
    }

    /**
     * Throws EncodingException when the descriptor has no Protobuf property.
     */
    public static int getTag(FieldDescriptor descriptor) {
        Protobuf protobuf = (Protobuf) descriptor.properties.get(Protobuf.class);
        if (protobuf != null) {
            return ((ProtobufConfig) protobuf).tag;
        }
        throw new EncodingException("Field has no @Protobuf config");
    }

    public OutputStream out;
    public final HashMap valueEncoders;
    public final HashMap objectEncoders;
    public final DefaultEncoder fallbackEncoder;
    public final ValueContext context;

    public ProtobufEncoder(
            ByteArrayOutputStream out,
            HashMap objectEncoders,
            HashMap valueEncoders,
            DefaultEncoder fallbackEncoder) {
        this.context = new ValueContext(this);
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        encodeValue(field, value, true);
        return this;
    }

    /**
     * When z is true a zero is omitted. The key is the tag shifted left by 3 with wire type 0; for
     * example, tag 3 with value 5 writes 0x18 then 0x05. Negative ints go through writeVarInt32's
     * unsigned shift, so they take five bytes.
     */
    public void encodeIntField(FieldDescriptor field, int i, boolean z) throws IOException {
        if (!z || i != 0) {
            Protobuf protobuf = (Protobuf) field.properties.get(Protobuf.class);
            if (protobuf == null) {
                throw new EncodingException("Field has no @Protobuf config");
            }
            writeVarInt32(((ProtobufConfig) protobuf).tag << 3);
            writeVarInt32(i);
        }
    }

    public void encodeValue(FieldDescriptor descriptor, Object value, boolean b) throws IOException {
        // Null is skipped whatever b is.
        if (value == null) {
            return;
        }
        if ((value instanceof CharSequence)) {
            CharSequence charSequence = (CharSequence)value;
            if (!b || charSequence.length() != 0) {
                // Wire type 2 writes the key, the UTF-8 byte count and then the bytes; the count
                // is of bytes, not chars, so "é" gives length 2.
                writeVarInt32(2 | getTag(descriptor) << 3);
                byte[] bytes = charSequence.toString().getBytes(UTF_8);
                writeVarInt32(bytes.length);
                out.write(bytes);
            }
        } else if ((value instanceof Collection)) {
            // Each element is written as its own field with the same tag, with b false so that
            // zero or empty elements are still written.
            Iterator it = ((Collection) value).iterator();
            while (it.hasNext()) {
                encodeValue(descriptor, it.next(), false);
            }
        } else {
            boolean isMap = (value instanceof Map);
            if (isMap) {
                // Each entry becomes a nested message with key tag 1 and value tag 2, written even
                // when it encodes to nothing because b is false.
                Iterator it2 = ((Map) value).entrySet().iterator();
                while (it2.hasNext()) {
                    encodeNested(mapEncoder, descriptor, (Map.Entry) it2.next(), false);
                }
            } else if ((value instanceof Double)) {
                double d = ((Double) value).doubleValue();
                if (!b || d != 0.0d) {
                    // Wire type 1 is followed by 8 little-endian bytes; tag 1 gives key 0x09.
                    writeVarInt32(1 | getTag(descriptor) << 3);
                    out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(d).array());
                }
            } else if ((value instanceof Float)) {
                float f = ((Float) value).floatValue();
                if (!b || f != 0.0f) {
                    // Wire type 5 is followed by 4 little-endian bytes.
                    writeVarInt32(getTag(descriptor) << 3 | 5);
                    out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(f).array());
                }
            } else if ((value instanceof Number)) {
                // Any other Number, Integer and Long included, is widened to long and written as a
                // varint with wire type 0, so a negative value takes ten bytes.
                long number = ((Number) value).longValue();
                if (!b || number != 0) {
                    Protobuf protobuf = (Protobuf) descriptor.properties.get(Protobuf.class);
                    if (protobuf != null) {
                        writeVarInt32(((ProtobufConfig) protobuf).tag << 3);
                        writeVarInt64(number);
                    } else {
                        throw new EncodingException("Field has no @Protobuf config");
                    }
                }
            } else if ((value instanceof Boolean)) {
                // Booleans become varint 1 or 0; false is dropped when b is true.
                encodeIntField(descriptor, ((Boolean) value).booleanValue() ? 1 : 0, b);
                return;
            } else {
                boolean isByteArray = (value instanceof byte[]);
                if (isByteArray) {
                    byte[] encodedData = (byte[]) value;
                    if (!b || encodedData.length != 0) {
                        writeVarInt32(getTag(descriptor) << 3 | 2);
                        writeVarInt32(encodedData.length);
                        out.write(encodedData);
                    }
                } else {
                    // The lookup uses the exact runtime class, so subclasses of a registered type
                    // fall through to the later branches.
                    ObjectEncoder objectEncoder = (ObjectEncoder) objectEncoders.get(value.getClass());
                    if (objectEncoder != null) {
                        encodeNested(objectEncoder, descriptor, value, b);
                    } else {
                        ValueEncoder valueEncoder = (ValueEncoder) valueEncoders.get(value.getClass());
                        if (valueEncoder != null) {
                            // The one shared ValueContext is reset before each use (encoded
                            // cleared, field and skipDefault set), so its state reflects this
                            // field and not the previous one.
                            ValueContext valueContext = context;
                            valueContext.encoded = false;
                            valueContext.field = descriptor;
                            valueContext.skipDefault = b;
                            valueEncoder.encode(value, valueContext);
                        } else {
                            boolean isEncodingEnum = value instanceof ProtoEnum;
                            if (isEncodingEnum) {
                                // Enums always skip zero here, regardless of b: a ProtoEnum uses
                                // its own number, and other enums use their ordinal.
                                encodeIntField(descriptor, ((ProtoEnum) value).getNumber(), true);
                            } else if ((value instanceof Enum)) {
                                encodeIntField(descriptor, ((Enum) value).ordinal(), true);
                            } else {
                                // Objects with no registered encoder are written as nested
                                // messages by fallbackEncoder.
                                encodeNested(fallbackEncoder, descriptor, value, b);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor descriptor, long value) throws IOException {
        // A zero long is always skipped on this path.
        if (value == 0) {
            return this;
        }
        Protobuf protobuf = (Protobuf) descriptor.properties.get(Protobuf.class);
        if (protobuf != null) {
            writeVarInt32(((ProtobufConfig) protobuf).tag << 3);
            writeVarInt64(value);
        } else {
            throw new EncodingException("Field has no @Protobuf config");
        }
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        encodeIntField(field, value, true);
        return this;
    }

    // Encodes the object once into a counting stream to learn its length, then writes it length-delimited.
    public void encodeNested(
            ObjectEncoder objectEncoder,
            FieldDescriptor descriptor,
            Object value,
            boolean b) throws IOException {
        CountingOutputStream countingOutputStream = new CountingOutputStream();
        countingOutputStream.count = 0;
        long virtualSize;
        try {
            OutputStream realOutputStream = this.out;
            this.out = countingOutputStream;

            try {
                objectEncoder.encode(value, this);
                // out is restored on both success and failure, so a throwing encoder never leaves
                // later writes going to the counter.
                this.out = realOutputStream;
                virtualSize = countingOutputStream.count;
            } catch (Throwable encodeError) {
                this.out = realOutputStream;
                throw encodeError;
            }
        } catch (Throwable error) {
            try {
                countingOutputStream.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }

            throw error;
        }

        countingOutputStream.close();
        // The field is dropped only when b is true and the object encodes to zero bytes. Otherwise
        // the key, the counted length and a second real encoding follow, so the encoder must
        // produce the same bytes both times or the length will not match.
        if (!b || virtualSize != 0) {
            writeVarInt32((getTag(descriptor) << 3) | 2);
            writeVarInt64(virtualSize);
            objectEncoder.encode(value, this);
        }
    }

    // Base-128 varint, low groups first.
    public void writeVarInt32(int varint) throws IOException {

        // For example, 300 (0x12C) writes 0xAC then 0x02. The unsigned shift lets negative values
        // reach zero, giving five bytes.
        while ((varint & ~0x7F) != 0) {
            this.out.write((varint & 0x7f) | 0x80);
            varint >>>= 7;
        }

        this.out.write(varint & 0x7f);
    }

    public void writeVarInt64(long varint) throws IOException {
        // Uses the same scheme on 64 bits; the int cast keeps the low bits, and the 0x7f mask
        // reduces them to one 7-bit group.
        for (; (~0x7F & varint) != 0; varint >>>= 7) {
            this.out.write((((int) varint) & 0x7f) | 0x80);
        }

        this.out.write(((int) varint) & 0x7F);
    }
}
