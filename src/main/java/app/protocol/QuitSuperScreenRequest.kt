/*
 * Represents a message with no known fields, whose content is only the unknown bytes it was
 * decoded with. Those bytes decide equality and hashing. It is encoded by the companion
 * QuitSuperScreenRequestAdapter.
 */
package app.protocol

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.Syntax
import okio.ByteString

class QuitSuperScreenRequest(unknownFields: ByteString) :
    Message<QuitSuperScreenRequest, Nothing>(ADAPTER, unknownFields) {
    override fun newBuilder(): Nothing = throw AssertionError()


    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is QuitSuperScreenRequest && unknownFields == other.unknownFields
    }

    /**
     * Not cached, since it is just the hash of unknownFields.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "QuitSuperScreenRequest{}"

    companion object {
        @JvmField
        val ADAPTER: QuitSuperScreenRequestAdapter = QuitSuperScreenRequestAdapter(
            FieldEncoding.LENGTH_DELIMITED,
            QuitSuperScreenRequest::class,
            Syntax.PROTO_3,
            null
        )
    }
}
