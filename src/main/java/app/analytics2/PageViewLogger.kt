package app.analytics2

/** Logs one page view: the page name and its extra parameters, if any. */
typealias PageViewLogger = (String, Map<String, Any?>?) -> Unit
