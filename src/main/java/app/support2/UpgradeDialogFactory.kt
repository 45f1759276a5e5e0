package app.support2

import app.core.Reportable

/**
 * The client's own life-cycle analytics events, reported through [Reportable.report] (the
 * analytics3 client, code 0 / msg "ok"). [kind] picks the event:
 *  - 3: the client heartbeat, sent when the heartbeat work is scheduled, on every run of
 *    ClientHearBeatWorker (every 20 minutes) and after a login;
 *  - 7: the About page was opened.
 */
class UpgradeDialogFactory(private val kind: Int) : Reportable {

    override fun getName(): String = when (kind) {
        3 -> "client_heartbeat"
        7 -> "about_page_show"
        else -> throw IllegalArgumentException("Unknown UpgradeDialogFactory kind $kind")
    }

    override fun getParams(): Map<String, Any?>? = null
}
