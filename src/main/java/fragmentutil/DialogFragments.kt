package fragmentutil

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/** Shows dialog fragments under a tag, by which they are found again after a configuration change. */
object DialogFragments {
    fun show(dialog: DialogFragment, manager: FragmentManager, tag: String) {
        dialog.show(manager, tag)
    }
}
