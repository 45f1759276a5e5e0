package app.pelrarix.model

import app.pelrarix.model.PelraRixViewControlScene as ViewControlScene
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults here must match the skip checks in PelraRixViewControlSerializer and the mask
 * constructor. For example, input holding only "is_open": false gives seen = 1, and every other
 * field takes its default.
 */
@Serializable(with = PelraRixViewControlSerializer::class)
data class PelraRixViewControl(

    @SerialName("is_open")
    val isOpen: Boolean = true,

    @SerialName("game_touch_forbidden")
    val forbiddenTouch: Boolean = false,

    @SerialName("auto_hide_open")
    val autoHideOpen: Boolean = false,

    @SerialName("config")
    val config: PlanViewControlConfig? = PlanViewControlConfig(),

    @SerialName("in_scene")
    val inScene: ViewControlScene? = null,

    @SerialName("out_scene")
    val outScene: ViewControlScene? = null,

) {

    // Used when decoding: fields whose bit is not set in the mask take their default values
    internal constructor(
        seen: Int,
        isOpen: Boolean,
        forbiddenTouch: Boolean,
        autoHideOpen: Boolean,
        config: PlanViewControlConfig?,
        inScene: ViewControlScene?,
        outScene: ViewControlScene?,
    ) : this(
        if ((seen and 1) == 0) true else isOpen,
        if ((seen and 2) == 0) false else forbiddenTouch,
        if ((seen and 4) == 0) false else autoHideOpen,
        if ((seen and 8) == 0) PlanViewControlConfig() else config,
        if ((seen and 16) == 0) null else inScene,
        if ((seen and 32) == 0) null else outScene,
    )

}
