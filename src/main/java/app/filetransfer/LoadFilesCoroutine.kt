/*
 * Loads one remote folder into a RemoteExplorerViewModel. It raises isLoading, shows the path,
 * runs LoadTaskNamesCoroutine for the listing, then either fills items or shows a toast and logs
 * the error, and finally clears isLoading.
 */
package app.filetransfer

import android.widget.Toast
import com.ixsavo.app.R
import com.ixsavo.file.api.model.TransferFile
import com.tencent.mars.xlog.Log
import converter.toFileItem
import app.util2.ContextUtil.getDateFormatter as fileItemConfig
import app.reflect.EmptyCallback
import kotlin.jvm.internal.Ref
import app.stacktrace.Logger2 as AppLog
import app.toast.showAppToast
import app.util2.resString

internal suspend fun loadFiles(
        viewModel: RemoteExplorerViewModel,
        dir: String,
        uuid: String,
        agentId: Any?,
        isShared: Boolean,
        deviceRepository: String) {

    viewModel.isLoading.value = true
    viewModel.pathText.value = dir

    // The casts require agentId to be an EmptyCallback whose value is a String.
    @Suppress("UNCHECKED_CAST")
    val result = LoadTaskNamesCoroutine(viewModel, uuid, Ref.ObjectRef<String>().apply { element = (agentId as EmptyCallback).value as String }).run() as Result<List<TransferFile>>

    result.getOrNull()
            ?.also {
                val fileConfig = fileItemConfig()
                // Shared folders turn selection off (selectedFile null) and put the group title
                // before the files; other folders set selectedFile true and map each file with the
                // arguments true and false.
                if (isShared) {
                    viewModel.selectedFile.value = null
                    // The shared list is shown under a single group title
                    val items: MutableList<ExplorerItemState> = arrayListOf(
                        GroupTitle(resString(R.string.remote_explorer__favorites_group_name)),
                    )

                    val favoriteFiles: List<TransferFile> = it
                    favoriteFiles.mapTo(items) { file -> file.toFileItem(false, null, fileConfig) }

                    viewModel.items.value = items
                } else {
                    viewModel.selectedFile.value = true

                    val favoriteFiles: List<TransferFile> = it
                    val items = favoriteFiles.map { file -> file.toFileItem(true, false, fileConfig) }

                    viewModel.items.value = items
                }
            }

    // Only a failed result reaches this branch, so a load either updates items or reports an
    // error, not both.
    result.exceptionOrNull()
            ?.also { e ->
                showAppToast(resString(R.string.remote_explorer__load_error), Toast.LENGTH_LONG)
                // deviceRepository is only used as text in this log line.
                Log.w("[${AppLog.tag}][RemoteExplorerViewModel]", "load $deviceRepository error: ${e.message}")
            }

    // Cleared after both branches, so the loading state ends whether the load succeeded or failed.
    viewModel.isLoading.value = false
}
