package app.room2

class StartSessionJob(
    private val service: ControlledRoom,
) {
    /**
     * Runs the same service.createRoom call as PrepareSessionJob, with no extra steps.
     */
    suspend operator fun invoke() {
        service.createRoom()
    }
}
