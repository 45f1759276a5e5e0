package app.lifecycle2

/**
 * Told when the app as a whole starts, resumes, pauses and stops; RoomServiceManager reconnects
 * the controlled room on resume.
 */
interface RoomLifecycleListener {
    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()
}
