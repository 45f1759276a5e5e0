package feedback

/** Receives a log file once the file picker service has stored it. */
typealias LogReporter = suspend (FeedbackUploadFile) -> Unit

/** Receives a failed upload: a code (0 for a local or network failure) and a message. */
typealias ErrorReporter = suspend (Int, String) -> Unit
