/*
 * Decides whether to show the invite-score popup. It checks the local gate in InviteScoreHelper,
 * then asks the server on the IO dispatcher and stores the next time to query. If the server says
 * to pop, it starts loading the popup config in the given scope and hands that pending load to
 * InvitePopupFlow on the main thread.
 */
package app.dialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import account.api.SettingsStore
import androidx.fragment.app.FragmentManager
import app.network.DeviceApiRequest
import app.network3.HttpMethod
import app.network3.SuccessResponse
import app.popup.InvitePopupData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class InviteScoreCheck(
    private val fragmentManager: FragmentManager,
    private val callback: UpgradeTarget
){

    suspend fun check(coroutineScope: CoroutineScope){
        val settings = InviteScoreHelper.settings
        if (!InviteScoreHelper.shouldPopWindow()) {
            return
        }
        val apiRequest = DeviceApiRequest(
            "/api/v1/event/invite_score/should_pop_window",
            HttpMethod.GET,
            19
        )
        val apiResult = withContext(Dispatchers.IO) { InviteScoreFetcher(apiRequest).fetch() }
        if (apiResult !is SuccessResponse<*>) {
            return
        }
        // A null success payload returns before the timestamp is stored, so the next call queries
        // the server again.
        val popupData = apiResult.data as InvitePopupData? ?: return
        // a negative interval means never query again
        val timeMillis =
            if (popupData.nextQuerySeconds < 0) {
                Long.MAX_VALUE
            } else {
                // For example, nextQuerySeconds 3600 stores now plus 3,600,000 ms, and zero stores
                // the current time.
                System.currentTimeMillis() + popupData.nextQuerySeconds * 1000
            }
        (settings as SettingsStore).queryInventReviewTimestamp = timeMillis
        if (!popupData.shouldPop) {
            return
        }
        // The config load starts before the switch to Main and is passed unawaited, so show
        // receives the Deferred while loading continues.
        val configJob = coroutineScope.async {
            InviteScoreHelper.loadPopupConfig()
        }
        withContext(Dispatchers.Main) {
            InvitePopupFlow.show(fragmentManager, callback, configJob)
        }
    }
}
