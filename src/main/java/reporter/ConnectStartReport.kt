package reporter

import app.events.AnalyticsEvent

/** The client_connect_attempt event of a connect of the given type (the screen's "connect_type" extra). */
class ConnectStartReport(connectType: String) : ConnectReport(AnalyticsEvent.client_connect_attempt) {
    init {
        params["connect_type"] = connectType
    }
}
