/*
 * Runs one-shot setup for GestureTouchPresenter after a view's layout pass, with the work chosen
 * by mode: mode 0 centres the mouse thumb and starts orientation observing, any other mode calls
 * initThumbLayout.
 */
package app.allavio

import android.view.View
import android.widget.FrameLayout

class LayoutChangeListener(private val owner: GestureTouchPresenter, private val mode: Int) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (mode) {
            0 -> {
                // Removing itself first keeps the handler one-shot, so later layouts of v don't
                // repeat the setup.
                v.removeOnLayoutChangeListener(this)
                val iconParams = owner.binding.thumbMouse.layoutParams as FrameLayout.LayoutParams
                // Centres thumbMouse vertically in dragView: heights 300 and 60 give a top margin
                // of 120. Both heights exist only after layout.
                iconParams.topMargin =
                    (owner.binding.dragView.height - owner.binding.thumbMouse.height) / 2
                owner.binding.thumbMouse.layoutParams = iconParams
                owner.viewModel.orientationLiveData.observe(owner, owner.reshowObserver)
            }
            else -> {
                v.removeOnLayoutChangeListener(this)
                owner.initThumbLayout()
            }
        }
    }
}
