package app.room2

class PrepareSessionJob(
    private val service: ControlledRoom,
) {
    /**
     * Delegates to service.prepareSession with no added checks or error handling.
     */
    suspend operator fun invoke() {
        service.prepareSession()
    }
}
