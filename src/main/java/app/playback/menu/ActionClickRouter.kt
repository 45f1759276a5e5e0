package app.playback.menu

import android.view.View
import app.ui.settings.ControlCenterActionLambda
import com.google.firebase.messaging.u_2

/**
 * index 0, 1 and 2 run owner's d, e and i_2, and any other index runs v; a null slot is skipped.
 */
class ActionClickRouter(
    val owner: u_2,
    val index: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (index) {
            0 -> (owner.d as ControlCenterActionLambda?)?.invoke()
            1 -> (owner.e as ControlCenterActionLambda?)?.invoke()
            2 -> (owner.i_2 as ControlCenterActionLambda?)?.invoke()
            else -> (owner.v as ControlCenterActionLambda?)?.invoke()
        }
    }
}
