package app.room2

class PrepareSessionJob(
    private val service: ControlledRoom,
) {
    /**
     * Delegates to service.createRoom with no added checks or error handling.
     */
    suspend operator fun invoke() {
        service.createRoom()
    }
}
