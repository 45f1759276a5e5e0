package app.media.fetch

/** What an upload to the file picker service reports its result to. */
typealias FeedbackUploadSuccessHandler = suspend (FPResult) -> Unit

/** The file picker token type of an upload ("user_image", "user_video", "user_log"), as logged. */
data class FPTokenType(val type: String)
