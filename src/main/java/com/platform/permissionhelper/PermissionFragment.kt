package com.platform.permissionhelper

import feedback.ActivityResultDispatcher
import feedback.PermissionCallback

import fragment.FragmentBase
import fragment.ResultContract

class PermissionFragment : FragmentBase() {
    var resultListener: PermissionCallback? = null
    /**
     * Registered in a property initializer, so it exists before the fragment starts.
     */
    val permissionLauncher = registerForActivityResult(
        ResultContract(5), ActivityResultDispatcher(1, this)
    )
}
