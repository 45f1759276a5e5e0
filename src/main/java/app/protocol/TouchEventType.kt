package app.protocol

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the input channel: the kind of a [TouchEvent]. TOUCH_POINT_UNDEFINED is the
 * default, left out when encoding; other numbers decode as unknown fields.
 */
enum class TouchEventType(override val value: Int) : WireEnum {
    TOUCH_POINT_UNDEFINED(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<TouchEventType> =
            object : EnumAdapter<TouchEventType>(TouchEventType::class, Syntax.PROTO_3, TOUCH_POINT_UNDEFINED) {
                override fun fromValue(value: Int): TouchEventType? = TouchEventType.fromValue(value)
            }

        @JvmStatic
        fun fromValue(value: Int): TouchEventType? = entries.firstOrNull { it.value == value }
    }
}
