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
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
        return Unit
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
