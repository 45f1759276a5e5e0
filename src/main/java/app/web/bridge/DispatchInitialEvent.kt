package app.web.bridge

import app.allavio.ControllerListCollector

internal suspend fun dispatchInitialEvent(viewModel: BridgeViewModel) {
      // Called from BridgeViewModel init with a collector built on its bridge service.
      viewModel.webView.bridge.events.send(
            ControllerListCollector(viewModel.bridgeService))
}
