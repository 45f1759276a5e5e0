package app.ui.callbacks

import app.ui.dispatch3.TabDispatcher
import app.ui.dispatch3.TabHost

/**
 * This always selects tab 0, the same as loadTab.
 */
suspend fun TabHost.switchTab() {
    TabDispatcher.selectTab(this, 0)
}
