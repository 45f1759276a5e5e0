package app.ui.callbacks

import app.ui.dispatch3.TabDispatcher
import app.ui.dispatch3.TabHost

/**
 * This always selects tab 0.
 */
suspend fun TabHost.loadTab() {
    TabDispatcher.selectTab(this, 0)
}
