package initializers

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * The first value of a saved state of the real-name dialog; [kind] says which: 23 the flag that the
 * check succeeded, 24 the name, 25 the ID number, 26 the flag that the check failed, 27 the
 * measured height of the form in px.
 */
class StateInitializer(private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        23, 26 -> mutableStateOf(false)
        24, 25 -> mutableStateOf("")
        27 -> mutableIntStateOf(0)
        else -> throw IllegalArgumentException("no state of kind $kind")
    }
}
