package app.connect

import app.allavio.LaggingHintHandler
import app.allavio.ViewActionHandler

/**
 * Kinds of [FunctionObserver] whose wrapped callback class does not compile yet (18: ViewActionHandler; 7, DeviceStatusHandler, went back), moved here unchanged with their branches of getFunctionDelegate and onChanged, so
 * that FunctionObserver serves its other kinds (the control center's, among others) meanwhile.
 * Each goes back once its callback class compiles. Kept out of the build (a `keep:` line in
 * out-of-build.txt).
 */
internal abstract class FunctionObserverPendingCases {
    val kind: Int = 0
    val function: Function1<*, *>? = null

    constructor(function: ViewActionHandler) {
        kind = 18
        this.function = function
    }

    fun getFunctionDelegate(): Function<*> = when (kind) {
        18 -> function as ViewActionHandler
        else -> throw IllegalStateException()
    }

    fun onChanged(p: Any?) {
        when (kind) {
            18 -> (function as ViewActionHandler).invoke(p)
        }
    }
}
