/*
 * Builds the macro editor's key picker from a keyboard description stored as an app asset.
 * loadFullKeyboard parses the asset once while the picker stays composed. MacroKeyboard draws each
 * row as a Row in which keys and margins share the width by weight. A tap builds a
 * VisibilitySwitchKey with a new id and the key's labels and passes it to the fragment's
 * insertKeyEvent. If the asset cannot be read or parsed, the config is null and the column stays
 * empty.
 */
package compose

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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.inputfilter.KeyMappingUtils
import app.pelrarix.model.ConfigVKUtils
import app.util2.ContextUtil
import app.virtualkey.FullKeyboardConfig
import app.virtualkey.FullKeyboardItem
import app.virtualkey.VisibilitySwitchKey
import com.ixsavo.virtual_key.ui.fragment.VKMacroEditFragment

/** Asset holding the standard full keyboard's rows. */
private const val FULL_KEYBOARD_ASSET = "fullkeyboard/default_full_keyboard_main.json"

/**
 * runCatching turns any failure, whether opening the asset or parsing it, into null, and use
 * closes the stream in both cases.
 */
private fun loadFullKeyboard(): FullKeyboardConfig? = runCatching {
    ContextUtil.getApplication().assets.open(FULL_KEYBOARD_ASSET).use { KeyMappingUtils.readVKConfig(it) }
}.getOrNull()

/**
 * The macro editor's key picker: the full keyboard, row by row, each key as wide as its width
 * factor. A tapped key becomes a single key and is inserted at the editor's selection.
 */
@Composable
fun MacroKeyboard(fragment: VKMacroEditFragment) {
    // remember keeps the parsed config across recompositions, so the asset is read only once while
    // this stays composed.
    val config = remember { loadFullKeyboard() }
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // A null config or a null row list draws no rows.
        config?.keyRowList?.forEach { row ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                // Margins are weights like key widths. Ignoring the 4 dp gaps, a key of width 1.5
                // in a row whose weights sum to 10 takes 15% of the row. A margin of 0 or less
                // gets no spacer, because Modifier.weight accepts only positive values.
                row.forEach { item ->
                    if (item.startMargin > 0f) Spacer(Modifier.weight(item.startMargin))
                    // Width is floored at 0.1 for the same reason, so a key of width 0 still gets
                    // a narrow slot.
                    MacroKeyButton(item, Modifier.weight(item.width.coerceAtLeast(0.1f))) {
                        // Each tap calls ConfigVKUtils.randomId, so tapping the same key twice
                        // inserts two keys with different ids.
                        val key = VisibilitySwitchKey(
                            ConfigVKUtils.randomId(),
                            KeyMappingUtils.getLabelByKeycode2(item.keyCode),
                            KeyMappingUtils.getItemLabel(item),
                            null,
                            null,
                        )
                        fragment.insertKeyEvent(key)
                    }
                    if (item.endMargin > 0f) Spacer(Modifier.weight(item.endMargin))
                }
            }
        }
    }
}

@Composable
private fun MacroKeyButton(item: FullKeyboardItem, modifier: Modifier, onClick: () -> Unit) {
    // The height is fixed at 40 dp, and the width comes from the weight the row passes in.
    Box(
        modifier = modifier
            .height(40.dp)
            .background(Color(0xFF3A3A3C), RoundedCornerShape(6.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // maxLines 1 keeps a long label from making the key taller than its fixed height.
        Text(text = KeyMappingUtils.getItemLabel(item), color = Color.White, fontSize = 13.sp, maxLines = 1)
    }
}
