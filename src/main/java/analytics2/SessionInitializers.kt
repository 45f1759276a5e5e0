/*
 * Holds five shared no-argument providers, each chosen by `kind`: a persisted first-run timestamp,
 * two name-validation regexes, a persisted install id and a main-looper `Handler`. Each call to
 * `invoke` computes its value again, so callers that need one instance wrap a provider in `lazy`.
 */
package analytics2

import android.os.Handler
import android.os.Looper
import app.storage2.ConfigStore
import java.util.UUID

/** Guards the first creation of the install id. */
private val InstallIdLock = Any()

class SessionInitializers(
    arity: Int,
    val kind: Int,
) : kotlin.jvm.internal.Lambda<Any?>(arity), Function0<Any?> {

    companion object {
        @JvmField
        val initTimeProvider = SessionInitializers(0, 0)
        @JvmField
        val keyNameRegex     = SessionInitializers(0, 1)
        @JvmField
        val shortNameRegex   = SessionInitializers(0, 2)
        @JvmField
        val installIdProvider = SessionInitializers(0, 3)
        @JvmField
        val mainHandlerProvider = SessionInitializers(0, 4)
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // A missing or non-numeric stored value is replaced by the current time in
                // milliseconds, which is saved and returned as a Long.
                ConfigStore.readValue("init_time")?.toLongOrNull() ?: run {
                    val o = System.currentTimeMillis()
                    ConfigStore.writeValue("init_time", o.toString())
                    o
                }
            }
            1 -> {
                // Accepts 1 to 100 letters, digits or underscores, starting with a letter and
                // ignoring case. The lookahead rejects any name that begins with "flerken_".
                Regex("^(?!flerken_)[a-z][a-z0-9_]{0,99}$", RegexOption.IGNORE_CASE)
            }
            2 -> {
                // Same character rules with up to 128 characters and no excluded prefix.
                Regex("^[a-z][a-z0-9_]{0,127}$", RegexOption.IGNORE_CASE)
            }
            3 -> {
                // Double-checked creation of the install id, persisted on first use
                ConfigStore.readValue("install_id") ?: synchronized(InstallIdLock) {
                    // The second read inside the lock lets a thread that lost the race return the
                    // id the first thread stored, so only one id is created.
                    ConfigStore.readValue("install_id") ?: UUID.randomUUID().toString().also {
                        ConfigStore.writeValue("install_id", it)
                    }
                }
            }
            else -> {
                // Each call builds a new `Handler`.
                Handler(Looper.getMainLooper())
            }
        }
    }
}
