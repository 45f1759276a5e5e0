/*
 * Part of the stand-in Compose runtime (see Composer.kt): rememberScrollState() and
 * Modifier.verticalScroll(state, enabled) as compiled-form bodies call them. The ScrollState is kept
 * in a remembered slot of the calling group; the modifier is the real one.
 */
package app.state

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier

object Scrolls {
    /** rememberScrollState(): one ScrollState per place, starting at the top. */
    @JvmStatic
    fun rememberScroll(composer: Composer): ScrollState {
        val kept = composer.rememberedValue()
        if (kept is ScrollState) return kept
        return ScrollState(0).also { composer.updateRememberedValue(it) }
    }

    /** Modifier.verticalScroll(state, enabled). */
    @JvmStatic
    fun vertical(modifier: Modifier, state: ScrollState, enabled: Boolean): Modifier = modifier.verticalScroll(state, enabled)
}
