/*
 * Packs several zero-argument actions into one Function0: a constructor stores a selector and a
 * target, and invoke casts the target to the type that selector expects, then makes one call on
 * it. Branches that only act return Unit, while the others return the fetched value.
 */
package app.dispatch3

import kotlinx.coroutines.cancel
import flags.FlagSetter
import lambdas.CallbackHolder
import kotlin.jvm.internal.Lambda as LambdaBase
import platform.PlatformHost
import platform.ScopeHolder
import scroll.ScrollHost
import sessions.Session
import theme.ThemeHolder
import theme.ThemeState

class SwitchFunction0 : LambdaBase<Any?>, Function0<Any?> {

    @JvmField
    val id: Int

    @JvmField
    val target: Any?

    constructor(id: Int, target: Any?) : super(0) {
        this.id = id
        this.target = target
    }

    /**
     * Any Function0 that is not also a kotlin.jvm.internal.Lambda fails this cast with
     * ClassCastException at construction.
     */
    constructor(function: Function0<*>) : super(0) {
        id = 16
        target = function as LambdaBase<*>
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // A target whose type does not fit its selector throws ClassCastException here, not when
        // the object is built.
        return when (id) {
            9 -> (target as Session).component.container.provider.get()
            12 -> {
                (target as ScrollHost).refresh()
                Unit
            }
            14 -> {
                (target as FlagSetter).setEnabled(true)
                Unit
            }
            16 -> {
                ((target as LambdaBase<*>) as Function0<*>).invoke()
                Unit
            }
            19 -> (target as ThemeHolder).current
            20 -> (target as ThemeState).resolve()
            26 -> {
                (target as ScopeHolder).scope.cancel(null)
                Unit
            }
            27 -> {
                // This branch only checks the cast and makes no call.
                target as PlatformHost
                Unit
            }
            else -> {
                ((target as CallbackHolder).callback as Function0<*>).invoke()
                Unit
            }
        }
    }
}
