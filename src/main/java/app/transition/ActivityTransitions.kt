package app.transition

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi
import com.ixsavo.scan.R

/** Activity exit animations set through overrideActivityTransition (Android 14 and later). */
object ActivityTransitions {

    /** The scanner's close animation: the page slides out to the right. */
    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    fun finishWithAnimation(activity: Activity) {
        activity.overrideActivityTransition(
            Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.translate_right_push, R.anim.translate_right_pop,
        )
    }
}
