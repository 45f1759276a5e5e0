/*
 * Turns the outcome of waiting on store.reportDelay for key into analytics events that carry a
 * numeric state code. When screenId is set, it writes only state 1 or 0 and returns without
 * waiting. Otherwise it escalates through three timed waits, and how each wait ends decides which
 * events are built. Every event in the wait sequence carries the same payload from the
 * constructor: showMsgBoxCode, a type chosen by sceneMeter, title and content when not blank, and
 * countType. Unlike StaleEntryCleanupTask, it never reads or writes store.history.
 */
package device.service

import kotlinx.coroutines.withTimeout
import analytics.Analytics
import java.util.concurrent.atomic.AtomicBoolean
import worker.AnalyticsKey
import worker.AnalyticsScreen
import kotlinx.coroutines.TimeoutCancellationException

/**
 * screenId decides between the immediate report and the waiting sequence. Of the other fields,
 * store and key are used only for reportDelay, and the rest only fill event payloads.
 */
class WolStateReportTask(
    private val screenId: Int?,
    private val sceneMeter: Boolean,
    private val showMsgBoxTitle: String,
    private val showMsgBoxContent: String,
    private val showMsgBoxCode: Boolean,
    private val countType: Int,
    private val store: PluginBridge,
    private val key: String
) {

    /**
     * With no screenId, this runs up to three waits of 120000, 180000 and 300000 ms, which is
     * 600000 ms in all. Ending a wait without TimeoutCancellationException records that stage's success code and every
     * later one: 3, 5 and 7 after the first, 5 and 7 after the second, 7 after the third. Each
     * wait that ends in TimeoutCancellationException records 4, 6 or 8 before the next step. Any other exception stops the
     * sequence.
     */
    suspend operator fun invoke() {
        if (screenId != null) {
            // 2121 is the only id that maps to state 1; every other non-null id, including 0 or a
            // negative one, gets state 0.
            if (screenId == 2121) {
                AnalyticsScreen.`$AppViewScreen`
                val event = Analytics.createEvent()
                event.put(AnalyticsKey.data_analysis_version, 1)
                event.put(AnalyticsKey.state_string, 1)
            } else {
                AnalyticsScreen.`$AppViewScreen`
                val event = Analytics.createEvent()
                event.put(AnalyticsKey.data_analysis_version, 1)
                event.put(AnalyticsKey.state_string, 0)
            }
            // Returning here means a set screenId never calls reportDelay, so no wait-stage code
            // from 3 to 8 is ever recorded for it.
            return
        }
        // sceneMeter true gives router_wol and false gives client_wol; type is never null, so its
        // let blocks always write type_string.
        val type = if (sceneMeter) "router_wol" else "client_wol"
        // ifBlank turns empty or whitespace-only text into null, so a title of two spaces leaves
        // content_string off every event below.
        val title = showMsgBoxTitle.ifBlank { null }
        val content = showMsgBoxContent.ifBlank { null }

        // First wait: two minutes
        try {
            // Only TimeoutCancellationException falls through to the failure path below; other exceptions leave this
            // method.
            withTimeout(120000L) { store.reportDelay(key) }

            // event3, event5 and event7 are filled field by field in the same order as the later
            // stages; they differ only in state_string.
            AnalyticsScreen.`$AppViewScreen`
            val event3 = Analytics.createEvent()
            event3.put(AnalyticsKey.data_analysis_version, 1)
            AtomicBoolean(false)
            Analytics.createEvent()
            event3.put(AnalyticsKey.state_string, 3)
            event3.put(AnalyticsKey.type_bool, showMsgBoxCode)
            type?.let { event3.put(AnalyticsKey.type_string, it) }
            title?.let { event3.put(AnalyticsKey.content_string, it) }
            content?.let { event3.put(AnalyticsKey.content2_string, it) }
            event3.put(AnalyticsKey.content_num, countType)

            val event5 = Analytics.createEvent()
            event5.put(AnalyticsKey.data_analysis_version, 1)
            AtomicBoolean(false)
            Analytics.createEvent()
            event5.put(AnalyticsKey.state_string, 5)
            event5.put(AnalyticsKey.type_bool, showMsgBoxCode)
            type?.let { event5.put(AnalyticsKey.type_string, it) }
            title?.let { event5.put(AnalyticsKey.content_string, it) }
            content?.let { event5.put(AnalyticsKey.content2_string, it) }
            event5.put(AnalyticsKey.content_num, countType)

            val event7 = Analytics.createEvent()
            event7.put(AnalyticsKey.data_analysis_version, 1)
            AtomicBoolean(false)
            Analytics.createEvent()
            event7.put(AnalyticsKey.state_string, 7)
            event7.put(AnalyticsKey.type_bool, showMsgBoxCode)
            type?.let { event7.put(AnalyticsKey.type_string, it) }
            title?.let { event7.put(AnalyticsKey.content_string, it) }
            content?.let { event7.put(AnalyticsKey.content2_string, it) }
            event7.put(AnalyticsKey.content_num, countType)
            // Returning skips every later stage, so no failure code (4, 6 or 8) is recorded after
            // a success.
            return
        } catch (e: TimeoutCancellationException) {
        }

        // First wait ended in TimeoutCancellationException; state 4 is recorded before the longer second wait starts.
        AnalyticsScreen.`$AppViewScreen`
        // Built after the first wait has used its full 120000 ms; it has the same payload fields
        // as the success events, with state 4.
        val event4 = Analytics.createEvent()
        event4.put(AnalyticsKey.data_analysis_version, 1)
        event4.put(AnalyticsKey.state_string, 4)
        event4.put(AnalyticsKey.type_bool, showMsgBoxCode)
        type?.let { event4.put(AnalyticsKey.type_string, it) }
        title?.let { event4.put(AnalyticsKey.content_string, it) }
        content?.let { event4.put(AnalyticsKey.content2_string, it) }
        event4.put(AnalyticsKey.content_num, countType)

        // Second wait: three minutes
        try {
            // withTimeout cancelled the earlier call, so this is a new reportDelay call with its
            // own 180000 ms limit. For example, a delay reported 200 s after the start misses the
            // first wait, gives state 4, and then ends this wait about 80 s in, giving states 5
            // and 7.
            withTimeout(180000L) { store.reportDelay(key) }

            AnalyticsScreen.`$AppViewScreen`
            // Reaching here means between 120000 and 300000 ms have passed since the first wait
            // began, so codes 5 and 7 are written but 3 is not.
            val event5 = Analytics.createEvent()
            event5.put(AnalyticsKey.data_analysis_version, 1)
            AtomicBoolean(false)
            Analytics.createEvent()
            event5.put(AnalyticsKey.state_string, 5)
            event5.put(AnalyticsKey.type_bool, showMsgBoxCode)
            type?.let { event5.put(AnalyticsKey.type_string, it) }
            title?.let { event5.put(AnalyticsKey.content_string, it) }
            content?.let { event5.put(AnalyticsKey.content2_string, it) }
            event5.put(AnalyticsKey.content_num, countType)

            val event7 = Analytics.createEvent()
            event7.put(AnalyticsKey.data_analysis_version, 1)
            AtomicBoolean(false)
            Analytics.createEvent()
            event7.put(AnalyticsKey.state_string, 7)
            event7.put(AnalyticsKey.type_bool, showMsgBoxCode)
            type?.let { event7.put(AnalyticsKey.type_string, it) }
            title?.let { event7.put(AnalyticsKey.content_string, it) }
            content?.let { event7.put(AnalyticsKey.content2_string, it) }
            event7.put(AnalyticsKey.content_num, countType)
            return
        } catch (e: TimeoutCancellationException) {
        }

        // Second wait also ended in TimeoutCancellationException, after 300000 ms in total, so state 6 is recorded before
        // the last wait.
        AnalyticsScreen.`$AppViewScreen`
        val event6 = Analytics.createEvent()
        event6.put(AnalyticsKey.data_analysis_version, 1)
        event6.put(AnalyticsKey.state_string, 6)
        event6.put(AnalyticsKey.type_bool, showMsgBoxCode)
        type?.let { event6.put(AnalyticsKey.type_string, it) }
        title?.let { event6.put(AnalyticsKey.content_string, it) }
        content?.let { event6.put(AnalyticsKey.content2_string, it) }
        event6.put(AnalyticsKey.content_num, countType)

        // Last wait: five minutes
        try {
            // This 300000 ms limit brings the combined cap to 600000 ms, the same window
            // StaleEntryCleanupTask uses.
            withTimeout(300000L) { store.reportDelay(key) }

            AnalyticsScreen.`$AppViewScreen`
            val event7 = Analytics.createEvent()
            event7.put(AnalyticsKey.data_analysis_version, 1)
            AtomicBoolean(false)
            Analytics.createEvent()
            event7.put(AnalyticsKey.state_string, 7)
            event7.put(AnalyticsKey.type_bool, showMsgBoxCode)
            type?.let { event7.put(AnalyticsKey.type_string, it) }
            title?.let { event7.put(AnalyticsKey.content_string, it) }
            content?.let { event7.put(AnalyticsKey.content2_string, it) }
            event7.put(AnalyticsKey.content_num, countType)
            return
        } catch (e: TimeoutCancellationException) {
        }

        // All three waits ended in TimeoutCancellationException after up to 600000 ms combined, so state 8 is the final
        // record.
        AnalyticsScreen.`$AppViewScreen`
        // The method then finishes normally because every timeout was caught. A caller therefore
        // cannot tell a state 8 run from a success by exceptions alone.
        val event8 = Analytics.createEvent()
        event8.put(AnalyticsKey.data_analysis_version, 1)
        event8.put(AnalyticsKey.state_string, 8)
        event8.put(AnalyticsKey.type_bool, showMsgBoxCode)
        type?.let { event8.put(AnalyticsKey.type_string, it) }
        title?.let { event8.put(AnalyticsKey.content_string, it) }
        content?.let { event8.put(AnalyticsKey.content2_string, it) }
        event8.put(AnalyticsKey.content_num, countType)
    }

}
