package app.permission

import android.content.Context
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

    /** The permissions this app has requested before, each a key set to true. */
    private val requested get() = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * The current state of each of [permissions]: GRANTED; DENIED while the system would still show
     * its request (never requested yet, or with a rationale); else PERMANENT_DENIED (only the app's
     * system settings can grant it).
     */
    fun checkPermissions(permissions: Set<String>): Map<String, PermissionState> =
        permissions.associateWith {
            if (ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED) {
                PermissionState.GRANTED
            } else if (activity.shouldShowRequestPermissionRationale(it) || !requested.getBoolean(it, false)) {
                PermissionState.DENIED
            } else {
                PermissionState.PERMANENT_DENIED
            }
        }

    /**
     * Asks the user for [permissions] and records that they were requested; [onResult] gets the
     * state of each once they answer.
     */
    fun requestPermissions(permissions: Set<String>, onResult: PermissionCallback) {
        val manager = activity.supportFragmentManager
        val fragment = manager.findFragmentByTag(FRAGMENT_TAG) as? PermissionFragment
            ?: PermissionFragment().also {
                manager.beginTransaction().add(it, FRAGMENT_TAG).commitAllowingStateLoss()
            }
        fragment.resultListener = onResult
        // The request is launched once the fragment is created (at once when it already is).
        fragment.lifecycle.addObserver(PermissionRequestObserver(fragment, permissions))
        with(requested.edit()) { permissions.forEach { putBoolean(it, true) }; apply() }
    }

    private companion object {
        const val FRAGMENT_TAG = "permission_helper"
        const val PREFS_NAME = "permission_requests"
    }
}
