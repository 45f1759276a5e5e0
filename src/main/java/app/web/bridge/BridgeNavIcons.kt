package app.web.bridge

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.json.JSONObject

/**
 * A row of the top bar's buttons as a bridge page configures them (setNavConfig: the icon names,
 * e.g. "back" or "close"). "back" shows an arrow and "close" a cross, any other name its text.
 * A tap reports the button's name (with no data) to [onClick].
 */
@Composable
fun BridgeNavIcons(items: List<Any?>, onClick: (String, JSONObject?) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        for (item in items) {
            val name = item?.toString() ?: continue
            val label = when (name) {
                "back" -> "\u2190"
                "close" -> "\u2715"
                else -> name
            }
            Text(
                text = label,
                fontSize = if (label.length == 1) 20.sp else 14.sp,
                modifier = Modifier.clickable { onClick(name, null) }.padding(8.dp),
            )
        }
    }
}
