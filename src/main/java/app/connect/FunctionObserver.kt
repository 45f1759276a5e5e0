/*
 * Adapts any one of many one-argument callback types into a LiveData Observer that also exposes
 * the wrapped callback through FunctionAdapter. Each constructor stores the callback in function
 * and records an integer kind for its type. getFunctionDelegate and onChanged then switch on that
 * kind to cast the stored callback back to its type, and either return it or invoke it with the
 * emitted value. Equality and hashing go through the delegate, so two wrappers around the same
 * callback match.
 */
package app.connect

import kotlin.jvm.internal.FunctionAdapter
import androidx.lifecycle.Observer
import app.allavio.HeaderClickListener
import app.device.ui.DeviceAppManageCallback
import app.device.ui.PickerCallback
import app.device2.PageCallback
import app.dispatch2.CallbackDispatcher
import app.ui.dispatch3.SwitchLambda as SwitchLambda_3
import app.home.callbacks.DeviceListCallback
import app.home.callbacks.ProfileClickHandler
import app.lambdas.SwitchLambda
import app.ui.callbacks.DispatchLambda
import app.ui.callbacks.VKEditCallback
import app.ui.callbacks.VKPickCallback
import app.ui.dispatch2.ActionDispatcher
import app.ui.lambda.UiLambdaDispatcher
import app.ui.settings.GamepadListObserver
import app.ui.dispatch.DeviceListUpdater
import app.device.detail.DeviceDetailLambda
import app.device.detail.DeviceStatusHandler
import app.dispatch2.DispatchFunction1
import app.allavio.ClickHandler
import app.coroutine.MultiLambda

/**
 * Both interfaces are implemented together because equals requires the other object to be both an
 * Observer and a FunctionAdapter before it compares delegates.
 */
