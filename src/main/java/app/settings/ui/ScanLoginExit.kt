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
