package app.keyboard

/**
 * A gamepad control. [mask] is the button's bit in the pressed-buttons word sent to the remote PC
 * (XInput layout); triggers, sticks and buttons without a bit of their own have none.
 */
enum class GamepadButton(val mask: Int?) {
    DPAD_UP(0x0001),
    DPAD_DOWN(0x0002),
    DPAD_LEFT(0x0004),
    DPAD_RIGHT(0x0008),
    BTN_START(0x0010),
    BTN_SELECT(0x0020),
    BTN_THUMB_L(0x0040),
    BTN_THUMB_R(0x0080),
    BTN_LB(0x0100),
    BTN_RB(0x0200),
    BTN_GUIDE(0x0400),
    BTN_A(0x1000),
    BTN_B(0x2000),
    BTN_X(0x4000),
    BTN_Y(0x8000),
    BTN_L2(null),
    BTN_R2(null),
    TRIGGER_L(null),
    TRIGGER_R(null),
    JOYSTICK_L(null),
    JOYSTICK_R(null),
    BTN_UNKNOWN(null),
}
