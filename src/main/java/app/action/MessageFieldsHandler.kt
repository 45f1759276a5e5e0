/*
 * Walks the metric types listed in a message's systemMetrics and, for each one, stores the
 * matching part of that same result. METRIC_MUMU yields a JSON-decoded TransferDownloader from the
 * response string, and the other two named types store the general or setting metric. Types the
 * when does not name are skipped. Each listed type overwrites what an earlier message left, so a
 * METRIC_MUMU entry with an empty or bad response clears metadata.
 */
package app.action

import app.protocol.GeneralMetric
import app.protocol.Message2
import app.protocol.MetricTypeConstants as Metric
import app.protocol.SettingRangeConfig as TransferDownloader
import app.protocol.SettingMetric
import app.stacktrace.Logger2
import json.JsonHolder
import kotlinx.serialization.builtins.nullable

class MessageFieldsHandler : BaseMessageHandler() {

    var generalMetric: GeneralMetric? = null
    var settingMetric: SettingMetric? = null
    var metadata: TransferDownloader? = null

    override fun onMessage(message: Message2) {
        super.onMessage(message)
        message.systemMetrics?.let { result ->
            for (metric in result.metrics) {
                when (metric) {
                    Metric.METRIC_MUMU -> {
                        val response = result.response
                        var parsed: TransferDownloader? = null
                        try {
                            // An empty response leaves the metadata unset.
                            if (response.length != 0) {
                                // The nullable serializer lets a JSON null literal decode to null
                                // instead of throwing.
                                parsed = JsonHolder.json.decodeFromString(
                                    TransferDownloader.serializer().nullable,
                                    response
                                )
                            }
                        } catch (e: Exception) {
                            // A decode failure is logged together with the raw response, and
                            // parsed stays null.
                            Logger2.error("JsonIO", response, e)
                        }
                        // This is assigned even after a failed or skipped parse, so a new
                        // METRIC_MUMU entry always replaces the old metadata.
                        this.metadata = parsed
                    }
                    Metric.METRIC_GENERAL -> {
                        this.generalMetric = result.general
                    }
                    Metric.METRIC_SETTING -> {
                        this.settingMetric = result.setting
                    }
                }
            }
        }
    }
}
