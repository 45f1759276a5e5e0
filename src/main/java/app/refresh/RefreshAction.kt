package app.refresh

import app.home.ItemViewHolder

/**
 * Runnable an emulator row posts once its layout is valid (AttachStateListener kind 1, or
 * LayoutChangeHandler 11 after the next layout). Kind 15, the only one built: records the
 * wallpaper frame's laid-out size in the holder's touchPoint; ImageDecodeCoroutine shows a decoded
 * snapshot only when its aspect ratio is close to that frame's (until then the size is 0x0 and no
 * snapshot is shown).
 */
class RefreshAction(val kind: Int, val target: Any) : Runnable {
    override fun run() {
        val holder = target as ItemViewHolder
        val wallpaper = holder.binding.wallpaperIv
        holder.touchPoint.set(wallpaper.width, wallpaper.height)
    }
}
