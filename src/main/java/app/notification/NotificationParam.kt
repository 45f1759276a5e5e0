/*
 * Carries one notification's icon, texts, duration, vibration flag and optional click action.
 */
package app.notification

data class NotificationParam(
    val iconRes: Int,
    val title: String,
    val desc: String,
    val duration: Long = 3000,
    val vibrate: Boolean = false,
    val onClick: (() -> Unit)? = null
)
