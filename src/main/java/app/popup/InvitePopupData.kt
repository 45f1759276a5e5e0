package app.popup

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer of GET /api/v1/event/invite_score/should_pop_window (InviteScoreCheck): whether the
 * invite-to-rate popup should be shown now, and after how many seconds to ask again (a negative
 * value means never; absent means the next check may ask at once).
 */
@Serializable
data class InvitePopupData(
    @SerialName("should_pop")
    val shouldPop: Boolean = false,
    @SerialName("next_query_seconds")
    val nextQuerySeconds: Long = 0L,
)
