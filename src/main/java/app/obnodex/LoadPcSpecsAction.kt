/*
 * Loads the game detail for the view model's game key and turns it into spec cards: a leading
 * default card, then one card per PC spec. It then copies the game's name, icon and background
 * into the view model. statusState goes from LOADING to ERROR, with every field cleared, when no
 * detail comes back, and otherwise to LOADED.
 */
package app.obnodex

import app.devices.ui.DefaultState
import app.devices.ui.PcSpecCardItem
import app.devices.ui.CardItem

internal class LoadPcSpecsAction(
    private val viewModel: GamePcSpecViewModel,
) {
    suspend operator fun invoke() {
        viewModel.statusState.value = LoadState.LOADING

        val gameDetail = viewModel.pcSpecMapper.fetchGameDetail(
            viewModel.gameKey.value,
        )

        if (gameDetail == null) {
            viewModel.specCardsState.value = emptyList()
            viewModel.gameNameState.value = ""
            viewModel.gameIconState.value = ""
            viewModel.gameBackgroundState.value = ""
            viewModel.statusState.value = LoadState.ERROR
            return
        }

        val specCards = mutableListOf<CardItem>().apply {
            // the default item
            add(
                element = DefaultState.INSTANCE,
            )

            gameDetail.pcSpecs.forEach { pcSpec ->
                val item = PcSpecCardItem(
                    id = pcSpec.pcType,
                    price = pcSpec.priceInfo.pricePerHour,
                    name = pcSpec.pcTypeName,
                    qualityResolution = "${pcSpec.graphicsRecommendation}/${pcSpec.resolutionRecommendation}",
                    frameRate = pcSpec.targetFps,
                    isRecommended = pcSpec.recommend,
                )

                add(item)
            }
        }

        viewModel.specCardsState.value = specCards

        viewModel.gameNameState.value = gameDetail.game.name
        viewModel.gameIconState.value = gameDetail.game.icon.orEmpty()
        viewModel.gameBackgroundState.value = gameDetail.game.background.orEmpty()

        // Index 1 is the first real spec because index 0 holds the default card. With no specs the
        // index is out of range, and selectCard returns early.
        viewModel.selectCard(1)
        viewModel.statusState.value = LoadState.LOADED
    }
}
