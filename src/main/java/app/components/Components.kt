package app.components

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import app.controls.TopBar
import app.controls.cachedLambda
import app.state.ComposableLambda
import app.state.Composer
import app.state.Scrolls

/** The app's screen parts in compiled form (explicit composer and `changed` arguments), on the stand-in runtime. */
object Components {
    /**
     * The app's top bar with [title] and a back arrow that runs [onBack]: app.controls.TopBar with the
     * given [modifier], background, navigation icon and actions, each at TopBar's default where bit n
     * of [defaults] (argument n) is set. The stand-in draws nothing, so the text and icon colors,
     * elevation, title lines and divider have no effect.
     */
    @JvmStatic
    fun topBar(
        title: String, modifier: Modifier?, backgroundColor: Long, titleColor: Long, iconColor: Long, elevation: Float,
        navIcon: Int, titleMaxLines: Int, actions: Any?, dividerColor: Long, showDivider: Boolean, titleContent: Any?,
        onBack: Function0<*>, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) {
        fun given(bit: Int) = defaults and (1 shl bit) == 0
        TopBar(
            title,
            if (given(1) && modifier != null) modifier else Modifier,
            if (given(6)) navIcon else 2131231091,
            if (given(2)) backgroundColor else androidx.compose.ui.graphics.Color.White.value.toLong(),
            if (given(8) && actions is ComposableLambda) actions else cachedLambda,
            { onBack.invoke() },
            composer,
            changed and 0x7e,
        )
    }

    /** The scroll position of a list, one per place, starting at the top. */
    @JvmStatic fun rememberListState(composer: Composer): ScrollState = Scrolls.rememberScroll(composer)

    /** The index of the selected entry of a list, one per place; -1 while none is selected. */
    @JvmStatic
    fun rememberSelectionState(composer: Composer): MutableState<Int> {
        val kept = composer.rememberedValue()
        @Suppress("UNCHECKED_CAST")
        if (kept is MutableState<*>) return kept as MutableState<Int>
        val state: MutableState<Int> = app.state.Effects.mutableState(-1)
        composer.updateRememberedValue(state)
        return state
    }
}
