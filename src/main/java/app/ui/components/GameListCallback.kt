/*
 * Handles a tap on a game entry: whatever value kind holds, the argument is treated as a GameItem.
 * The game spec page is opened from the given activity, with the game's id, name, icon and
 * background passed as string extras, and an analytics parameter map is then filled with the game
 * name.
 */
package app.ui.components

import analytics.Analytics
import app.router.Router
import cloud.welrolor.GameItem
import com.ixsavo.cloud.ui.activity.ObnoDexGamesActivity
import worker.AnalyticsKey
import worker.AnalyticsScreen

class GameListCallback(private val activity: ObnoDexGamesActivity, private val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (kind) {
            else -> {
                // The cast throws for any argument that is not a GameItem, so callers must pass
                // only game items.
                val item = arg as GameItem
                // 跳转到 GamePcSpecActivity 页面
                Router.getInstance()
                    .build("/app/GamePcSpecActivity")
                    .withString("game_id", item.id)
                    .withString("game_name", item.name)
                    .withString("game_icon", item.icon)
                    .withString("game_background", item.background)
                    .withTransition(com.ixsavo.app.R.anim.page_open_enter, com.ixsavo.app.R.anim.page_open_exit)
                    .navigation(activity)
                val screen = AnalyticsScreen.AppViewScreen
                val params = Analytics.createParams()
                params.put(AnalyticsKey.data_analysis_version, 1)
                params.put(AnalyticsKey.soft_name, item.name)
            }
        }
    }
}
