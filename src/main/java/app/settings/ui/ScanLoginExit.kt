package app.settings.ui

import com.ixsavo.app.R
import android.os.Build

import com.ixsavo.account.ui.activity.ScanLoginActivity

import transition.applyExitTransition

suspend fun ScanLoginActivity.scanLoginExit() {
    buildLoginRequest(false)
    finish()
    // Android 14 (API 34) and later use applyExitTransition; older versions use
    // overridePendingTransition.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        applyExitTransition()
    } else {
        overridePendingTransition(R.anim.no_change,R.anim.fragment_slide_right_out)
    }
}
