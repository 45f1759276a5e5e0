package app.ui3

import androidx.recyclerview.widget.RecyclerView

/**
 * Once the item animations of [recyclerView] are done, its item decorations are computed again,
 * so the spacing follows the items' final positions.
 */
class AnimationsFinishedListener(private val recyclerView: RecyclerView) :
    RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    override fun onAnimationsFinished() {
        recyclerView.invalidateItemDecorations()
    }
}
