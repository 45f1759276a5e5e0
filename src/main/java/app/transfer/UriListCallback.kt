package app.transfer

import android.net.Uri
import app.util.ValueCallback
import com.ixsavo.app.ui.fragment.file.FileTransferFragment

/**
 * Both modes do the same thing: an empty URI list is ignored and never reaches the view model.
 */
internal class UriListCallback(
    private val fragment: FileTransferFragment,
    private val mode: Int,
) : ValueCallback {
    override fun accept(value: Any?) {
        val uris = value as List<Uri>
        when (mode) {
            0 -> {
                if (uris.isNotEmpty()) {
                    fragment.viewModel.submitUris(uris)
                }
            }

            else -> {
                if (uris.isNotEmpty()) {
                    fragment.viewModel.submitUris(uris)
                }
            }
        }
    }
}
