/*
 * Keeps a slot for a PermissionCallback and a launcher that requests several permissions at once.
 */
package com.platform.permissionhelper

import feedback.ActivityResultDispatcher
import feedback.PermissionCallback

import androidx.fragment.app.Fragment as FragmentBase
import androidx.activity.result.contract.ActivityResultContracts

class PermissionFragment : FragmentBase() {
    var resultListener: PermissionCallback? = null
    /**
     * Registered as a field initializer, so it happens before the fragment is created. The
     * per-permission grant map goes to an ActivityResultDispatcher built with 1 and this fragment.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), ActivityResultDispatcher(1, this) as androidx.activity.result.ActivityResultCallback<Map<String, Boolean>>
    )
}
