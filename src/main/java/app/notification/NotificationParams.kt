package app.notification

/**
 * Builds a [NotificationParam] from the names the cloud-PC pushes use (ObnoDexPlugin): [icon] is
 * the icon resource, [content] the text under the title, [sound] asks for the popup's alert
 * (the popup vibrates), [duration] is in ms, and [callback] runs when the popup is tapped.
 */
fun NotificationParam(
    title: String,
    content: String,
    icon: Int,
    duration: Int = 3000,
    sound: Boolean = false,
    callback: (() -> Any?)? = null,
): NotificationParam = NotificationParam(
    iconRes = icon,
    title = title,
    desc = content,
    duration = duration.toLong(),
    vibrate = sound,
    onClick = callback?.let { click -> { click(); Unit } },
)
