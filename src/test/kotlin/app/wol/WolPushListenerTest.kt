package app.wol

import com.ixsavo.account.ui.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * A wake push whose MAC the phone can't read is logged without bringing the app down (a class of
 * its own, as each class starts the app once).
 */
@RunWith(RobolectricTestRunner::class)
class WolPushListenerTest {
    @Test
    fun aWakePushWithADashedMacIsLoggedWithoutCrashingTheApp() {
        SignIn.agreeLicence()
        val crashes = mutableListOf<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes += e } }
        try {
            WolWatcher.pushListener.onControlledPush("""{"type":"wake_on_lan","data":{"target_device":{"mac":"AA-BB-CC-DD-EE-FF"}}}""")
            SignIn.waitFor("the push handled") {
                synchronized(crashes) { crashes.isNotEmpty() } || ShadowLog.getLogs().any { it.msg == "MAC address is invalid" }
            }
            assertEquals(emptyList<Throwable>(), synchronized(crashes) { crashes.toList() })
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }
}
