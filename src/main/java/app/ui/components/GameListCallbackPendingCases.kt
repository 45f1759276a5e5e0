package app.ui.components

import com.ixsavo.cloud.ui.activity.ObnoDexGamesActivity

/**
 * A case of [GameListCallback] moved here unchanged out of its `when`: kind 0 (launch a game by its
 * id) calls viewModel.state.launchGame, which the games view model (viewmodel.ObnoDexGamesViewModel)
 * does not have, and nothing constructs kind 0 (the games page builds kind 1, open a game's PC spec
 * page). Move it back into GameListCallback once that member exists. Kept out of the build (a
 * `keep:` line in out-of-build.txt).
 */
internal class GameListCallbackPendingCases(private val activity: ObnoDexGamesActivity, private val kind: Int) {
    fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val value = arg as String
                activity.viewModel.state.launchGame(value)
                return Unit
            }

        }
    }
}
