package app.device3

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.ixsavo.account.ui.activity.SignIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import plugin.PluginManager

/** The client heartbeat is scheduled once as the unique periodic work "ClientHeartBeat". */
@RunWith(RobolectricTestRunner::class)
class HeartBeatSchedulerTest {
    @Test
    fun schedulesTheHeartbeatWork() {
        SignIn.agreeLicence()
        val plugin = PluginManager.registeredPlugins.first { it is DevicePlugin } as DevicePlugin
        // Read before WorkManager has started: no instance yet, and the scheduler's next read tries again.
        assertNull(plugin.deviceLazy.value)
        // WorkManager starts on demand (the app is its Configuration.Provider), as the startup initializer does.
        WorkManager.getInstance(RuntimeEnvironment.getApplication())
        runBlocking { withTimeout(10_000) { HeartBeatScheduler(plugin).start() } }
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("ClientHeartBeat").get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
    }
}
