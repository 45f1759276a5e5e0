package app.dispatch2

import androidx.compose.foundation.layout.BoxScope as BaseTopBarScope
import webview.showLoadingOverlay

// Several three-argument lambdas in one class: kind selects the body, target is the captured value.
class SwitchLambda(val kind: Int, val target: Any?) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * kind picks the branch and the casts below; a target or argument of the wrong type for that
     * kind throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            7 -> {
                val topBarScope = p1 as BaseTopBarScope
                val composer = p2 as app.state.Composer
                var flags = p3 as Int

                if ((flags and 6) == 0) {
                    flags = flags or if (composer.f(topBarScope)) 4 else 2
                }
                if (composer.N((flags and 1), ((flags and 0x13) != 18))) {
                    val symbolCtx = target as androidx.compose.runtime.MutableState<Any?>
                    // The flag passed is the negation of the state value, which must be a Boolean.
                    val loading = !(symbolCtx.value as Boolean); app.state.RealContent.emit(composer) { with(topBarScope) { showLoadingOverlay(loading) } }
                } else {
                    composer.Q()
                }
                return Unit
            }
            8 -> {
                // s6emu: an emulator row of the emulator page asks for its snapshot (the list
                // adapter's onLoadSnapshot); p1 is the row's emulator or its VM index, p2 and p3
                // are not used. target is the page's request for one emulator's snapshot
                // (ScreenManageEmulatorFragment.refreshEmulator), called with that VM index.
                val vmIndex = (p1 as? app.emulator.EmulatorInstance)?.vmIndex ?: (p1 as Int)
                (target as (Int) -> Unit).invoke(vmIndex)
                return Unit
            }
            else -> throw IllegalArgumentException("Unknown kind: " + kind)
        }
    }
}
