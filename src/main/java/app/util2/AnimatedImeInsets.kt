package app.util2

import android.view.View
import androidx.core.view.ViewCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref

/**
 * IME tracking for API 30 and later: the height follows the keyboard animation frame by frame
 * (InsetsAnimationSync), and the shown state is settled when the animation ends.
 */
class AnimatedImeInsets : CheckpointOptions {
    override val visibilityState = MutableStateFlow(false)
    override val heightState = MutableStateFlow(0)

    override fun attach(view: View, heightListener: (Int) -> Unit) {
        ViewCompat.setWindowInsetsAnimationCallback(view, InsetsAnimationSync(Ref.IntRef(), this, heightListener))
    }

    override fun detach(view: View) {
        ViewCompat.setWindowInsetsAnimationCallback(view, null)
    }
}
