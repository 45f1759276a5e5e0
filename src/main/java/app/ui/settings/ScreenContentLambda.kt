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
import app.ui.components.OptionsDialog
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

    constructor(
        activity: ObnoDexGamesActivity,
        isEnabled: State<Boolean>,
        isLoading: State<Boolean>,
        isVisible: MutableState<Boolean>,
        label: MutableState<String>,
        isSelected: MutableState<Boolean>,
        items: MutableState<List<*>>
    ) : this(1, activity, isEnabled, isLoading, isVisible, label, isSelected, items)

    @Suppress("UNCHECKED_CAST")
    @Composable
    fun invoke(scope: BoxWithConstraintsScope) {
        when (kind) {
            else -> {
                val f = target as ObnoDexGamesActivity
                val label = first as MutableState<String>
                val isSelected = second as MutableState<Boolean>
                val items = third as MutableState<List<*>>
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
                    items.value as List<Any>,
                    remember(f) { { _: Any? -> } },
                    remember(f) { {} },
                    Modifier.padding(horizontal = horizontalPadding.value)
                )
            }
        }
    }

}
