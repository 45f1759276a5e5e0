/*
 * Navigates from the transfer page to the device page once the fragment's view lifecycle is at
 * least STARTED, passing the current device id as the only argument.
 */
package app.transfer

import android.os.Bundle
import androidx.lifecycle.withStarted
import androidx.navigation.fragment.findNavController
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.file.FileTransferFragment
import kotlinx.coroutines.CoroutineScope
import app.util2.navigateSafely

internal suspend fun CoroutineScope.deviceNavigationCoroutine(fragment: FileTransferFragment) {
    // withStarted suspends until the view is STARTED, so navigation waits instead of running while
    // the view is stopped.
    fragment.viewLifecycleOwner.withStarted {
        val navController = fragment.findNavController()
        val args = Bundle().apply {
            // The value is read as a nullable String, so a null id is stored under device_id as
            // null.
            putString("device_id", fragment.viewModel.deviceIdState.value as String?)
        }
        navController.navigateSafely(R.id.action_fileTransfer_to_deviceFragment, args)
    }
}
