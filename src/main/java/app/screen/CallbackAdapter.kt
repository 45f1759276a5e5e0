/*
 * Routes many different one-argument callbacks through a single function-reference class. Each
 * instance holds a receiver and a fixed selector, and invoke uses that selector to pick a branch.
 * The branch casts the receiver and the argument to the types it expects, then forwards to the
 * receiver or updates stored settings. Several settings branches also push the new value into
 * LiveData or a StateFlow before persisting it through settings(). Branch 20 is the only one
 * returning something other than Unit: the view it creates. Selectors without their own branch,
 * such as 18, 19, 25 and 26, fall to the last branch, and a mismatched receiver or argument type
 * throws ClassCastException.
 */
package app.screen

import action.TextActionHandler
import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.webkit.ValueCallback
import androidx.lifecycle.MutableLiveData
import app.config.ConfigHolder
import com.ixsavo.app.R
import com.ixsavo.app.ui.activity.LaunchActivity
import com.ixsavo.app.ui.fragment.screen.ScreenShortcutFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.KeyboardManagerFragment
import com.ixsavo.app.ui.fragment.screen.toolbar.MouseManagerFragment
import com.ixsavo.device.ui.activity.DeviceManageActivity
import com.ixsavo.scan.ui.ScanCodeActivity
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import devices.DeviceItem
import dialogs.DialogShower
import events.TouchAreaPositionEvent
import app.reflect.FunctionReferenceBase
import kotlinx.coroutines.flow.MutableStateFlow
import picker.MediaPicker
import registry.CallbackRegistry
import shortcuts.Shortcut
import app.bootstrap.AppInitializer
import app.prefs.AppPreferences
import ui.DialogSetupLambda
import viewfactory.ControllableViewFactory
import filetransfer.SettingsViewModel as ScreenSettingsViewModel
import views.ControllableView

/**
 * The selector is fixed at construction and chooses the branch of invoke. The other arguments go
 * to FunctionReferenceBase in a different order than this constructor takes them.
 */
class CallbackAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val selector: Int
) : FunctionReferenceBase(arity, flags, owner, receiver, name, signature), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any {
        when (selector) {
            // A null or non-Boolean argument throws ClassCastException at the cast.
            0 -> {
                (receiver as LaunchActivity).onLicenseResult(p1 as Boolean)
                return Unit
            }

            1 -> {
                val callbacks = (receiver as MediaPicker).callbacks
                // A null result is treated as a cancelled pick.
                if (p1 == null) {
                    callbacks.onCancel?.invoke()
                } else if (p1 is List<*>) {
                    // Only Uri elements are kept. A list holding no Uri at all, for example [null,
                    // "x"], is reported as a cancel, not as an empty pick.
                    val uris = ArrayList<Uri>()
                    for (item in p1) {
                        if (item is Uri) {
                            uris.add(item)
                        }
                    }
                    if (uris.isEmpty()) {
                        callbacks.onCancel?.invoke()
                    } else {
                        callbacks.onUrisPicked?.invoke(uris)
                    }
                } else if (p1 is Uri) {
                    // a single Uri needs no handling here
                }
                return Unit
            }

            // Three selectors share one static handler, which receives the activity and the device
            // item.
            2, 3, 4 -> {
                DeviceManageActivity.handleDeviceEvent(
                    receiver as DeviceManageActivity, p1 as DeviceItem
                )
                return Unit
            }

            5 -> {
                val value = p1 as Shortcut
                val fragment = receiver as ScreenShortcutFragment
                // The message combines the shortcut's name and description, for example "Home,
                // main screen".
                val content = fragment.getString(
                    R.string.ib_are_you_sure_you_want_to_delete_shortcut_with_name,
                    value.name + ", " + value.description
                )
                val fragmentManager = fragment.childFragmentManager
                // The block fills in the dialog before it is shown. Showing it through the child
                // fragment manager ties the dialog to this fragment's lifecycle.
                val block = DialogSetupLambda(content, fragment, value, 12)
                val dialog = MsgBtnDivideDialog()
                block.invoke(dialog)
                DialogShower.show(dialog, fragmentManager, "MsgBtnDivideDialog")
                return Unit
            }

            6 -> {
                val text = p1 as String
                val fragment = receiver as KeyboardManagerFragment
                // requireActivity throws if the fragment is not attached; branch 11 handles text
                // from the mouse fragment in the same way.
                TextActionHandler.instance.handle(fragment.requireActivity(), text)
                return Unit
            }

            7 -> {
                // Branches 7, 8, 9, 16 and 17 only write stored settings; they update no LiveData
                // or flow.
                val viewModel = receiver as ScreenSettingsViewModel
                viewModel.settings()
                    .useEnglishKeyboard = p1 as Boolean
                return Unit
            }

            8 -> {
                val viewModel = receiver as ScreenSettingsViewModel
                viewModel.settings()
                    .useExtendedKeyboard = p1 as Boolean
                return Unit
            }

            9 -> {
                val viewModel = receiver as ScreenSettingsViewModel
                viewModel.settings()
                    .useSpecialKeyboard = p1 as Boolean
                return Unit
            }

            10 -> {
                val value = (p1 as Number).toInt()
                val viewModel = receiver as ScreenSettingsViewModel
                // Input 0 to 50 maps linearly to 0 to 1: 25 gives 0.5. Above 50 it maps to 1 to 4:
                // 75 gives 1 + 0.5 × 3 = 2.5, and 100 gives 4.0.
                var ratio = value.toFloat() / 50.0f * 1.0f
                if (value > 50) {
                    ratio = ((value - 50).toFloat() / 50F)
                    ratio = 1.0f + ratio * (4.0f - 1.0f)
                }
                (viewModel.rotateSensitivity as MutableLiveData<Float>).postValue(ratio)
                viewModel.settings()
                    .rotationSensitivity = ratio
                return Unit
            }

            11 -> {
                val text = p1 as String
                val fragment = receiver as MouseManagerFragment
                TextActionHandler.instance.handle(fragment.requireActivity(), text)
                return Unit
            }

            12 -> {
                val enabled = p1 as Boolean
                val viewModel = receiver as ScreenSettingsViewModel
                (viewModel.enableSpenStylusMode as MutableLiveData<Boolean>).postValue(enabled)
                viewModel.settings()
                    .enableSpenStylusMode = enabled
                return Unit
            }

            13 -> {
                val newValue = (p1 as Number).toInt()
                val viewModel = receiver as ScreenSettingsViewModel
                (viewModel.touchAreaPosition as MutableLiveData<Int>).postValue(newValue)
                viewModel.settings().touchAreaPosition = newValue
                // After observers and storage are updated, the position is also broadcast as an
                // event on the default config.
                ConfigHolder.DEFAULT_CONFIG.post(TouchAreaPositionEvent(newValue))
                return Unit
            }

            14 -> {
                val value = (p1 as Number).toInt()
                val viewModel = receiver as ScreenSettingsViewModel
                (viewModel.heightMultiWindowPosition as MutableLiveData<Int>).postValue(value)
                viewModel.settings().heightMultiWindowPosition = value
                return Unit
            }

            15 -> {
                val enabled = p1 as Boolean
                val viewModel = receiver as ScreenSettingsViewModel
                (viewModel.enableDragDropHandler as MutableStateFlow<Boolean>).value = enabled
                viewModel.settings().enableDragDropHandler = enabled
                return Unit
            }

            16 -> {
                val enabled = p1 as Boolean
                val viewModel = receiver as ScreenSettingsViewModel
                viewModel.settings()
                    .enableAutoScaleForMultiTasks = enabled
                return Unit
            }

            17 -> {
                val viewModel = receiver as ScreenSettingsViewModel
                viewModel.settings()
                    .enableSamsungSFAPI = p1 as Boolean
                return Unit
            }

            20 -> {
                val context = p1 as Context
                val factory = receiver as ControllableViewFactory
                // The view is published in viewFlow before its layout params are set and before
                // onViewCreated runs. Both -1 values are MATCH_PARENT, so the view fills its
                // parent.
                val view = ControllableView(context)
                factory.viewFlow.value = view
                view.layoutParams = ViewGroup.LayoutParams(-1, -1)
                factory.onViewCreated.invoke(view)
                return view
            }

            21 -> {
                val view = p1 as ControllableView
                // This is the teardown counterpart to branch 20: the view's controller is cleared
                // before the factory's flow is touched.
                view.setController(null)
                (receiver as ControllableViewFactory).viewFlow.l(null)
                return Unit
            }

            22, 23 -> {
                // Selectors 22 and 23 share one handler, which takes the activity and a scan
                // result map.
                ScanCodeActivity.handleScanResult(
                    receiver as ScanCodeActivity, p1 as Map<*, *>
                )
                return Unit
            }

            24 -> {
                (receiver as ValueCallback<Array<Uri?>?>).onReceiveValue(p1 as Array<Uri?>?)
                return Unit
            }

            27 -> {
                (receiver as CallbackRegistry).listeners.add(p1 as Function1<*, *>?)
                return Unit
            }

            else -> {
                (receiver as zd.n0_2).l(p1 as Throwable?)
                return Unit
            }
        }
    }
}
