/*
 * Account profile data. The first four fields are required, and the other three have defaults.
 */
package app.serialization

import kotlinx.serialization.Serializable

@Serializable(UserinfoSerializer::class)
data class Userinfo(
    val userId: String,
    val nickName: String,
    val givenName: String,
    val email: String,
    val vipExpiredSeconds: Long? = 0,
    val hasRealName: Boolean = false,
    val coinBalance: Int = 0
)
