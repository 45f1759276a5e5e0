package app.support3

import app.core3.CryptoText
import app.core3.KeyStoreCrypto
import app.device.model.DeviceSafetyConfig
import app.files.FileTextReader
import app.stacktrace.Logger2
import app.transfer3.DownloadCheckpoint
import json.JsonHolder
import json.builtins.SerializerUtils
import android.util.Base64
import android.util.Log
import java.io.File
import java.io.StringWriter
import java.io.PrintWriter

/**
 * Members of [SupportUtils] that no code calls (a download checkpoint of another shape than
 * app.transfer3.DownloadCheckpoint, and the safety-config encryption), moved here unchanged. Kept
 * out of the build (a `keep:` line in out-of-build.txt).
 */
internal abstract class SupportUtilsUnbuiltCases {
    companion object {
        /**
         * Loads the checkpoint stored in [file]; returns an empty checkpoint when the file
         * is missing or cannot be read.
         */
        @JvmStatic
        fun loadCheckpoint(file: File): DownloadCheckpoint {
            val checkpoint = DownloadCheckpoint()
            // A missing file skips reading and returns the default checkpoint.
            if (file.exists()) {
                val result = runCatching {
                    val text = FileTextReader.readText(file)
                    try {
                        // An empty file decodes to null, so the defaults are kept.
                        if (text.length != 0) {
                            JsonHolder.json.decode(SerializerUtils.nullable(DownloadCheckpoint.serializer()), text)
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        Logger2.logFailure("JsonIO", text, e)
                        null
                    }
                }
                val error = result.exceptionOrNull()
                if (error != null) {
                    val message = "load download checkpoint: $error"
                    Log.i("[" + Logger2.prefix + "][DownloadCheckpoint]", message)
                }
                val stored = result.getOrNull()
                // Fields are copied onto the fresh instance, so the caller always gets a non-null
                // checkpoint.
                if (stored != null) {
                    checkpoint.id = stored.id
                    checkpoint.state = stored.state
                    checkpoint.details = stored.details
                    checkpoint.files = stored.files
                }
            }
            return checkpoint
        }

        @JvmStatic
        fun deleteCheckpoint(file: File) {
            if (file.exists()) {
                // The referenced files are deleted before the checkpoint file, because their paths
                // are only known from its contents.
                for (entry in loadCheckpoint(file).files.entries) {
                    val key = entry.key as String
                    // Each deletion failure is ignored so the remaining files are still attempted.
                    runCatching { File(key).delete() }
                }
                runCatching { file.delete() }
            }
        }

        /**
         * Serializes [config] to JSON and encrypts it; on failure the error is logged and,
         * if [retry] is set, the whole step is tried once more.
         */
        @JvmStatic
        fun encryptSafetyConfig(config: DeviceSafetyConfig, retry: Boolean): String? {
            val error = runCatching {
                // A serialization failure is logged and encrypted as an empty string, so it still
                // produces a non-null result.
                val json = try {
                    JsonHolder.json.encode(DeviceSafetyConfig.serializer(), config)
                } catch (e: Exception) {
                    val typeName = config::class.simpleName
                    Logger2.logFailure("JsonIO", typeName ?: "", e)
                    val label = CryptoText.label
                    ""
                }
                val bytes = json.toByteArray(Charsets.UTF_8)
                val encrypted = KeyStoreCrypto.encrypt("safety.config.secret.key", bytes)
                // This return leaves encryptSafetyConfig directly on success. Only an exception
                // reaches the code after runCatching.
                return Base64.encodeToString(encrypted, Base64.NO_WRAP)
            }.exceptionOrNull()
            if (error != null) {
                val prefix = "[" + Logger2.prefix + "]"
                Log.e(prefix, StringWriter().also { error.printStackTrace(PrintWriter(it)) }.toString())
                // The retry passes false, so the step runs at most twice.
                if (retry) {
                    return encryptSafetyConfig(config, false)
                }
            }
            return null
        }
    }
}
