package app.filetransfer

import com.ixsavo.app.R
import app.util2.resString

/**
 * applyAll is nullable, so it has a third state besides true and false.
 */
data class TransferDuplicatedDialogState(
  val optId: Int,
  val taskId: Long,
  val taskName: String,
  val applyAll: Boolean?,
) {
  /** The dialog's text, naming the file that already exists. */
  val duplicateFileTips: String get() = resString(R.string.transfer_duplicate_name, taskName)

  /** Runs with the new tick of "apply to all"; the view model that makes this state sets it. */
  var applyAllClick: ((Boolean) -> Unit)? = null
}