class FunctionObserver : 
    Observer<Any?>, FunctionAdapter {
    // Tells which of the wrapped callback types [function] holds
    val kind: Int
    /**
     * Holds the wrapped callback as a generic one-argument function. Every constructor assigns it
     * once together with kind, and neither changes afterwards.
     */
    val function: Function1<*, *>

    /**
     * CallbackDispatcher is accepted by three overloads. The Byte and Char markers of the next two
     * are never read and only pick the overload, giving kind 0 here and kinds 1 and 4 there.
     */
    constructor(function: CallbackDispatcher) {
        kind = 0
        this.function = function
    }

    constructor(function: CallbackDispatcher, marker: Byte) {
        kind = 1
        this.function = function
    }

    constructor(function: CallbackDispatcher, marker: Char) {
        kind = 4
        this.function = function
    }

    constructor(function: DeviceAppManageCallback) {
        kind = 2
        this.function = function
    }

    constructor(function: PickerCallback) {
        kind = 3
        this.function = function
    }

    constructor(function: DeviceListUpdater) {
        kind = 5
        this.function = function
    }

    constructor(function: DeviceDetailLambda) {
        kind = 6
        this.function = function
    }

    constructor(function: DispatchFunction1) {
        kind = 8
        this.function = function
    }

    /**
     * UiLambdaDispatcher has six overloads, this one and the next five, which differ only in their
     * unread marker and flag parameter types. They give kinds 9, 10, 21, 15, 19 and 20 in that
     * order.
     */
    constructor(function: UiLambdaDispatcher) {
        kind = 9
        this.function = function
    }

    constructor(function: UiLambdaDispatcher, marker: Byte) {
        kind = 10
        this.function = function
    }

    constructor(function: UiLambdaDispatcher, marker: Byte, flag: Boolean) {
        kind = 21
        this.function = function
    }

    constructor(function: UiLambdaDispatcher, marker: Char) {
        kind = 15
        this.function = function
    }

    constructor(function: UiLambdaDispatcher, marker: Int) {
        kind = 19
        this.function = function
    }

    constructor(function: UiLambdaDispatcher, marker: Short) {
        kind = 20
        this.function = function
    }

    constructor(function: ActionDispatcher) {
        kind = 23
        this.function = function
    }

    constructor(function: DeviceStatusHandler) {
        kind = 7
        this.function = function
    }

    constructor(function: ProfileClickHandler) {
        kind = 11
        this.function = function
    }

    constructor(function: DeviceListCallback) {
        kind = 12
        this.function = function
    }

    constructor(function: GamepadListObserver) {
        kind = 13
        this.function = function
    }

    constructor(function: ClickHandler) {
        kind = 14
        this.function = function
    }

    constructor(function: HeaderClickListener) {
        kind = 17
        this.function = function
    }

    constructor(function: SwitchLambda) {
        kind = 27
        this.function = function
    }

    constructor(function: MultiLambda) {
        kind = 28
        this.function = function
    }

    constructor(function: VKEditCallback) {
        kind = 22
        this.function = function
    }

    constructor(function: VKPickCallback) {
        kind = 24
        this.function = function
    }

    constructor(function: app.allavio.LaggingHintHandler) {
        kind = 16
        this.function = function
    }

    constructor(function: DispatchLambda) {
        kind = 25
        this.function = function
    }

    /**
     * PageCallback is the only wrapped type whose argument onChanged casts to Int before the call.
     */
    constructor(function: PageCallback) {
        kind = 26
        this.function = function
    }

    /**
     * Kind 29 has no case of its own and is handled by the else branch of both when blocks. No
     * constructor sets 18, so that number maps to no type.
     */
    constructor(function: SwitchLambda_3) {
        kind = 29
        this.function = function
    }

    /**
     * Returns the stored callback cast to the type chosen by kind; for example, kind 13 casts to
     * GamepadListObserver. A new constructor needs a matching case here and in onChanged. A kind
     * left out of either falls through to the SwitchLambda_3 cast, which throws ClassCastException
     * if the stored object is of another type.
     */
    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0 -> function as CallbackDispatcher
        1 -> function as CallbackDispatcher
        2 -> function as DeviceAppManageCallback
        3 -> function as PickerCallback
        4 -> function as CallbackDispatcher
        5 -> function as DeviceListUpdater
        6 -> function as DeviceDetailLambda
        7 -> function as DeviceStatusHandler
        8 -> function as DispatchFunction1
        9 -> function as UiLambdaDispatcher
        10 -> function as UiLambdaDispatcher
        11 -> function as ProfileClickHandler
        12 -> function as DeviceListCallback
        13 -> function as GamepadListObserver
        14 -> function as ClickHandler
        15 -> function as UiLambdaDispatcher
        16 -> function as app.allavio.LaggingHintHandler
        17 -> function as HeaderClickListener
        19 -> function as UiLambdaDispatcher
        20 -> function as UiLambdaDispatcher
        21 -> function as UiLambdaDispatcher
        22 -> function as VKEditCallback
        23 -> function as ActionDispatcher
        24 -> function as VKPickCallback
        25 -> function as DispatchLambda
        26 -> function as PageCallback
        27 -> function as SwitchLambda
        28 -> function as MultiLambda
        else -> function as SwitchLambda_3
    }

    /**
     * Receives each emitted value and passes it, uncast except for kind 26, to the wrapped
     * callback. For kind 5, for example, the DeviceListUpdater gets p exactly as emitted.
     */
    override fun onChanged(p: Any?) {
        when (kind) {
            0 -> (function as CallbackDispatcher).invoke(p)
            1 -> (function as CallbackDispatcher).invoke(p)
            2 -> (function as DeviceAppManageCallback).invoke(p)
            3 -> (function as PickerCallback).invoke(p)
            4 -> (function as CallbackDispatcher).invoke(p)
            5 -> (function as DeviceListUpdater).invoke(p)
            6 -> (function as DeviceDetailLambda).invoke(p)
            7 -> (function as DeviceStatusHandler).invoke(p)
            8 -> (function as DispatchFunction1).invoke(p)
            9 -> (function as UiLambdaDispatcher).invoke(p)
            10 -> (function as UiLambdaDispatcher).invoke(p)
            11 -> (function as ProfileClickHandler).invoke(p)
            12 -> (function as DeviceListCallback).invoke(p)
            13 -> (function as GamepadListObserver).invoke(p)
            14 -> (function as ClickHandler).invoke(p)
            15 -> (function as UiLambdaDispatcher).invoke(p)
            16 -> (function as app.allavio.LaggingHintHandler).invoke(p)
            17 -> (function as HeaderClickListener).invoke(p)
            19 -> (function as UiLambdaDispatcher).invoke(p)
            20 -> (function as UiLambdaDispatcher).invoke(p)
            21 -> (function as UiLambdaDispatcher).invoke(p)
            22 -> (function as VKEditCallback).invoke(p)
            23 -> (function as ActionDispatcher).invoke(p)
            24 -> (function as VKPickCallback).invoke(p)
            25 -> (function as DispatchLambda).invoke(p)
            // The emitted value must be a non-null Int here. A null or any other type makes the
            // cast throw before the callback runs.
            26 -> (function as PageCallback).invoke(p as Int)
            27 -> (function as SwitchLambda).invoke(p)
            28 -> (function as MultiLambda).invoke(p)
            else -> (function as SwitchLambda_3).invoke(p)
        }
    }

    // Equal to any other observer adapter wrapping the same function
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false

    /**
     * Hashes the delegate so hashing agrees with equals. Wrappers built around the same callback
     * object hash alike, whichever same-type overload created them.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
