package editname

import androidx.navigation.NavController
import com.ixsavo.app.R

/**
 * Opens one device page of the in-session toolbar from the external-devices page: [kind] 1 the
 * gamepads, 2 the keyboards, 3 the mice.
 */
class NavigateLambda(private val nav: NavController, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> nav.navigate(R.id.gamepadManagerFragment)
            2 -> nav.navigate(R.id.keyboardManagerFragment)
            3 -> nav.navigate(R.id.mouseManagerFragment)
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
