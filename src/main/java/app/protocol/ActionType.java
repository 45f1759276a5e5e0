package app.protocol;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import kotlin.reflect.KClass;

/**
 * The case order is the numbering: 0 is ACTION_TYPE_ECHO_REQUEST and 22 is
 * ACTION_TYPE_ACQUIRE_SYSTEM_INFO, one constant per value.
 */
public final class ActionType extends EnumAdapter {
    public ActionType(KClass enumType, Syntax syntax, WireEnum enumConstant) {
        super(enumType, syntax, enumConstant);
    }

    // Maps a wire value to its constant, or null when unknown.
    @Override
    public final WireEnum fromValue(int value) {
        switch (value) {
            // Echo request and response take 0 and 1, so 0 is a real action here, not an unknown
            // marker.
            case 0:
                return ActionTypeConstants.ACTION_TYPE_ECHO_REQUEST;
            case 1:
                return ActionTypeConstants.ACTION_TYPE_ECHO_RESPONSE;
            case 2:
                return ActionTypeConstants.ACTION_TYPE_SHOW_DESKTOP;
            case 3:
                return ActionTypeConstants.ACTION_TYPE_SHOW_WINDOWS;
            case 4:
                return ActionTypeConstants.ACTION_TYPE_CAPTURE_DESKTOP;
            case 5:
                return ActionTypeConstants.ACTION_TYPE_CAPTURE_WINDOW;
            case 6:
                return ActionTypeConstants.ACTION_TYPE_CAPTURE_MUMU;
            case 7:
                return ActionTypeConstants.ACTION_TYPE_STOP_CAPTURE;
            case 8:
                return ActionTypeConstants.ACTION_TYPE_RESTART_CAPTURE;
            case 9:
                return ActionTypeConstants.ACTION_TYPE_REBOOT_SYSTEM;
            case 10:
                return ActionTypeConstants.ACTION_TYPE_LOCK_SYSTEM;
            case 11:
                return ActionTypeConstants.ACTION_TYPE_KEY_TOGGLE;
            case 12:
                return ActionTypeConstants.ACTION_TYPE_SHUTDOWN_SYSTEM;
            case 13:
                return ActionTypeConstants.ACTION_TYPE_SHOW_TASKMGR;
            case 14:
                return ActionTypeConstants.ACTION_TYPE_MUTE_SYSTEM;
            case 15:
                return ActionTypeConstants.ACTION_TYPE_AUTO_UNLOCK_SYSTEM;
            case 16:
                return ActionTypeConstants.ACTION_TYPE_MUTE_RESTORE;
            case 17:
                return ActionTypeConstants.ACTION_TYPE_MUTE_PERMANENT;
            case 18:
                return ActionTypeConstants.ACTION_TYPE_MUTE_TEMPORARY;
            case 19:
                return ActionTypeConstants.ACTION_TYPE_SET_AUTO_LOCK;
            case 20:
                return ActionTypeConstants.ACTION_TYPE_STOP_ACQUIRE_UPDATE;
            case 21:
                return ActionTypeConstants.ACTION_TYPE_QUIT_CAPTURE;
            case 22:
                return ActionTypeConstants.ACTION_TYPE_ACQUIRE_SYSTEM_INFO;
            // Negative values and 23 upward return null; a newly added action needs its own case
            // before it can be decoded here.
            default:
                return null;
        }
    }
}
