/*
 * Holds a view and a nullable state flow that stays empty until a value is published.
 */
package scan.result

import app.ui.dispatch3.SwitchLambda
import kotlinx.coroutines.flow.MutableStateFlow

class ScanScreenState(initView: SwitchLambda) {
    val view: SwitchLambda = initView
    val stateFlow = MutableStateFlow<Any?>(null)
}
