package app.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.mutableStateOf
import app.ui.components.GameListCallback
import app.ui.components.OptionsDialog
import app.util2.ContextUtil
import cloud.welrolor.GameItem
import com.ixsavo.cloud.ui.activity.ObnoDexGamesActivity

/**
 * Serves two screens chosen by kind: 0 for DebugMenuFragment, 1 for ObnoDexGamesActivity. first,
 * second and third hold different types per kind, so the casts in invoke must match each
 * constructor's argument order.
 */
class ScreenContentLambda private constructor(
    private val kind: Int,
    private val target: Any,
    private val isEnabled: State<Boolean>,
    private val isLoading: State<Boolean>,
    private val isVisible: MutableState<Boolean>,
    private val first: Any,
    private val second: Any,
    private val third: Any
) {

    /**
     * The games page (ScreenLambda kind 10): the list takes side margins of 5% of the width on a
     * tablet in landscape unless [fullScreen]; [games] is the view model's list (null until loaded),
     * whose rows open a game's PC spec page.
     */
    constructor(
        activity: ObnoDexGamesActivity,
        context: Context,
        configuration: Configuration,
        isVisible: MutableState<Boolean>,
        games: State<List<GameItem>?>,
        isSelected: MutableState<Boolean>,
        fullScreen: State<Boolean>
    ) : this(1, activity, mutableStateOf(ContextUtil.isTablet(context) && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE), fullScreen, isVisible, mutableStateOf(""), isSelected, games)

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun invoke(scope: BoxWithConstraintsScope) {
        when (kind) {
            else -> {
                val f = target as ObnoDexGamesActivity
                val label = first as MutableState<String>
                val isSelected = second as MutableState<Boolean>
                val items = third as State<List<*>?>
                val enabled = isEnabled.value
                val loading = isLoading.value
                val width = scope.maxWidth
                // 水平边距随宽度与加载状态变化
                val horizontalPadding = remember(enabled, loading, width) {
                    derivedStateOf {
                        if (isEnabled.value && !isLoading.value) scope.maxWidth * 0.05f else 16.dp
                    }
                }
                OptionsDialog(
                    isVisible.value,
                    remember(f) { f::finish },
                    label.value,
                    remember(f) { { _: Any? -> } },
                    remember(f) { { _: Any? -> } },
                    isSelected.value,
                    items.value.orEmpty() as List<Any>,
                    remember(f) { GameListCallback(f, 1) },
                    remember(f) { {} },
                    Modifier.padding(horizontal = horizontalPadding.value)
                )
            }
        }
    }

}
