package toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.state.Composer
import app.state.RealContent
import com.ixsavo.app.R

/**
 * Content (scope, composer, changed) of the banner of the control centre's cloud PC card, shown while
 * the session runs on mobile data: kind 0 tells how much data the stream has used so far, the text in
 * [usage].
 */
class BannerContent(private val usage: State<*>, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> RealContent.emit(composer as Composer) {
                Text(
                    stringResource(R.string.control_center_mobile_data_used, usage.value as String? ?: ""),
                    color = Color(0xFFFFFFFF),
                    fontSize = 12.sp,
                    modifier = Modifier.fillMaxWidth().background(Color(0x33FFFFFF)).padding(horizontal = 8.dp, vertical = 4.dp),
                )
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
        return Unit
    }
}
