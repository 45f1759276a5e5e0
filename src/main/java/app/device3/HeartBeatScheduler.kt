/*
 * Enqueues the unique periodic ClientHeartBeat work once WorkManager can be obtained, retrying
 * every 30 seconds until then.
 */
package app.device3

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import app.support2.UpgradeDialogFactory
import com.ixsavo.provider.event.ClientHearBeatWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

class HeartBeatScheduler(private val plugin: DevicePlugin) {
    suspend fun start(){
        while (true){
            // deviceLazy makes a new lazy on each read, so each pass calls
            // WorkManager.getInstance() again.
            val deviceState = plugin.deviceLazy.value
            if (deviceState == null) {
                //为空时 30s 后重试
                delay(30_000)
                continue
            }
            UpgradeDialogFactory(3).report()
            // The work repeats every 20 minutes with a 5-minute flex, and UPDATE keeps an already
            // enqueued ClientHeartBeat work but gives it this request.
            val clientHeartBeatRequest = PeriodicWorkRequestBuilder<ClientHearBeatWorker>(20, TimeUnit.MINUTES, 5, TimeUnit.MINUTES).build()
            deviceState.enqueueUniquePeriodicWork("ClientHeartBeat", ExistingPeriodicWorkPolicy.UPDATE, clientHeartBeatRequest)
            break;
        }
    }
}
