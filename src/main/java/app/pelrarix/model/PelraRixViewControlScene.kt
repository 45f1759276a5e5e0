/*
 * Groups optional view-control gestures for tap, move and press-drag; each stays null when it is
 * not configured.
 */
package app.pelrarix.model

import kotlinx.serialization.Serializable

@Serializable(ViewControlSceneSerializer::class)
data class PelraRixViewControlScene(
    val tap: PelraRixViewControlGesture? = null,
    val move: PelraRixViewControlGesture? = null,
    val pressDrag: PelraRixViewControlGesture? = null,
)
