package app.dispatch2

import com.tencent.mars.xlog.Log

/**
 * Small string and hash steps shared by the generated equals/hashCode/toString bodies and by the
 * logging lines: a hash step adds a field's hash to the running hash and multiplies by the factor
 * (31 for data classes, 37 for protocol messages); a log tag is "[" + prefix + "][Name]".
 */
object HashUtil {

    @JvmStatic
    fun hashInt(value: Int, hash: Int, factor: Int): Int = (hash + value) * factor

    @JvmStatic
    fun mixInt(value: Int, hash: Int, factor: Int): Int = hashInt(value, hash, factor)

    @JvmStatic
    fun hashLong(value: Long, hash: Int, factor: Int): Int = (hash + value.hashCode()) * factor

    @JvmStatic
    fun hashString(hash: Int, factor: Int, value: Any?): Int = (hash + value.hashCode()) * factor

    @JvmStatic
    fun mixString(hash: Int, factor: Int, value: Any?): Int = hashString(hash, factor, value)

    @JvmStatic
    fun appendAndBuild(value: Long, suffix: String, sb: StringBuilder): String = sb.append(value).append(suffix).toString()

    @JvmStatic
    fun appendInt(sb: StringBuilder, value: Int, suffix: String): String = sb.append(value).append(suffix).toString()

    /** Adds "name=value" to the parts of a toString. */
    @JvmStatic
    fun addField(name: String, value: String, parts: MutableList<String>) {
        parts.add(name + value)
    }

    @JvmStatic
    fun addStringField(name: String, value: String, parts: MutableList<String>) = addField(name, value, parts)

    @JvmStatic
    fun addTextField(name: String, value: String, parts: MutableList<String>) = addField(name, value, parts)

    @JvmStatic
    fun concat(first: String, second: String): String = first + second

    @JvmStatic
    fun concat(first: String, second: String, third: String): String = first + second + third

    @JvmStatic
    fun concat(first: String, second: String, third: String, fourth: String, fifth: String): String =
        first + second + third + fourth + fifth

    /** A log line such as "instantiateItem 2, 1234": [prefix], [first], [separator], [second]. */
    @JvmStatic
    fun concat(prefix: String, first: Int, second: Int, separator: String): String = prefix + first + separator + second

    @JvmStatic
    fun join(open: String, prefix: String, name: String): String = open + prefix + name

    @JvmStatic
    fun v(open: String, prefix: String, name: String, message: String) = Log.v(open + prefix + name, message)

    @JvmStatic
    fun log(open: String, prefix: String, name: String, message: String) = Log.i(open + prefix + name, message)

    @JvmStatic
    fun logTagged(open: String, prefix: String, name: String, message: String) = log(open, prefix, name, message)

    @JvmStatic
    fun logJoined(open: String, prefix: String, name: String, message: String) = log(open, prefix, name, message)

    @JvmStatic
    fun logWarn(open: String, prefix: String, name: String, message: String) = Log.w(open + prefix + name, message)

    /** A capture resolution as the display settings list it, e.g. "1920x1080" (s5tool). */
    @JvmStatic
    fun format(config: com.ixsavo.device.api.model.ResolutionConfig): String = "${config.width}x${config.height}"
}
