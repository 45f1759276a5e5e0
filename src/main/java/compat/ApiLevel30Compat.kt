package compat

import android.view.InputDevice
import android.view.View
import androidx.annotation.RequiresApi

/**
 * Calls that exist only from API 30 on, kept apart so that older devices never load them.
 * Callers check Build.VERSION.SDK_INT >= 30 first.
 */
@RequiresApi(30)
object ApiLevel30Compat {

    /**
     * An input view that forwards pointer and joystick events to the remote side asks for them
     * unbuffered, so each move arrives at once instead of batched per frame.
     */
    @JvmStatic
    fun configure(view: View) {
        view.requestUnbufferedDispatch(InputDevice.SOURCE_CLASS_POINTER or InputDevice.SOURCE_CLASS_JOYSTICK)
    }
}
