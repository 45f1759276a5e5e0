/*
 * Event kinds of a message, each carrying the integer number getValue reports for protobuf
 * encoding.
 */
package messaging;

import protobuf.encoding.ProtoEnum;

public enum MessageEvent implements ProtoEnum {

    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    public final int value;

    MessageEvent(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return value;
    }
}
