package app.connect

import app.ui.dispatch.DeviceListUpdater
import app.device.detail.DeviceDetailLambda
import app.device.detail.DeviceStatusHandler
import app.dispatch2.DispatchFunction1
import app.allavio.ClickHandler
import app.allavio.LaggingHintHandler
import app.allavio.ViewActionHandler
import app.coroutine.MultiLambda

/**
 * Kinds of [FunctionObserver] whose wrapped callback class does not compile yet (5, 6, 7, 8,
 * 14, 16, 18, 28: DeviceListUpdater, DeviceDetailLambda,
 * DeviceStatusHandler, DispatchFunction1, ClickHandler, LaggingHintHandler, ViewActionHandler,
 * MultiLambda), moved here unchanged with their branches of getFunctionDelegate and onChanged, so
 * that FunctionObserver serves its other kinds (the control center's, among others) meanwhile.
 * Each goes back once its callback class compiles. Kept out of the build (a `keep:` line in
 * out-of-build.txt).
 */
internal abstract class FunctionObserverPendingCases {
    val kind: Int = 0
    val function: Function1<*, *>? = null

    constructor(function: DeviceListUpdater) {
        kind = 5
        this.function = function
    }

    constructor(function: DeviceDetailLambda) {
        kind = 6
        this.function = function
    }

    constructor(function: DeviceStatusHandler) {
        kind = 7
        this.function = function
    }

    constructor(function: DispatchFunction1) {
        kind = 8
        this.function = function
    }

    constructor(function: ClickHandler) {
        kind = 14
        this.function = function
    }

    constructor(function: ViewActionHandler) {
        kind = 18
        this.function = function
    }

    constructor(function: MultiLambda) {
        kind = 28
        this.function = function
    }

    fun getFunctionDelegate(): Function<*> = when (kind) {
        5 -> function as DeviceListUpdater
        6 -> function as DeviceDetailLambda
        7 -> function as DeviceStatusHandler
        8 -> function as DispatchFunction1
        14 -> function as ClickHandler
        18 -> function as ViewActionHandler
        28 -> function as MultiLambda
        else -> throw IllegalStateException()
    }

    fun onChanged(p: Any?) {
        when (kind) {
            5 -> (function as DeviceListUpdater).invoke(p)
            6 -> (function as DeviceDetailLambda).invoke(p)
            7 -> (function as DeviceStatusHandler).invoke(p)
            8 -> (function as DispatchFunction1).invoke(p)
            14 -> (function as ClickHandler).invoke(p)
            18 -> (function as ViewActionHandler).invoke(p)
            28 -> (function as MultiLambda).invoke(p)
        }
    }
}
