package feedback

import app.mapping.ComponentContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Answers a log pick (kind 0, the only kind the page asks for): the uploaded log goes to the
 * page's success callback [function] in the same form as picked attachments, as a one-file list
 * with a limit of 1 and the last-file flag set.
 */
class LogCallback(
    private val kind: Int,
    private val host: ComponentContainer,
    private val function: String
) : LogReporter {

    override suspend fun invoke(file: FeedbackUploadFile) {
        require(kind == 0) { "LogCallback kind $kind" }
        withContext(Dispatchers.Main) {
            AttachmentJsonBuilder(0, host, function).invoke(listOf(file), 1, true)
        }
    }
}
