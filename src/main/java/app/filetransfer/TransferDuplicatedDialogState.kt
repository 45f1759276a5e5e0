package app.filetransfer

/**
 * applyAll is nullable, so it has a third state besides true and false.
 */
data class TransferDuplicatedDialogState(
  val optId: Int,
  val taskId: Long,
  val taskName: String,
  val applyAll: Boolean?,
)
