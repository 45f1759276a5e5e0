// Stands in for the native streaming SDK (the natives of com.ixsavo.streamer.Streamer) and the
// remote PC behind it: a Robolectric shadow registered in robolectric.properties.
package standin.streamer

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Named by class name, so this file compiles while Streamer.kt is still out of the build.
 */
@Implements(className = "com.ixsavo.streamer.Streamer")
class ShadowStreamer {

    @Implementation
    fun init(): Int = StandInSdk.OK

    @Implementation
    fun getVersion(): String = StandInSdk.VERSION
}
