package reporter

import app.events.AnalyticsEvent

/** A report of the settings in force at one moment of a session, such as the display snapshot. */
class SnapshotReport(event: AnalyticsEvent) : ConnectReport(event)
