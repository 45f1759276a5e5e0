/*
 * Serializable keyboard layout: rows of key items, plus standard parameters written through a
 * dedicated serializer.
 */
package app.virtualkey

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.ixsavo.virtual_key.model.FullKeyboardConfig")
data class FullKeyboardConfig(
    val keyRowList: List<List<FullKeyboardItem>>,
    @Serializable(with = FullKeyboardStandardParamSerializer::class) val standardParam: FullKeyboardStandardParam
)
