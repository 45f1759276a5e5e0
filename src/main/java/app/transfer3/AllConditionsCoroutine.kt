package app.transfer3

internal suspend fun allConditionsCoroutine(
	predicates: List<Pair<Any, PendingCheck>>,
	owner: TransferServiceInternal,
	t: Boolean,
) {
	// Each check is awaited in order; one satisfied check is enough.
	val results = predicates.map { pair ->
		pair.second.result.i()
	}
	// Every check is awaited by map before any() runs, so none is skipped.
	val anySatisfied = results.any { it }
	// The status update is queued on the owner's event channel, not run inline.
	val action = SuspendCallbackWrapper { updateTaskStatesCoroutine(anySatisfied, owner, predicates, t) }
	owner.eventChannel.c(action)
}
