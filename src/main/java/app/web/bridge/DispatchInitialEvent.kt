package app.web.bridge

internal suspend fun dispatchInitialEvent(viewModel: BridgeViewModel) {
      // Called from BridgeViewModel init with a collector built on its bridge service.
      // Each message the page posts to the bridge is handed to the bridge service, in order.
      viewModel.webView.bridge.flow.collect { viewModel.bridgeService.dispatch(it) }
}
