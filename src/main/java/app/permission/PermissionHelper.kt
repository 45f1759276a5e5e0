package app.permission

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.platform.permissionhelper.PermissionFragment
import feedback.PermissionCallback

/**
 * Checks and requests runtime permissions for [activity]. A request goes through a headless
 * [PermissionFragment] added to the activity once; its result arrives as [PermissionState]s.
 */
class PermissionHelper(private val activity: FragmentActivity) {

    /**
     * The current state of each of [permissions], by the rule a request's result follows: GRANTED;
     * DENIED while the system would still show its request with a rationale; else PERMANENT_DENIED
     * (only the app's system settings can grant it).
     */
    fun checkPermissions(permissions: Set<String>): Map<String, PermissionState> =
        permissions.associateWith {
            if (ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED) {
                PermissionState.GRANTED
            } else if (activity.shouldShowRequestPermissionRationale(it)) {
                PermissionState.DENIED
            } else {
                PermissionState.PERMANENT_DENIED
            }
        }

    /** Asks the user for [permissions]; [onResult] gets the state of each once they answer. */
    fun requestPermissions(permissions: Set<String>, onResult: PermissionCallback) {
        val manager = activity.supportFragmentManager
        val fragment = manager.findFragmentByTag(FRAGMENT_TAG) as? PermissionFragment
            ?: PermissionFragment().also {
                manager.beginTransaction().add(it, FRAGMENT_TAG).commitNowAllowingStateLoss()
            }
        fragment.resultListener = onResult
        // The request is launched once the fragment is created (at once when it already is).
        fragment.lifecycle.addObserver(PermissionRequestObserver(fragment, permissions))
    }

    private companion object {
        const val FRAGMENT_TAG = "permission_helper"
    }
}
