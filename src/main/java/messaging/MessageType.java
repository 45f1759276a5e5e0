/*
 * Message kinds, each constant carrying the integer number getValue returns for protobuf encoding.
 */
package messaging;

import protobuf.encoding.ProtoEnum;

public enum MessageType implements ProtoEnum {

    UNKNOWN(0),
    DATA_MESSAGE(1),
    TOPIC(2),
    DISPLAY_NOTIFICATION(3);

    public final int value;

    MessageType(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return value;
    }
}
