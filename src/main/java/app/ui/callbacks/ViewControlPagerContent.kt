/*
 * Builds the content of each pager page for the view-control screen. Page 0 passes the fragment's
 * current state and the selected values to ViewControlMainPage, page 1 shows ViewControlSubPage,
 * and any other page renders nothing. Callbacks are wrapped in remember, keyed on the objects they
 * capture, so recomposition reuses the same instances. Selections are passed as indexes into the
 * fragment's lists, and numeric states as whole percents.
 */
package app.ui.callbacks

import Q0.o_2
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.ixsavo.virtual_key.ui.fragment.VKViewControlFragment
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import model.CompatibleSize
import model.MouseAction

class ViewControlPagerContent(
    private val fragment: VKViewControlFragment,
    private val pageChangeHandler: State<*>,
    private val sizeChangeHandler: State<*>,
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val pageIndex: o_2,
    private val pageOffset: o_2,
    private val selectedSlotState: State<MouseAction>,
    private val selectedGroupState: State<CompatibleSize>,
    private val opacityState: State<Number>,
    private val scaleState: State<Number>
) {
    @Composable
    fun PagerScope.content(page: Int) {
        when (page) {
            0 -> {
                val onBack = remember(fragment) { fragment::onBackPressed }
                val mainSwitchEnabled = fragment.state.value.mainSwitchEnabled
                val onMainSwitchChange = remember(fragment) { ViewControlToggle(fragment, 0) }
                val mouseActionLabels = persistentListOf(2131952774, 2131952773, 2131952772, 2131952771)
                // indexOf gives -1 when the selected value is not in the fragment's list, so the
                // page can receive -1.
                val mouseActionIndex = fragment.mouseActions.indexOf(selectedSlotState.value)
                // The mouse-action choice goes to pageChangeHandler, while size, opacity and scale
                // go to sizeChangeHandler; the four ViewSliderHandler instances differ only by
                // codes 0 to 3.
                val onMouseActionSelected = remember(fragment, pageChangeHandler) {
                    ViewSliderHandler(fragment, pageChangeHandler, 0)
                }
                val sizeLabels = persistentListOf(2131952767, 2131952768)
                val sizeIndex = fragment.compatibleSizes.indexOf(selectedGroupState.value)
                val onSizeSelected = remember(fragment, sizeChangeHandler) {
                    ViewSliderHandler(fragment, sizeChangeHandler, 1)
                }
                // Stored values are tenths; the sliders work in percent
                val opacityPercent = (opacityState.value.toFloat() / 10.0f * 100).toInt()
                val onOpacityChange = remember(fragment, sizeChangeHandler) {
                    ViewSliderHandler(fragment, sizeChangeHandler, 2)
                }
                // For example, a stored 5 becomes 50; toInt truncates, so a stored 0.75 gives 7.5
                // and then 7.
                val scalePercent = (scaleState.value.toFloat() / 10.0f * 100).toInt()
                val onScaleChange = remember(fragment, sizeChangeHandler) {
                    ViewSliderHandler(fragment, sizeChangeHandler, 3)
                }
                val listSwitchEnabled = fragment.state.value.listSwitchEnabled
                val onListSwitchChange = remember(fragment) { DispatchLambda(0, fragment, pageIndex) }
                // Pages 0 and 1 each get a DeferredActionTask on the same scope and pagerState,
                // told apart by code 0 or 1.
                val onOpenSubPage = remember(scope, pagerState) { DeferredActionTask(scope, pagerState, 0) }
                val footerSwitchEnabled = fragment.state.value.footerSwitchEnabled
                val onFooterSwitchChange = remember(fragment) { ViewControlToggle(fragment, 1) }
                ViewControlMainPage(
                    onBack,
                    mainSwitchEnabled,
                    onMainSwitchChange,
                    mouseActionLabels,
                    mouseActionIndex,
                    onMouseActionSelected,
                    sizeLabels,
                    sizeIndex,
                    onSizeSelected,
                    opacityPercent,
                    onOpacityChange,
                    scalePercent,
                    onScaleChange,
                    listSwitchEnabled,
                    onListSwitchChange,
                    onOpenSubPage,
                    footerSwitchEnabled,
                    onFooterSwitchChange
                )
            }
            1 -> {
                val onBackToMain = remember(scope, pagerState) { DeferredActionTask(scope, pagerState, 1) }
                // This remember has no keys, so the first DispatchLambda built here is kept for as
                // long as the page stays composed.
                val onSubPageAction = remember { DispatchLambda(pageIndex, pageOffset) }
                ViewControlSubPage(onBackToMain, pageIndex, pageOffset, onSubPageAction)
            }
        }
    }
}
