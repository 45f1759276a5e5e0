/*
 * A Sentry event processor that attaches recent device logs and four app log files to qualifying
 * events. When d() is true, it runs logcat for the last 1000 lines at Info level and above, copies
 * that output to the private file logcat.txt, and adds that file to hint.b. It then adds the
 * streamer and connection logs from the controller_log and controlled_log directories. Finally it
 * runs a SentryEventTask through HandlerUtil and returns the same event object.
 */
package app.config2

import android.app.Application
import android.content.Context
import callbacks.SentryEventTask
import app.dispatch2.HashUtil
import helper.ButtonHelper
import io.sentry.Attachment
import io.sentry.EventProcessor
import io.sentry.Hint
import io.sentry.SentryEvent
import app.util2.ContextUtil
import app.util2.HandlerUtil

class LogcatEventProcessor(val application: Application) : EventProcessor {
    override fun process(event: SentryEvent, hint: Hint): SentryEvent {
        // When d() is false, no logcat process is started and nothing is attached.
        if (!event.d()) return event
        // Dump the latest logcat lines to a private file and attach it with the controller/controlled logs
        Runtime.getRuntime()
            .exec("logcat -t 1000 *:I")
            .inputStream.use { input ->
                val output = application.openFileOutput("logcat.txt", Context.MODE_PRIVATE)
                // use closes the file even if the copy throws, and MODE_PRIVATE replaces any
                // earlier logcat.txt.
                output.use {
                    ButtonHelper.copy(input, output)
                }
            }
        // The path is built from filesDir, which is the directory openFileOutput wrote to above.
        val logcat = Attachment(HashUtil.concat(application.filesDir.path, "/logcat.txt"), "logcat.txt")

        hint.b.add(logcat)
        // The controller_ and controlled_ prefixes in the attachment names keep the two
        // streamer_log.1.txt files and the two connection_log.1.txt files apart.
        hint.b.addAll(
            listOf(
                Attachment(
                    HashUtil.concat(
                        HashUtil.concat(
                            ContextUtil.getApplication().filesDir.absolutePath,
                            "/controller_log/"
                        ),
                        "streamer_log.1.txt"
                    ),
                    "controller_streamer_log.1.txt"
                ),
                Attachment(
                    HashUtil.concat(
                        HashUtil.concat(
                            ContextUtil.getApplication().filesDir.absolutePath,
                            "/controller_log/"
                        ),
                        "connection_log.1.txt"
                    ),
                    "controller_connection_log.1.txt"
                ),
                Attachment(
                    HashUtil.concat(
                        HashUtil.concat(
                            ContextUtil.getApplication().filesDir.absolutePath,
                            "/controlled_log/"
                        ),
                        "streamer_log.1.txt"
                    ),
                    "controlled_streamer_log.1.txt"
                ),
                Attachment(
                    HashUtil.concat(
                        HashUtil.concat(
                            ContextUtil.getApplication().filesDir.absolutePath,
                            "/controlled_log/"
                        ),
                        "connection_log.1.txt"
                    ),
                    "controlled_connection_log.1.txt"
                ),
            )
        )
        // The task receives both the event and this processor, and it runs before the event is
        // returned.
        HandlerUtil.runBlock(SentryEventTask(event, this))
        return event
    }
}
