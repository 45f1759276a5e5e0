/*
 * Runs one deferred view action chosen by kind, such as the kind 5 run that InputFocusHelper
 * posts. Kinds 0 and 1 play a 400 ms decelerating scale from 0.2 past 1.05 to 1.0, pairing a
 * ScaleAnimatorListener with an AnimatorUpdateHandler of the same kind. Kind 2 requests the soft
 * keyboard with flag 1 and the default branch with flag 0. Kind 3 calls gone, and kind 4 calls
 * show and zeroes alpha.
 */
package app.ui.dialog

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import app.ui3.gone
import app.ui3.show

class ViewRunnable(val view: View, val kind: Int) : Runnable {
    override fun run() {
        val view = view
        when (kind) {
            0 -> {
                val animator = ValueAnimator.ofFloat(0.2f, 1.05f, 1.0f)
                animator.addListener(
                    ScaleAnimatorListener(
                        view,
                        0,
                    ),
                )
                animator.addUpdateListener(
                    AnimatorUpdateHandler(
                        view,
                        0,
                    ),
                )
                animator.setInterpolator(DecelerateInterpolator())
                animator.setDuration(400L)
                animator.start()
            }

            1 -> {
                val animator = ValueAnimator.ofFloat(0.2f, 1.05f, 1.0f)
                animator.addListener(
                    ScaleAnimatorListener(
                        view,
                        1,
                    ),
                )
                animator.addUpdateListener(
                    AnimatorUpdateHandler(
                        view,
                        1,
                    ),
                )
                animator.setInterpolator(DecelerateInterpolator())
                animator.setDuration(400L)
                animator.start()
            }

            2 -> view.context.getSystemService(InputMethodManager::class.java)
                .showSoftInput(
                    view,
                    1,
                )

            3 -> view.gone()
            // show is called only when visibility is not 0 (View.VISIBLE), and alpha is set to 0
            // in both cases. The view therefore stays transparent until something raises its
            // alpha.
            4 -> {
                if (view.visibility != 0) view.show(
                )
                view.alpha = 0.0f
            }

            else -> (view.context.getSystemService("input_method") as InputMethodManager)
                .showSoftInput(
                    view,
                    0,
                )
        }
    }
}
