/*
 * Target platforms of a message, each paired with the integer getValue returns for encoding.
 */
package messaging;

import protobuf.encoding.ProtoEnum;

public enum TargetPlatform implements ProtoEnum {

    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final int value;

    TargetPlatform(int value) {
        this.value = value;
    }

    @Override
    public final int getValue() {
        return value;
    }
}
