package app.serial

import Nd.L_2
import Nd.V_2
import Nd.X_2
import Nd.k0_2
import Nd.z
import com.ixsavo.file.api.model.TransferFile

object TransferFileSerializer : z<TransferFile> {

    /**
     * The order of these six elements fixes indices 0-5, which childSerializers and deserialize
     * rely on.
     */
    override val descriptor: Ld.g_2 =
        X_2("com.ixsavo.file.api.model.TransferFile", this, 6).apply {
            m("name", false)
            m("uri", false)
            m("type", false)
            m("modify_timestamp", false)
            m("size", false)
            m("icon_type", false)
        }

    override fun childSerializers(): Array<Jd.b_2<*>> {
        // Only type, at index 2, takes its serializer from the model's table; the other fields use
        // shared ones.
        val loadModel = TransferFile.`$childSerializers`
        return arrayOf(
            k0_2.a,                    // name
            k0_2.a,                    // uri
            loadModel[2].value,        // type
            L_2.a,                     // modify_timestamp
            L_2.a,                     // size
            k0_2.a                     // icon_type
        )
    }

    override fun typeParametersSerializers(): Array<Jd.b_2<*>> {
        return V_2.b
    }

    override fun deserialize(decoder: Md.c_2): TransferFile {
        val dec = decoder.a(descriptor)
        val loadModel = TransferFile.`$childSerializers`

        // bit mask of the elements that were read
        var seen = 0
        var name: String? = null
        var uri: String? = null
        var type: ItemClickListener? = null
        var modifyTimestamp = 0L
        var size = 0L
        var iconType: String? = null

        loop@ while (true) {
            when (val idx = dec.C(descriptor)) {
                0 -> {
                    name = dec.B(descriptor, 0)
                    // Each index sets its own bit; for example name, uri and size give 1|2|0x10 =
                    // 0x13, and all six give 0x3F.
                    seen = seen or 1
                }
                1 -> {
                    uri = dec.B(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    // The current type is passed back in, so a repeated index 2 sees the earlier
                    // value.
                    type = dec.d(
                        descriptor, 2,
                        loadModel[2].value as Jd.a_2<ItemClickListener>,
                        type
                    )
                    seen = seen or 4
                }
                3 -> {
                    modifyTimestamp = dec.j(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    size = dec.j(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    iconType = dec.B(descriptor, 5)
                    seen = seen or 0x20
                }
                -1 -> break@loop
                else -> throw Jd.j(idx)
            }
        }
        // This is reached only after -1; an unknown index has already thrown.
        dec.c(descriptor)
        // Elements that were never read stay null (strings, type) or 0 (longs), and the mask
        // travels with them.
        return TransferFile(seen, name, uri, type, modifyTimestamp, size, iconType, null)
    }

    override fun serialize(encoder: Md.d_2, value: TransferFile) {
        val enc = encoder.a(descriptor)
        TransferFile.`write$Self`(value, enc, descriptor)
        enc.c(descriptor)
    }
}
