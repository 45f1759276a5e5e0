package app.transfer3

/**
 * What TransferSession.prepare gives back: [DefaultTransferSource.INSTANCE] when the transfer is
 * prepared, or a [DuplicateCheckAction] whose result says whether the target already exists and
 * the user must choose a duplicate action.
 */
interface PrepareResult

/** Whether the prepared target already exists; only a [DuplicateCheckAction] carries a decision. */
val PrepareResult.decision: kotlinx.coroutines.Deferred<Boolean>
    get() = (this as DuplicateCheckAction).isDuplicated
