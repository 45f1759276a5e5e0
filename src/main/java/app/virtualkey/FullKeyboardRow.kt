/*
 * Holds one keyboard row: its key items, a top margin and a height. FullKeyboardRowSerializer
 * builds it with a bit mask of the fields it read, and init rejects the row unless all three are
 * set. The companion's lazily built list serializer is shared with that serializer, and equality
 * and hashing use all three fields.
 */
package app.virtualkey

import app.protocol.ProtoEnumHelper
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException
import upgrade.ProviderFactory

/**
 * 键盘行数据类
 * 表示键盘中的一行按键
 */
@OptIn(InternalSerializationApi::class)
@Serializable(with = FullKeyboardRowSerializer::class)
class FullKeyboardRow(
    seen: Int,
    keyItemList: List<FullKeyboardItem>?,
    val topMargin: Float,
    val height: Float
) {
    val keyItemList: List<FullKeyboardItem>

    init {
        // keyItemList, topMargin and height are all required
        if (7 != (seen and 7)) {
            // For example, a row with no height gives mask 3; 3 and 7 is 3, not 7, so a
            // missing-field exception is thrown for the absent element.
            throwMissingFieldException(seen, 7, FullKeyboardRowSerializer.descriptor)
        }
        this.keyItemList = keyItemList!!
    }

    companion object {
        // Only keyItemList needs a non-primitive serializer
        @JvmField
        val serializers = arrayOfNulls<Lazy<KSerializer<*>>>(3)

        init {
            serializers[0] = lazy(LazyThreadSafetyMode.PUBLICATION) { ProviderFactory(10)() as KSerializer<*> }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FullKeyboardRow) return false
        // Floats compare with compareTo, so NaN equals NaN while 0.0 and -0.0 count as different.
        return keyItemList == other.keyItemList && 
               topMargin.compareTo(other.topMargin) == 0 &&
               height.compareTo(other.height) == 0
    }

    override fun hashCode(): Int {
        var result = keyItemList.hashCode()
        result = ProtoEnumHelper.hashFloat(result * 31, topMargin, 31)
        result += height.hashCode()
        return result
    }

    override fun toString(): String {
        return "FullKeyboardRow(keyItemList=$keyItemList, topMargin=$topMargin, height=$height)"
    }
}
