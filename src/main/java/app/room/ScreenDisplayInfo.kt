package app.room

import kotlinx.serialization.Serializable

/** One display of the remote PC as the room API reports it: its id, refresh rate, kind and HDR flag. */
@Serializable(with = ScreenDisplayInfoSerializer::class)
data class ScreenDisplayInfo(val id: Int, val fps: Int, val type: Int, val hdr: Int)
