/*
 * Requests the given permissions through the fragment's launcher when the observed lifecycle
 * reaches onCreate, then unregisters itself from the fragment's lifecycle.
 */
package app.permission

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.platform.permissionhelper.PermissionFragment

class PermissionRequestObserver(
    private val fragment: PermissionFragment,
    private val permissions: Set<String>
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        // 请求权限
        fragment.permissionLauncher.launch(permissions.toTypedArray())

        // 移除观察者
        fragment.lifecycle.removeObserver(this)
    }
}
