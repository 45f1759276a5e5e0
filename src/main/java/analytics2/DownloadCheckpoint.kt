package analytics2

/** Tells a page-view logger whether a page view may be logged now. */
typealias DownloadCheckpoint = () -> Boolean
