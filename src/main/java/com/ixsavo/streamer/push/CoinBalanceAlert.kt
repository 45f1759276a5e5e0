package com.ixsavo.streamer.push

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire type name; changing it changes which payloads decode into this class.
 */
@Serializable
@SerialName("cpc_balance_alert")
data class CoinBalanceAlert(
    val data: Data
): PushMsg()  {
    // Serialized only when it differs from data.balance; not part of equals/copy/toString
    val balance: Int = data.balance

    /**
     * The amount arrives nested as data.alert_balance; the outer balance mirrors it.
     */
    @Serializable
    data class Data(
        @SerialName("alert_balance")
        val balance: Int
    )

}
