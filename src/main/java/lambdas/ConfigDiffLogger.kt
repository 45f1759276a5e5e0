package lambdas

import app.stacktrace.Logger2

/**
 * Logs whether the key editor changed the plan's keys, with both serialized configs when they
 * differ. Kind 1 is the key editor's save check (VKEditFragment.saveConfigIfChanged).
 */
class ConfigDiffLogger(
    private val kind: Int,
    private val original: String,
    private val updated: String,
) : Runnable {
    override fun run() {
        val tag = if (kind == 1) "VKEditFragment" else "ConfigDiff"
        if (original == updated) {
            Logger2.info(tag, "config unchanged")
        } else {
            Logger2.info(tag, "config changed\nbefore: $original\nafter: $updated")
        }
    }
}
