package analytics

/**
 * Thrown when the config server answers "unauthorized" for an app key: the events stored under
 * that key can never be uploaded, so the uploader drops them.
 */
class ActionResult : Exception("unauthorized app key")
