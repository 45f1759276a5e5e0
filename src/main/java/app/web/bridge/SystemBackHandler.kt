package app.web.bridge

import com.ixsavo.web.ui.bridge.BridgeWebActivity

/**
 * Passes a system back press to the bridge as a "systemBack" event with no data.
 */
internal suspend fun handleSystemBack(activity: BridgeWebActivity) {
      activity.bridgeConfig.bridgeService.dispatchEvent("systemBack", null)
}
