package feedback

import app.permission.PermissionState

/** Receives the outcome of a runtime permission request: each permission asked for and its state. */
typealias PermissionCallback = (Map<String, PermissionState>) -> Unit
