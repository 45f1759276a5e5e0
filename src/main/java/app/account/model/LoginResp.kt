/*
 * Holds the five string fields of a login response, with user_id, nickname and given_name as
 * serial names, and is encoded through LoginRespSerializer.
 */
package app.account.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = LoginRespSerializer::class)
data class LoginResp(
    @SerialName("user_id")
    val userId: String,
    @SerialName("nickname")
    val nickName: String,
    val email: String,
    @SerialName("given_name")
    val givenName: String,
    val token: String,
) {
    companion object
}
