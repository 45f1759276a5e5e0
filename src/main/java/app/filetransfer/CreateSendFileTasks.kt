/*
 * Creates send tasks for the given URIs under one transfer id: a limit check runs first, then one
 * insert per URI, then queryTasks on the inserted ids only.
 */
package app.filetransfer

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.ixsavo.file.api.FilePluginException as ServiceError
import app.stacktrace.Logger2
import app.filetransfer.FileTransferViewModel.Companion.TAG

internal suspend fun FileTransferViewModel.createSendFileTasks(localPath: List<Uri>, transferId: String) {
  Logger2.i(TAG, "createSendFileTasks: start create send file tasks ${localPath.size}")
  // Goes on only when the check succeeds with false; a failed check (null) or true both stop here.
  if (transferService.getTasksByOptId(localPath.size, transferId).getOrNull() != false) {
    Logger2.w(TAG, "createSendFileTasks: exceed limit")
    withContext(Dispatchers.Main) { loadShortTitle() }
    return
  }

  val results=transferService.insertTaskNames(localPath, transferId)
  val dbIds=mutableListOf<Long>()
  results.forEach { val exception = it.exceptionOrNull()
    if(exception!=null){
      Logger2.e(TAG, "create task failed", exception)
    }
    it.getOrNull()?.let { dbIds.add(it) }
  }
  if (dbIds.isNotEmpty()) {
    // 至少要有一个任务创建成功才开始调[queryTasks]
    transferService.queryTasks(dbIds, false, true)
  }else{
    // With no ids, the toast shows only if nothing came back or every failure is a ServiceError.
    if (results.isEmpty() || results.all { it.exceptionOrNull() is ServiceError }){
      withContext(Dispatchers.Main) { showShortTitleToast() }
    }
  }
}
