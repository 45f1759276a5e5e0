/*
 * Defines a fixed set of shortcut entries and the composables that show them as a two-column grid
 * of tappable rows. ShortcutGroupList builds one ShortcutItem per array entry. A tap first hands
 * that entry to the caller's onVKAdd. It then launches a coroutine that sets a remembered
 * visibility flag to false after one second. The entries are built once when the object is first
 * used, and the default list ends with the shared keyboard entry.
 */
package app.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch

/**
 * Entries refer to resources by raw integer ids, so each id must match the app's compiled resource
 * table or the lookups in ShortcutItem fail.
 */
object ShortcutGroups {

    // 键盘输入
    val keyboardConfig = Config(
        "\u952e\u76d8\u8f93\u5165",
        2131231084,
        2131951670,
        2131951671
    )

    // 快捷键配置数据模型
    val shortcutConfigs = arrayOf(
        Config(
            "\u53ef\u89c1\u6027\u5207\u6362", 2131231198,
            2131951661,
            2131951683
        ),
        // 界面快捷方式
        Config(
            "\u754c\u9762\u5feb\u6377\u653e\u5927", 2131231086,
            2131951674,
            2131951675
        ),
        Config(
            "\u53f3\u952e\u6a21\u5f0f", 2131231087,
            2131951676,
            2131951677
        ),
        Config(
            "\u8f6e\u76d8\u529f\u80fd\u5939", 2131231083,
            2131951666,
            2131951667
        ),
        Config(
            "\u5217\u8868\u529f\u80fd\u5939", 2131231082,
            2131951664,
            2131951665
        ),
        Config(
            "\u5b8f\u6309\u952e", 2131231085,
            2131951672,
            2131951673
        ),
        keyboardConfig
    )

    // 快捷键分组列表
    @Composable
    fun ShortcutGroupList(shortcuts: Array<Config> = shortcutConfigs, onVKAdd: (Config) -> Unit) {
        // These values are remembered so they keep one instance across recompositions; the 4 in
        // the shape is a percentage of the smaller side.
        val shape = remember { RoundedCornerShape(4) }
        val visible = remember { mutableStateOf(false) }
        val scope = rememberCoroutineScope()
        // Keyed on scope, so the lambda is rebuilt only when the coroutine scope changes; each
        // call launches a fresh one-second job, so rapid taps start overlapping jobs that each end
        // by setting the flag to false.
        val onShow: () -> Unit = remember(scope) { { scope.launch { hideAfterDelay(visible) } } }
        // Fixed(2) gives two equal columns, so the seven default entries fill three full rows plus
        // one lone cell, with 10dp gaps between rows and between columns.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Cells are addressed by index into the array, so an empty array yields an empty grid.
            items(shortcuts.size) { index ->
                val config = shortcuts[index]
                // 单个快捷键项
                ShortcutItem(
                    config = config,
                    modifier = Modifier
                        .clip(shape)
                        .clickable {
                            // The caller's callback runs before the hide timer is started.
                            onVKAdd(config)
                            onShow()
                        }
                )
            }
        }
    }

    // 单个快捷键项组件
    @Composable
    fun ShortcutItem(config: Config, modifier: Modifier) {
        // Lays out icon, title and description left to right, centred vertically; the caller's
        // modifier carries the clip and the click handling.
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 16dp padding on every side around the 28dp icon makes it occupy 60dp by 60dp;
            // the null description leaves the meaning to the title text.
            Image(
                painter = painterResource(config.iconRes),
                contentDescription = null,
                modifier = Modifier.padding(16.dp).size(28.dp)
            )
            // 快捷键标题
            Text(
                text = stringResource(config.titleRes),
                color = colorResource(id = 2131100830),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 22.sp
            )
            // The description has 25dp padding on each side and centred text, and its colour comes
            // from a second raw colour id.
            Text(
                text = stringResource(config.descRes),
                modifier = Modifier.padding(horizontal = 25.dp),
                color = colorResource(id = 2131100842),
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 14.sp
            )
        }
    }
}
