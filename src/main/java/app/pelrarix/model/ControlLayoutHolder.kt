package app.pelrarix.model

import app.remote.entity.PlanEntry
import app.remote.entity.PlanSource

/**
 * One loaded key-mapping plan: its index [entry] (id, name, type, file url, background image), its
 * [owner] and the plan file's content [data].
 * Callers read the parts under several names: item, info, layout, plan and pelraRix stand for the entry,
 * snapshot, controlLayout and content for the file content, source for the owner.
 */
data class ControlLayoutHolder(val entry: PlanEntry, val owner: PlanSource, val data: CacheSnapshot) : PlanEntry by entry {
    val item: PlanEntry get() = entry
    val info: PlanEntry get() = entry
    val layout: PlanEntry get() = entry
    val plan: PlanEntry get() = entry
    val pelraRix: PlanEntry get() = entry
    val snapshot: CacheSnapshot get() = data
    val controlLayout: CacheSnapshot get() = data
    val content: CacheSnapshot get() = data
    val source: PlanSource get() = owner
    /** The plan file's content (settings, view control and keys). */
    val config: CacheSnapshot get() = data

    /** The plan's background picture, drawn beneath its keys. */
    val background = Background()

    /** Whether the plan's view control (drag to turn the camera) is switched on. */
    fun isEnabled(): Boolean = data.viewControl?.isOpen == true

    /** The user's own plan (not an official or the default one); the lists mark it with its own icon. */
    val isPrivate: Boolean get() = owner == PlanSource.User

    /** Any plan type other than "keyboard" is a gamepad plan. */
    fun isGamepad(): Boolean = data.config.planType != "keyboard"

    inner class Background {
        fun imageUrl(): String? = entry.bgImgUrl
    }
}
