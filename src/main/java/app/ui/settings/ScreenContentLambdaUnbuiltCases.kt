package app.ui.settings

// Kept out of the build (keep: line in out-of-build.txt): ScreenContentLambda's kind 0, the debug
// menu screen of DebugMenuFragment. No DebugMenuFragment exists in this build and no code
// constructs this case; moved unchanged from ScreenContentLambda (constructor and when-branch).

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
import app.toolbar.ShowBackBar
import com.ixsavo.app.ui.fragment.screen.toolbar.DebugMenuFragment
import com.ixsavo.cloud.ui.activity.ObnoDexGamesActivity

/*
    constructor(
        onBack: () -> Unit,
        isEnabled: State<Boolean>,
        isLoading: State<Boolean>,
        fragment: DebugMenuFragment,
        onUpdate: () -> Unit,
        onToggle: (Boolean) -> Unit,
        isVisible: MutableState<Boolean>
    ) : this(0, onBack, isEnabled, isLoading, isVisible, onUpdate, fragment, onToggle)

            0 -> {
                val onBack = target as () -> Unit
                val f = second as DebugMenuFragment
                val onUpdate = first as () -> Unit
                val onToggle = third as (Boolean) -> Unit
                val width = scope.maxWidth
                Column(Modifier.fillMaxSize().background(colorResource(2131099719), RectangleShape)) {
                    ShowBackBar("调试", null, 0, 0L, null, onBack)
                    Column(
                        Modifier
                            .padding(horizontal = if (isEnabled.value && !isLoading.value) width * 0.05f else 16.dp)
                            .padding(top = 2.dp)
                    ) {
                        f.DebugMenuItem("触发被控端更新", onUpdate)
                        f.DebugMenuItem("跳转到设置显示菜单", remember { {} })
                        f.DebugMenuItem("一秒后跳转到安全菜单的同步剪切板项", remember { {} })
                        f.PerformanceInfoToggle(
                            isVisible.value,
                            remember(onToggle) {
                                { enabled: Boolean ->
                                    onToggle(enabled)
                                    // Also stores the new value in local state, so the toggle
                                    // shows it on the next recomposition whatever onToggle does.
                                    isVisible.value = enabled
                                }
                            }
                        )
                    }
                }
            }
*/
