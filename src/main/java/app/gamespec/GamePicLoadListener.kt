package app.gamespec

import androidx.core.content.ContextCompat
import app.stacktrace.Logger2
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import com.ixsavo.app.ui.activity.GamePcSpecActivity

/**
 * Watches the load of the game picture at the top of the cloud PC spec page (the game_background
 * value when it is not a colour). When the picture can't be loaded, the header keeps the
 * image-placeholder colour instead of going blank.
 */
class GamePicLoadListener(private val activity: GamePcSpecActivity) : ImageRequest.Listener {

    override fun onError(request: ImageRequest, result: ErrorResult) {
        Logger2.error("GamePcSpecActivity", "game picture load failed: ${request.data}", result.throwable)
        activity.binding.ivGamePic.setBackgroundColor(ContextCompat.getColor(activity, 2131099773))
    }
}
