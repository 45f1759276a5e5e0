package viewmodel

import androidx.lifecycle.SavedStateHandle
import app.devices.ui.PcSpecCardItem
import app.obnodex.GamePcSpecViewModel
import app.obnodex.LoadState
import com.ixsavo.account.ui.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.CloudPcGoods
import standin.api.CloudPcGroup
import standin.api.GamePcSpec
import standin.api.RecommendedGame
import standin.api.StandInApi

/**
 * Job 52: a group's recommended games come from the server, and a game opened from the list
 * (with the extras the list puts on the spec page's route) shows the PC specs it runs on.
 * The spec page (GamePcSpecActivity) is missing, so its view model is used as the page would.
 */
@RunWith(RobolectricTestRunner::class)
class ObnoDexGamesViewModelTest {
    @Test
    fun aRecommendedGameOpensItsPcSpecs() {
        SignIn.signIn()
        val shop = StandInApi.state.cloudCatalog
        shop.addGroup(CloudPcGroup("gaming", "Gaming", listOf(7, 8)), CloudPcGoods(7, "RTX Gaming", 120), CloudPcGoods(8, "Office", 40))
        shop.addGame(RecommendedGame("g1", "Star Racer", "gaming", listOf(GamePcSpec(8, "Low", "1080p", "30"), GamePcSpec(7, "Ultra", "4K", "60", recommend = true))))

        val games = ObnoDexGamesViewModel(SavedStateHandle(mapOf("group_type" to "gaming")))
        SignIn.waitFor("the games", { games.uiState.value }) { games.uiState.value != null }
        val game = games.uiState.value!!.single()
        assertEquals("Star Racer", game.name)

        val spec = GamePcSpecViewModel(SavedStateHandle(mapOf("game_id" to game.id, "game_name" to game.name, "game_icon" to game.icon)))
        SignIn.waitFor("the specs", { spec.statusFlow.value }) { spec.statusFlow.value != LoadState.LOADING && spec.statusFlow.value != LoadState.IDLE }
        assertEquals(LoadState.LOADED, spec.statusFlow.value)
        assertEquals(
            listOf("Office" to "Low/1080p", "RTX Gaming" to "Ultra/4K"),
            spec.specCardsFlow.value.filterIsInstance<PcSpecCardItem>().map { it.name to it.qualityResolution },
        )
    }
}
