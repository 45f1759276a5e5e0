package app.protocol

import com.squareup.wire.ProtoAdapter
import kotlin.reflect.KClass

/**
 * Small shared pieces of the protocol messages' hashCode, encodedSize and toString, and a few
 * string and arithmetic helpers of other classes.
 */
object ProtoEnumHelper {

    /** One hashCode step: adds the float's hash to the running hash, then multiplies. */
    @JvmStatic
    fun hashFloat(hash: Int, value: Float, factor: Int): Int = (hash + value.hashCode()) * factor

    /** Adds the encoded size of one field to the size so far. */
    @JvmStatic
    fun <T> sizeOfField(value: T, adapter: ProtoAdapter<T>, tag: Int, size: Int): Int =
        adapter.encodedSizeWithTag(tag, value) + size

    /**
     * Completes the "name=" text in builder with value, adds it to parts, and starts the next
     * field's text with nextLabel.
     */
    @JvmStatic
    fun addIntAndStart(builder: StringBuilder, value: Int, parts: MutableList<String>, nextLabel: String): StringBuilder {
        parts.add(builder.append(value).toString())
        return StringBuilder(nextLabel)
    }

    /** Completes the "name=" text in builder with value and adds it to parts. */
    @JvmStatic
    fun addIntField(builder: StringBuilder, value: Int, parts: MutableList<String>) {
        parts.add(builder.append(value).toString())
    }

    /** Adds "label" followed by the text of value to parts and starts the next field's text. */
    @JvmStatic
    fun addFieldAndStart(label: String, value: String, parts: MutableList<String>, nextLabel: String): StringBuilder {
        parts.add(label + value)
        return StringBuilder(nextLabel)
    }

    /** Adds a repeated field, printed as its list, to parts. */
    @JvmStatic
    fun addListField(label: String, values: List<*>, parts: MutableList<String>) {
        parts.add(label + values)
    }

    /** The error for a value of a kind the caller does not handle. */
    @JvmStatic
    fun newClassCastException(value: Any?): ClassCastException =
        ClassCastException("Unexpected value: $value")

    /** Builds prefix, the class's name and suffix, as in "No IPlugin of X was found!". */
    @JvmStatic
    fun concatWithType(prefix: String, type: KClass<*>, suffix: String): StringBuilder =
        StringBuilder(prefix).append(type).append(suffix)

    /** Builds a log message from its text and an int value; tag and message name the arguments. */
    @JvmStatic
    fun joinChecked(value: Int, text: String, tag: String, tagName: String, messageName: String): String =
        text + value

    /**
     * Far edge test of a part that may overhang by a fraction of its size: the position plus the
     * rest of the size, (whole - fraction) * size + position.
     */
    @JvmStatic
    fun scaleOffset(whole: Int, fraction: Float, size: Float, position: Float): Float =
        (whole - fraction) * size + position
}
