/*
 * Composes the virtual-key panel from three lazily loaded item sets in KeyMappingUtils. It stacks
 * two E1_2 calls in a column, 614dp and 162dp high with a 16dp gap, and passes each one the shared
 * icon map and onVKAdd.
 */
package app.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.gms.internal.measurement.E1_2
import app.inputfilter.KeyMappingUtils
import app.virtualkey.FullKeyboardConfig
import app.util2.resString

/**
 * Maps two integer key codes to drawable ids; any other code has no entry here.
 */
val iconMap = mapOf(
    67 to 2131231246,
    160 to 2131231247
)

@Composable
fun VkKeyPanel(onVKAdd: (Config) -> Unit) {
    // Any of the three sets being null makes the panel return early and compose nothing.
    val keyItems = KeyMappingUtils.lazyKeyItems.value ?: return
    val list = ArrayList<Pair<String, FullKeyboardConfig>>()
    val mouseItems = KeyMappingUtils.lazyMouseItems.value ?: return
    val scrollItems = KeyMappingUtils.lazyScrollItems.value ?: return
    // Scroll items go in before mouse items, so that is the order passed on, and each set is
    // labelled with a string resource.
    list.add(
        Pair(resString(2131952101), scrollItems)
    )
    list.add(
        Pair(resString(2131952102), mouseItems)
    )
    Column {
        E1_2.c(keyItems, iconMap, onVKAdd, Modifier.height(614.dp))
        Spacer(Modifier.height(16.dp))
        E1_2.e(list,
            KeyMappingUtils.mouseWheelItems, iconMap, onVKAdd, Modifier.height(162.dp))
    }
}
