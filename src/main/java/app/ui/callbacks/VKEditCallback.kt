/*
 * Handles VKEditFragment editor events as one-argument callbacks chosen by kind: key selection,
 * navigation to sub-editors, margin changes, leaving with or without saving, and back presses.
 * Navigation goes through the fragment's navController with navigateSafely, and some branches
 * first check its current destination or the current key's type. Kinds 4 and 5 open a
 * MessageDialog whose content is filled in by new callbacks of kinds 9 and 12 for the same
 * fragment.
 */
package app.ui.callbacks

import android.os.Bundle
import app.screen.DialogDismissAction
import app.virtualkey.DirectionKey
import app.virtualkey.MacroKey
import app.virtualkey.PositionalVirtualKey
import com.ixsavo.virtual_key.ui.fragment.VKEditFragment
import com.ixsavo.widget.dialog.MessageDialog
import androidx.navigation.fragment.NavHostFragment
import app.util2.navigateSafely

class VKEditCallback(
    val fragment: VKEditFragment,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?): Unit {
        when (kind) {
            0 -> {
                // When a different key name arrives, the previously selected key view is
                // deselected and the new name is stored; the editor is rebound to the current key
                // in every case, including a repeated or null name.
                val keyName = arg as String?
                if (fragment.originalKeyName != keyName) {
                    val binding = fragment.binding
                    val originalKeyName = fragment.originalKeyName
                    if (originalKeyName != null) {
                        VKEditFragment.findKeyView(binding, originalKeyName)?.setSelected(false)
                    }
                    fragment.originalKeyName = keyName
                }
                fragment.bindKeyEditor(fragment.binding, fragment.editorViewModel.getCurrentKey())
                return Unit
            }
            1 -> {
                val destination = fragment.navController.currentDestination
                // Kinds 1 to 3 navigate only from destination 2131362311; kinds 1 and 2 open the
                // same destination and differ only in setting editingSide to 0 or 1.
                if (destination != null && destination.id == 2131362311) {
                    fragment.editorViewModel.editingSide = 0
                    val botNav = fragment.navController
                    botNav.navigateSafely(2131361917)
                }
                return Unit
            }
            2 -> {
                val destination = fragment.navController.currentDestination
                if (destination != null && destination.id == 2131362311) {
                    fragment.editorViewModel.editingSide = 1
                    val botNav = fragment.navController
                    botNav.navigateSafely(2131361917)
                }
                return Unit
            }
            3 -> {
                val destination = fragment.navController.currentDestination
                if (destination != null && destination.id == 2131362311) {
                    val botNav = fragment.navController
                    botNav.navigateSafely(2131361909)
                }
                return Unit
            }
            4 -> {
                val childFragmentManager = fragment.childFragmentManager
                MessageDialog.show(childFragmentManager, VKEditCallback(fragment, 9))
                return Unit
            }
            5 -> {
                // When saveConfigIfChanged returns false, the screen leaves at once: it navigates
                // with navigateSafely, then pops both the navController and the fragment's host
                // nav controller; when it returns true, the dialog filled by kind 12 is shown
                // instead.
                if (!fragment.saveConfigIfChanged()) {
                    val keysNav = fragment.navController
                    keysNav.navigateSafely(2131361889)
                    val keysNav2 = fragment.navController
                    keysNav2.popBackStack()
                    NavHostFragment.findNavController(fragment).popBackStack()
                } else {
                    val childFragmentManager = fragment.childFragmentManager
                    MessageDialog.show(childFragmentManager, VKEditCallback(fragment, 12))
                }
                return Unit
            }
            6 -> {
                // Kinds 6 to 8 each open their editor only when the current key is the matching
                // type (DirectionKey, PositionalVirtualKey or MacroKey), and they pass the key id
                // as update_id.
                if (fragment.editorViewModel.getCurrentKey() is DirectionKey) {
                    val botNav = fragment.navController
                    botNav.navigateSafely(2131361910, Bundle().apply {
                            putString("update_id", fragment.editorViewModel.keyId.value as String?)
                        })
                }
                return Unit
            }
            7 -> {
                if (fragment.editorViewModel.getCurrentKey() is PositionalVirtualKey) {
                    val botNav = fragment.navController
                    botNav.navigateSafely(2131361907, Bundle().apply {
                            putString("update_id", fragment.editorViewModel.keyId.value as String?)
                        })
                }
                return Unit
            }
            8 -> {
                if (fragment.editorViewModel.getCurrentKey() is MacroKey) {
                    val botNav = fragment.navController
                    botNav.navigateSafely(2131361908, Bundle().apply {
                            putString("update_id", fragment.editorViewModel.keyId.value as String?)
                        })
                }
                return Unit
            }
            9 -> {
                // Content of the dialog opened by kind 4.
                val spec = arg as MessageDialog
                spec.setMessageRes(2131951747)
                spec.setNegativeButtonRes(2131951734, DialogDismissAction(spec, 29))
                // The positive action is built with (fragment, spec), whereas kind 12 builds it
                // with (spec, fragment).
                spec.setPositiveButtonRes(2131952824, EditDismissAction(fragment, spec))
                return Unit
            }
            10 -> {
                val start = arg as Float
                fragment.editorViewModel.startMarginState.value = start
                val uiKey = fragment.editorViewModel.getCurrentKey()
                // The margin always goes to the state even when there is no current key; the key
                // itself is updated only when it is non-null, and kind 11 does the same for the
                // end margin.
                uiKey?.startMargin = start
                return Unit
            }
            11 -> {
                val end = arg as Float
                fragment.editorViewModel.endMarginState.value = end
                val uiKey = fragment.editorViewModel.getCurrentKey()
                uiKey?.endMargin = end
                return Unit
            }
            12 -> {
                // Content of the dialog opened by kind 5 when there are pending changes.
                val spec = arg as MessageDialog
                spec.setTitleRes(2131951738)
                spec.setMessageRes(2131951737)
                spec.setNegativeButtonRes(2131951734, DialogDismissAction(spec, 28))
                spec.setPositiveButtonRes(2131952824, EditDismissAction(spec, fragment))
                return Unit
            }
            else -> {
                // Any kind outside 0 to 12 handles a back press by popping the fragment's host nav
                // controller; the callback argument is only cast and never used.
                val scope = arg as androidx.activity.OnBackPressedCallback
                NavHostFragment.findNavController(fragment).popBackStack()
                return Unit
            }
        }
    }
}
