/*
 * Static helpers for reading key events, matching call-like action strings, building spanned text,
 * remapping indices around a start offset, and storing passwords. encryptPassword packs a password
 * behind a big-endian length prefix, encrypts it with KeyStoreCrypto under the alias
 * "password.secret.key" and Base64-encodes it. decryptPassword reverses each step under the same
 * alias. Neither password method throws: failures are logged under a bracketed Logger2 tag and
 * null is returned.
 */
package app.support3

import app.core3.KeyStoreCrypto
import app.stacktrace.Logger2
import json.JsonHolder
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import java.io.File
import java.io.StringWriter
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.io.PrintWriter

abstract class SupportUtils {
    constructor() {
        ConcurrentHashMap<Any, Any>()
    }

    constructor(variant: Int)

    companion object {
        @JvmStatic
        fun getKeyActionType(keyEvent: KeyEvent): Int {
            return when (keyEvent.action) {
                KeyEvent.ACTION_DOWN -> 2
                KeyEvent.ACTION_UP -> 1
                else -> 0
            }
        }

        @JvmStatic
        fun isFunctionCall(actionString: String, key: String): Boolean {
            // Requires the key followed directly by "(", so "foo(x)" and "foo()" match key "foo"
            // but "foobar(x)" and "foo (x)" do not.
            return actionString.startsWith(key + "(") && actionString.endsWith(")")
        }

        @JvmStatic
        fun toEditable(string: String): Editable {
            return Editable.Factory.getInstance().newEditable(string)
        }

        @JvmStatic
        fun appendWithSpan(
            builder: SpannableStringBuilder,
            text: CharSequence,
            span: CharacterStyle? = null
        ) {
            // With no span the text is appended plain; otherwise the span covers exactly the
            // appended range, and exclusive-exclusive flags keep text inserted at either edge
            // outside it.
            if (span != null) {
                val from = builder.length
                builder.append(text)
                builder.setSpan(span, from, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                builder.append(text)
            }
        }

        /**
         * Appends [text] with [what] (any span, e.g. an image span) set over exactly the appended
         * range with [flags].
         */
        @JvmStatic
        fun appendSpan(
            builder: SpannableStringBuilder,
            text: CharSequence,
            what: Any,
            flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        ): SpannableStringBuilder {
            val from = builder.length
            builder.append(text)
            builder.setSpan(what, from, builder.length, flags)
            return builder
        }

        /**
         * Concatenate the given [CharacterStyles][CharacterStyle] with the given text.
         */
        @JvmStatic
        fun appendWithSpans(
            builder: SpannableStringBuilder,
            text: String,
            spans: Array<CharacterStyle?>
        ) {
            // Every span in the array is set over the same from..to range, so all styles apply to
            // the whole appended text.
            val from = builder.length
            builder.append(text)
            val to = builder.length
            for (span in spans) {
                builder.setSpan(span, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        @JvmStatic
        fun wrapCircularIndex(i: Int, startIndex: Int, listSize: Int, isReverse: Boolean): Int {
            val newIndex: Int
            // The branch taken depends on direction. Forward with listSize 10 and startIndex 3:
            // i=5 passes startIndex <= i and gives 5-3=2, while i=1 falls through to the last
            // branch and stays 1. Reverse with the same sizes: i=2 passes 10-3 > 2 and stays 2,
            // while i=8 fails both reverse tests and gives 8-3=5.
            if (startIndex >= listSize) {
                // A startIndex at or past listSize short-circuits every other test: reverse gives
                // 0, forward gives listSize - startIndex, which is zero or negative.
                newIndex = if (isReverse) 0 else listSize - startIndex
            } else if ((if (isReverse) listSize - startIndex > i else startIndex <= i)) {
                if (!isReverse) {
                    newIndex = i - startIndex
                } else {
                    newIndex = i
                }
            } else if (if (isReverse) startIndex > i else listSize - startIndex <= i) {
                if (!isReverse) {
                    newIndex = 0
                } else {
                    newIndex = listSize - startIndex
                }
            } else if (isReverse) {
                newIndex = i - startIndex
            } else {
                newIndex = i
            }
            return newIndex
        }

        @JvmStatic
        fun describeValue(value: Any, message: String): String {
            return "$message value: $value"
        }

        /**
         * Decrypts a password produced by [encryptPassword]: reads the big-endian length
         * prefix and returns that many bytes after it, or null on failure.
         */
        @JvmStatic
        fun decryptPassword(encryptedPassword: String): String? {
            val result = runCatching {
                val encrypted = Base64.decode(encryptedPassword, Base64.NO_WRAP)
                val decrypted = KeyStoreCrypto.decrypt("password.secret.key", encrypted)
                val buffer = ByteBuffer.wrap(decrypted)
                buffer.order(ByteOrder.BIG_ENDIAN)
                // Reading through an int view of the big-endian buffer returns the first four
                // bytes as the stored length.
                val ints = buffer.asIntBuffer()
                (ints as Buffer).rewind()
                val length = ints.get()
                val padding = decrypted.size - 4 - length
                // The two subtractions cancel, so size equals the stored length and the random
                // padding after it is dropped.
                val size = decrypted.size - 4 - padding
                val plain = ByteArray(size)
                System.arraycopy(decrypted, 4, plain, 0, size)
                String(plain, Charsets.UTF_8)
            }
            // Any exception inside runCatching, from Base64, decryption or the array copy, ends up
            // on the null path below.
            if (result.isSuccess) {
                return result.getOrNull()
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                val prefix = "[" + Logger2.prefix + "]"
                // The stack trace is written to a string so that it can be logged under the
                // bracketed tag.
                Log.e(prefix, StringWriter().also { error.printStackTrace(PrintWriter(it)) }.toString())
            }
            return null
        }

        /**
         * Encrypts [password]. The plain layout is a big-endian length, the UTF-8 bytes and
         * random padding so that at least 60 bytes follow the length. On failure the key is
         * deleted and, if [retry] is set, encryption is tried once more.
         */
        @JvmStatic
        fun encryptPassword(password: String, retry: Boolean): String? {
            val result = runCatching {
                val bytes = password.toByteArray(Charsets.UTF_8)
                val length = bytes.size
                // For a 3-byte password the padding is 57, giving a 64-byte packed array; a
                // 70-byte password gets no padding and a 74-byte array.
                val padding = if (60 - length > 0) 60 - bytes.size else 0
                val head = ByteArray(4)
                val random = KeyStoreCrypto.random
                // These four random bytes only fill the length slot and are overwritten when the
                // length is put at position 0.
                random.nextBytes(head)
                val filler = ByteArray(padding)
                if (padding != 0) {
                    random.nextBytes(filler)
                }
                val packed = ByteArray(bytes.size + 4 + padding)
                System.arraycopy(head, 0, packed, 0, 4)
                System.arraycopy(bytes, 0, packed, 4, bytes.size)
                System.arraycopy(filler, 0, packed, 4 + bytes.size, padding)
                val buffer = ByteBuffer.wrap(packed)
                buffer.order(ByteOrder.BIG_ENDIAN)
                val ints = buffer.asIntBuffer()
                (ints as Buffer).rewind()
                // The length goes into the first four bytes in big-endian order, matching what
                // decryptPassword reads back.
                ints.put(length)
                val encrypted = KeyStoreCrypto.encrypt("password.secret.key", packed)
                Base64.encodeToString(encrypted, Base64.NO_WRAP)
            }
            if (result.isSuccess) {
                return result.getOrNull()
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                // The stored key entry is deleted before any retry, so the retried call encrypts
                // under a newly obtained key.
                KeyStoreCrypto.keyStore.deleteEntry("password.secret.key")
                if (retry) {
                    // The retry passes false, so at most one extra attempt is made; when a retry
                    // happens, the first error is not logged.
                    return encryptPassword(password, false)
                }
                val prefix = "[" + Logger2.prefix + "]"
                Log.e(prefix, StringWriter().also { error.printStackTrace(PrintWriter(it)) }.toString())
            }
            return null
        }


    }
}
