/*
 * Receives the list of URIs returned by a picker and passes a non-empty list to the view model's
 * sendFiles; an empty list, such as when nothing was picked, is ignored.
 */
package app.transfer

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import com.ixsavo.app.ui.fragment.file.FileTransferFragment

internal class UriListCallback(
    private val fragment: FileTransferFragment,
    private val mode: Int,
) : ActivityResultCallback<List<Uri>> {
    override fun onActivityResult(value: List<Uri>) {
        val uris = value
        // Every mode takes the same path, so mode does not change the result here.
        when (mode) {
            0 -> {
                if (uris.isNotEmpty()) {
                    fragment.viewModel.sendFiles(uris)
                }
            }

            else -> {
                if (uris.isNotEmpty()) {
                    fragment.viewModel.sendFiles(uris)
                }
            }
        }
    }
}
