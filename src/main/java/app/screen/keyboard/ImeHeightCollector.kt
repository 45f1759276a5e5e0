package app.screen.keyboard

import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Moves the remote picture with the soft keyboard (IME): each IME height from [heights] (0 while
 * closed) becomes the surface offset, so the picture rises above an open IME and returns when it
 * closes (ScreenKeyboardFragment.translateSurface takes the offset as a negative value).
 * Tied to the view lifecycle. [continuation] is unused (always null).
 */
class ImeHeightCollector(
    private val fragment: ScreenKeyboardFragment,
    private val heights: Flow<Int>,
    @Suppress("unused") private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        heights.collect { height ->
            fragment.translateSurface(-height.toFloat())
        }
    }
}
