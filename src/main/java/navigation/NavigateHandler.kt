package navigation

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import app.filetransfer.File
import app.serial.FileType
import app.util2.navigateSafely
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.file.RemoteExplorerFragment

/**
 * A tap on a row of the remote explorer list, (position, path, name, type, selected). A folder
 * (DIRECTORY or DIRECTORY_LINK) opens in a new explorer page for the same device, with a back
 * button; any other entry has its tick flipped, unless the list does not allow ticking (no
 * select state). [kind] 1 is the only case built (RemoteExplorerFragment).
 */
class NavigateHandler(
    private val kind: Int,
    private val fragment: RemoteExplorerFragment,
) : (Int, String, String, FileType, Boolean) -> Unit {

    override fun invoke(position: Int, path: String, name: String, type: FileType, selected: Boolean) {
        if (type == FileType.DIRECTORY || type == FileType.DIRECTORY_LINK) {
            val args = Bundle().apply {
                putString("device_id", fragment.arguments?.getString("device_id"))
                putString("path", path)
                putString("name", name)
                putBoolean("show_close_button", true)
            }
            fragment.findNavController().navigateSafely(R.id.action_action_runner_0041, args)
            return
        }
        val viewModel = fragment.viewModel
        val item = viewModel.items.value.getOrNull(position) as? File ?: return
        if (item.selectState == null) return
        viewModel.setItemSelected(position, !selected)
    }
}
