package app.util2

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * IME tracking from the applied window insets, for systems before API 30 or when animated insets
 * are not asked for: the height jumps to its final value when the keyboard opens or closes.
 */
class LegacyImeInsets : CheckpointOptions {
    override val visibilityState = MutableStateFlow(false)
    override val heightState = MutableStateFlow(0)

    override fun attach(view: View, heightListener: (Int) -> Unit) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val navBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            // As in InsetsAnimationSync: the navigation bar is taken off and the result floored at 0.
            val height = 0.coerceAtLeast(imeBottom - navBottom)
            visibilityState.value = insets.isVisible(WindowInsetsCompat.Type.ime())
            heightState.value = height
            heightListener(height)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    override fun detach(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view, null)
    }
}
