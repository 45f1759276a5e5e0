package com.ixsavo.app.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.core.BaseActivity
import app.coroutine.MergedFlowCollector
import app.databinding.GamePcSpecBinding
import app.devices.ui.GamePcSpecAdapter
import app.obnodex.GamePcSpecViewModel
import app.obnodex.LoadState
import app.screen.ClickDispatcher
import app.screen.GamePcSpecClickHandler
import app.screen.HomeNavigationHandler
import app.screen.PcSpecUiUpdater
import com.alibaba.android.arouter.facade.annotation.Route
import com.ixsavo.widget.dialog.MessageConfirmDialog
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Picks the cloud PC spec to play one game on (opened with game_id, game_name, game_icon and
 * game_background): the spec cards, the selected one, and buttons to create a cloud PC of that
 * spec, remove the existing one, or load the list again.
 */
@Route(path = "/app/GamePcSpecActivity")
class GamePcSpecActivity : BaseActivity() {

    val binding: GamePcSpecBinding by lazy { GamePcSpecBinding.inflate(layoutInflater) }

    private val viewModelLazy = viewModel<GamePcSpecViewModel>()

    /** The spec cards; the selected one is marked. */
    val specAdapter = GamePcSpecAdapter()

    /** The error dialog on screen, dismissed when the next error comes. */
    var confirmDialog: MessageConfirmDialog? = null

    internal fun getViewModel(): GamePcSpecViewModel = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.rvSpec.adapter = specAdapter
        binding.ivBack.setOnClickListener(ClickDispatcher(0, this))
        binding.tvAdd.setOnClickListener(GamePcSpecClickHandler(this, 0))
        binding.tvRemove.setOnClickListener(GamePcSpecClickHandler(this, 1))
        binding.tvRetry.setOnClickListener(GamePcSpecClickHandler(this, 2))
        val viewModel = getViewModel()
        specAdapter.onItemClick = viewModel::selectCard
        lifecycleScope.launch { viewModel.removeEventsFlow.collect(PcSpecUiUpdater(this@GamePcSpecActivity, 0)) }
        lifecycleScope.launch { viewModel.specCardsFlow.collect(PcSpecUiUpdater(this@GamePcSpecActivity, 1)) }
        lifecycleScope.launch { viewModel.selectedIndexFlow.collect(PcSpecUiUpdater(this@GamePcSpecActivity, 2)) }
        lifecycleScope.launch { viewModel.errorFlow.collect(PcSpecUiUpdater(this@GamePcSpecActivity, 3)) }
        lifecycleScope.launch { viewModel.addEventsFlow.collect(HomeNavigationHandler()) }
        lifecycleScope.launch { viewModel.gameBackgroundFlow.collect(MergedFlowCollector(this, binding, this@GamePcSpecActivity)) }
        // Retry shows only when the list failed to load (as the spec page's reload view, DetailBindingUpdater).
        lifecycleScope.launch {
            viewModel.statusFlow.collect { binding.tvRetry.visibility = if (it == LoadState.ERROR) View.VISIBLE else View.GONE }
        }
    }
}
