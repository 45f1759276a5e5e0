/*
 * Holds helpers for the Compose settings menu. formatBytes turns a byte count into a two-decimal
 * MB or GB string. A pair of six-entry arrays maps slider steps to values. The two composables
 * draw a full-width divider and a label row with a switch.
 */
package app.playback.menu

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.ToggleSwitch

/**
 * Formatters and composables used by the Compose settings menu.
 *
 */
internal object SettingsFormatter {
    /** Formats [l1] in MB or GB with two decimals. */
    fun formatBytes(l1: Long): String {
        // Each suffix is checked against the next threshold. The value is divided by the threshold
        // before that one, so "MB" divides by 2^23 and "GB" divides by 2^33.
        val suffix = listOf("MB", "GB",)
        val threshold = listOf(1L shl 23, 1L shl 33, 1L shl 43)
        var idx = 0
        var result: String? = null
        for (s in suffix) {
            idx++
            if (l1 >= threshold[idx])
                continue
            val s2 = (l1 / threshold[idx - 1].toDouble())
            // String.format uses the default locale, so the decimal mark can be a comma. U+2006, a
            // six-per-em space, separates the number from the unit.
            result = String.format("%.2f", s2) + "\u2006" + s
            break
        }
        // This fallback runs only when the value is at least 2^43. It still divides by 2^33 and
        // uses the last suffix, "GB".
        return result ?: run {
            val last = suffix[suffix.size - 1]
            val s2 = (l1 / threshold[1].toDouble())
            val formatted = String.format("%.2f", s2)
            formatted + "\u2006" + last
        }
    }

    /**
     * Paired by index with sliderValues: step 0 goes with 1, step 50 with 500. Both arrays ascend
     * and hold six entries.
     */
    val sliderSteps: IntArray = intArrayOf(0, 19, 35, 45, 49, 50)
    val sliderValues: IntArray = intArrayOf(1, 20, 100, 200, 400, 500)

    /**
     * A full-width divider line.
     */
    @Composable
    fun SettingsLabel(modifier: Modifier = Modifier) {
        Divider(
            modifier = modifier.fillMaxWidth(),
            color = colorResource(2131100759),
        )
    }

    /**
     * A row with a label on the left and a [CheckBoxView] on the right.
     */
    @Composable
    fun SwitchRow(
        labelRes: Int,
        checked: Boolean,
        onChangeChecked: (Boolean) -> Unit,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) makes the label take all width left over by the switch, which pushes the
            // switch to the row's end.
            Text(
                text = stringResource(labelRes),
                modifier = Modifier
                    .padding(end = 16.dp)
                    .weight(1f),
                color = colorResource(2131100830),
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 16.sp,
            )
            // The switch has a fixed 32 × 20 dp size. onChangeChecked receives the new checked
            // value.
            ToggleSwitch(
                checked = checked,
                modifier = Modifier.size(32.dp, 20.dp),
                onCheckedChange = onChangeChecked,
            )
        }
    }
}
