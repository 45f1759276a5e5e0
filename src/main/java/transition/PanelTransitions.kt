package transition

import android.view.Gravity
import android.view.View
import androidx.transition.Fade
import androidx.transition.Slide

/** A session toolbar panel's enter transition: [target] slides in from the end (right) edge. */
class SlideTransition(target: View) : Slide(Gravity.END) {
    init {
        addTarget(target)
    }
}

/** A session toolbar panel's exit transition: [target] fades out. */
class FadeTransition(target: View) : Fade() {
    init {
        addTarget(target)
    }
}
