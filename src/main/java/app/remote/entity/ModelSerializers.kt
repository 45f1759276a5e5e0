package app.remote.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Mapping type of a key-mapping plan (`keymapping_type`). Only the keyboard type is named in the
 * code ("keyboard", the default planType of a plan file); other types could not be read.
 */
@Serializable
enum class ModelSerializers {
    @SerialName("keyboard")
    KeyBoard,
}
