package app.settings.ui

import com.ixsavo.app.R
import android.os.Build

import com.ixsavo.account.ui.activity.ScanLoginActivity

import android.app.Activity

suspend fun ScanLoginActivity.scanLoginExit() {
    buildLoginRequest(false)
    finish()
    // Android 14 (API 34) and later use overrideActivityTransition; older versions use
    // overridePendingTransition.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.no_change, R.anim.fragment_slide_right_out)
    } else {
        overridePendingTransition(R.anim.no_change,R.anim.fragment_slide_right_out)
    }
}

/**
 * The scan-login screen's close, cancel and back action as a coroutine body: sends the cancel
 * request and leaves ([scanLoginExit]). The second argument is the unused completion of the
 * compiled form.
 */
class ScanLoginExit(
    private val activity: ScanLoginActivity,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = activity.scanLoginExit()
}
