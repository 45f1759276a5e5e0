/*
 * Request that either sets clipboard text or sets the private screen mode, chosen by which public
 * constructor builds it. The type code then decides the payload, the feature check and
 * exclusivity.
 */
package app.action

import app.action.FeatureUtils.Companion.isAtLeastV3
import app.protocol.ClipboardTextChangeRequest
import app.protocol.FeatureFlag
import app.protocol.PictureStructure
import app.protocol.PrivateScreenSettingRequest
import app.protocol.RpcRequest
import okio.ByteString

/**
 * The constructor is private, so type 0 always pairs with a String and type 1 with a
 * PictureStructure, which keeps the casts valid. isUpdate is always true because neither public
 * constructor passes it.
 */
class SettingRequest private constructor(
    val requestType: Int,
    val data: Any,
    val isUpdate: Boolean = true
) : TimedRequest() {

    constructor(type: PictureStructure) : this(1, type)
    constructor(text: String) : this(0, text)

    override fun createPayload(): RpcRequest {
        return when (requestType) {
            0 -> {
                RpcRequest(
                    textChangeRequest = ClipboardTextChangeRequest(
                        formatId = 1,
                        data_ = data as String,
                        unknownFields = ByteString.EMPTY
                    )
                )
            }

            else -> {
                // Any picture structure other than PS_NOT_SET turns the private screen on.
                RpcRequest(
                    privateScreenSetting = PrivateScreenSettingRequest(
                        isOpenPrivateScreen = data != PictureStructure.PS_NOT_SET,
                        privateScreenSetting = data as PictureStructure,
                        unknownFields = ByteString.EMPTY
                    )
                )
            }
        }
    }

    /**
     * Clipboard text needs clipboard at least 3, and private screen needs privateScreen at least
     * 1; for example, privateScreen 0 rejects.
     */
    override fun accepts(feature: FeatureFlag): Boolean {
        return when (requestType) {
            0 -> {
                feature.isAtLeastV3()
            }

            else -> {
                feature.privateScreen >= 1
            }
        }
    }

    override fun isExclusive(): Boolean {
        return when (requestType) {
            0 -> isUpdate
            else -> isUpdate
        }
    }
}
