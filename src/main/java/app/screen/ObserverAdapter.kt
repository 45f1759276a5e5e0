package app.screen

import androidx.lifecycle.Observer

/**
 * Observes a LiveData with a plain function: every change is handed to [function] as it is.
 * [kind] only records which of the screen's callback kinds the function is.
 */
class ObserverAdapter(val kind: Int, val function: Function1<*, *>) : Observer<Any?> {

    constructor(function: Function1<*, *>) : this(0, function)

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        (function as (Any?) -> Any?).invoke(value)
    }
}
