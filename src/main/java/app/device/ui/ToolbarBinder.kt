/*
 * Switches the app management toolbar between view mode and edit mode. The public constructors
 * differ only in argument order: (activity, binding) gives code 0, the edit button handler, and
 * (binding, activity) gives code 1, the reset that runs after a successful save. Code 0 enters
 * edit mode when loading is not true. Otherwise it launches DeviceAppsSync in the view model scope
 * with a code 1 instance as its success callback.
 */
package app.device.ui

import androidx.lifecycle.MutableLiveData
import databinding.ActivityDeviceAppManageBinding as DeviceAppManageUiBinding
import com.ixsavo.device.ui.activity.DeviceAppManageActivity
import kotlinx.coroutines.launch
import app.device.model.MyDevice
import app.device.DeviceAppsSync
import app.util2.resString
import androidx.lifecycle.viewModelScope

class ToolbarBinder private constructor(
    @JvmField val arity: Int,
    @JvmField val uiBinding: DeviceAppManageUiBinding,
    @JvmField val activity: DeviceAppManageActivity
) : Function0<Unit> {

    constructor(uiBinding: DeviceAppManageUiBinding, activity: DeviceAppManageActivity) : this(1, uiBinding, activity)

    constructor(activity: DeviceAppManageActivity, uiBinding: DeviceAppManageUiBinding) : this(0, uiBinding, activity)

    override fun invoke() {
        val activity = activity
        val uiBinding = uiBinding
        when (arity) {
            0 -> {
                // A null value counts as not editing, so the first press enters edit mode.
                val editing = activity.viewModel.loading.value as Boolean?
                if (editing != true) {
                    // Switch the toolbar into edit mode
                    val toolbar = uiBinding.toolbar
                    toolbar.setLeftAction(resString(2131951734))
                    toolbar.setRightAction(resString(2131952082), true)
                    toolbar.setBackVisible(false)
                    // Setting loading to true is what the other handlers read as edit mode.
                    val editState = activity.viewModel.loading as MutableLiveData<Boolean>
                    editState.value = true
                } else {
                    // Save the changes; the toolbar is reset once saving succeeded
                    val viewModel = activity.viewModel
                    val success = ToolbarBinder(uiBinding, activity)
                    // Without a device in pendingRequest nothing is launched, and the toolbar
                    // stays in edit mode.
                    val device = viewModel.pendingRequest.value as MyDevice?
                    if (device != null) {
                        viewModel.viewModelScope.launch { DeviceAppsSync(device, viewModel, success)() }
                    }
                }
            }
            else -> {
                val toolbar = uiBinding.toolbar
                // Any code other than 0 lands here; the empty left action clears the label set
                // when edit mode began.
                toolbar.setLeftAction("")
                toolbar.setRightAction(resString(2131952016), true)
                toolbar.setBackVisible(true)
                // The view model calls follow the toolbar reset, so they run after the toolbar is
                // back in view mode.
                activity.viewModel.finishLoading()
                activity.viewModel.loadSelvaLor()
            }
        }
    }
}
