package device.service

// Library-internal cases of ForwardingObserver (kind 1: the served Compose runtime-livedata
// observeAsState observer; kind 4 and the last branch: shrunk library observers); no app code
// constructs these kinds. Kept out of the build (see out-of-build.txt).

import androidx.lifecycle.Observer

class ForwardingObserverLibraryCases(private val kind: Int, private val target: Any) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> (target as androidx.compose.runtime.MutableState<Any?>).setValue(value)
            4 -> ((target as Bd.w_2) as Bd.v_2).d(value)
            else -> (target as u.s_2).j(value)
        }
    }
}
