package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.inputfilter.KeyMappingUtils
import app.state.Composer
import app.state.RealContent
import app.ui.callbacks.VKWheelClickHandler
import app.util2.ContextUtil
import app.virtualkey.FullKeyboardConfig
import app.virtualkey.FullKeyboardItem
import com.ixsavo.virtual_key.ui.fragment.VKWheelEditFragment
import com.ixsavo.virtual_key.ui.fragment.VKAddFragment
import com.ixsavo.virtual_key.R
import app.ui.callbacks.VKAddFragmentHandler
import androidx.compose.ui.res.stringResource

/**
 * Pages of the key editors' key panel ([ComposeFunction.render]) in compiled form: (page, composer,
 * changed). [kind] 5 is the wheel editor's keyboard: the full keyboard, a tapped key fills the
 * wheel direction being edited (VKWheelClickHandler kind 1).
 */
class ComposeLambdaFactory(val kind: Int, val target: Any?) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(page: Any?, composer: Any?, changed: Any?): Any? {
        when (kind) {
            5 -> {
                val onKey = VKWheelClickHandler(target as VKWheelEditFragment, 1)
                RealContent.emit(composer as Composer) { FullKeyboardKeys { onKey.invoke(it) } }
            }
            // j-ui: kind 3 is the add-key panel's pages (VKAddContent): page 0 the full keyboard (a
            // tapped key goes to VKAddFragmentHandler kind 0); in pick mode page 1 the special keys
            // and page 2 the mouse keys (kind 1), outside it page 1 the mouse keys a combined key
            // accepts (kind 2). A tapped name goes to VKAddFragment.onKeySelected.
            3 -> {
                val fragment = target as VKAddFragment
                if (page == 0) {
                    val onKey = VKAddFragmentHandler(0, fragment)
                    RealContent.emit(composer as Composer) { FullKeyboardKeys { onKey.invoke(it) } }
                } else {
                    val names = if (fragment.isPickMode() && page == 1) ADD_SPECIAL_KEYS else ADD_MOUSE_KEYS
                    val onName = VKAddFragmentHandler(if (fragment.isPickMode()) 1 else 2, fragment)
                    RealContent.emit(composer as Composer) { NamedKeys(names) { onName.invoke(it) } }
                }
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
        return Unit
    }
}

/** The add-key panel's special keys: key names as VKAddFragment.onKeySelected reads them, with their labels. */
private val ADD_SPECIAL_KEYS = listOf(
    "轮盘功能夹" to R.string.vk_add_key_wheel_folder,
    "列表功能夹" to R.string.vk_add_key_list_folder,
    "宏按键" to R.string.vk_add_key_macro,
    "wasd" to R.string.vk_add_key_wasd,
    "direction arrow" to R.string.vk_add_key_arrows,
    "界面快捷放大" to R.string.vk_add_key_quick_zoom,
    "可见性切换" to R.string.vk_add_key_visibility,
    "键盘输入" to R.string.vk_add_key_keyboard,
    "右键模式" to R.string.vk_add_key_right_mouse_mode,
)

/** The add-key panel's mouse keys (the names KeyMappingUtils.createVKInfo builds mouse keys from). */
private val ADD_MOUSE_KEYS = listOf(
    "左键" to R.string.vk_add_key_mouse_left,
    "右键" to R.string.vk_add_key_mouse_right,
    "中键" to R.string.vk_add_key_mouse_middle,
    "上侧键" to R.string.vk_add_key_mouse_forward,
    "下侧键" to R.string.vk_add_key_mouse_back,
    "上滚轮" to R.string.vk_add_key_scroll_up,
    "下滚轮" to R.string.vk_add_key_scroll_down,
    "双向滚轮" to R.string.vk_add_key_scroll_both,
)

/** Named keys three to a row; a tap hands the key's name to [onName]. */
@Composable
private fun NamedKeys(names: List<Pair<String, Int>>, onName: (String) -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        names.chunked(3).forEach { row ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                row.forEach { (name, label) ->
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(40.dp)
                            .background(Color(0xFF3A3A3C), RoundedCornerShape(6.dp))
                            .clickable { onName(name) },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(text = stringResource(label), color = Color.White, fontSize = 13.sp, maxLines = 1)
                    }
                }
                // A short last row keeps the key width of the full rows.
                repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/** Asset holding the standard full keyboard's rows (the one the macro editor shows too). */
private const val FULL_KEYBOARD_ASSET = "fullkeyboard/default_full_keyboard_main.json"

private fun loadFullKeyboard(): FullKeyboardConfig? = runCatching {
    ContextUtil.getApplication().assets.open(FULL_KEYBOARD_ASSET).use { KeyMappingUtils.readVKConfig(it) }
}.getOrNull()

/** The full keyboard row by row, each key as wide as its width factor; a tap hands the key to [onKey]. */
@Composable
private fun FullKeyboardKeys(onKey: (FullKeyboardItem) -> Unit) {
    val config = remember { loadFullKeyboard() }
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        config?.keyRowList?.forEach { row ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                row.forEach { item ->
                    if (item.startMargin > 0f) Spacer(Modifier.weight(item.startMargin))
                    Box(
                        modifier = Modifier
                            .weight(item.width.coerceAtLeast(0.1f))
                            .height(40.dp)
                            .background(Color(0xFF3A3A3C), RoundedCornerShape(6.dp))
                            .clickable { onKey(item) },
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(text = KeyMappingUtils.getItemLabel(item), color = Color.White, fontSize = 13.sp, maxLines = 1)
                    }
                    if (item.endMargin > 0f) Spacer(Modifier.weight(item.endMargin))
                }
            }
        }
    }
}
