// Stands in for the native streaming SDK's loader (nativelib): the real one loads the streamer's
// native library. Under Robolectric this class is instrumented (robolectric.properties), so the
// load is a no-op and the SDK's native methods are answered by the shadows in standin.streamer.
package nativelib

object NativeLibraryLoader {

    private const val LIBRARY_NAME = "streamer"

    @Volatile
    var loaded = false
        private set

    /**
     * Throws UnsatisfiedLinkError where the library can't be found; Streamer catches it.
     */
    fun load() {
        if (loaded) return
        System.loadLibrary(LIBRARY_NAME)
        loaded = true
    }
}
