package app.protocol

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Proto3 enum of the control channel: the client platform of a [CaptureConfig]. Client_IOS is the
 * default, left out when encoding; other numbers decode as unknown fields.
 */
enum class Client(override val value: Int) : WireEnum {
    Client_IOS(0);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Client> = object : EnumAdapter<Client>(Client::class, Syntax.PROTO_3, Client_IOS) {
            override fun fromValue(value: Int): Client? = Client.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): Client? = entries.firstOrNull { it.value == value }
    }
}
