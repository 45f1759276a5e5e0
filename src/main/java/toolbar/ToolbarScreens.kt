package toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.state.Composer
import app.state.RealContent
import com.ixsavo.app.R
import com.ixsavo.app.ui.fragment.screen.toolbar.PanelSubText
import com.ixsavo.app.ui.fragment.screen.toolbar.PanelText
import com.ixsavo.app.ui.fragment.screen.toolbar.ToolbarPanelPage

/**
 * Pages of the in-session toolbar as compiled-form bodies call them (composer and changed last): each
 * places its real-Compose page where the body runs.
 */
object ToolbarScreens {

    /**
     * The external-devices page (ExternalDeviceFragment): back, then one row each for the gamepads,
     * keyboards and mice connected to this device with their count; a row opens that device's page.
     */
    @JvmStatic
    fun externalDevicesScreen(
        onBack: Function0<*>,
        gamepadCount: Int,
        onGamepads: Function0<*>,
        keyboardCount: Int,
        onKeyboards: Function0<*>,
        mouseCount: Int,
        onMice: Function0<*>,
        composer: Composer,
        changed: Int,
    ) {
        RealContent.emit(composer) {
            ToolbarPanelPage(stringResource(R.string.panel_external_devices_title), onBack = { onBack.invoke() }) {
                DeviceCountRow(stringResource(R.string.panel_gamepad_title), gamepadCount, onGamepads)
                DeviceCountRow(stringResource(R.string.panel_keyboard_title), keyboardCount, onKeyboards)
                DeviceCountRow(stringResource(R.string.panel_mouse_title), mouseCount, onMice)
            }
        }
    }

    /**
     * One row of the control centre's cloud PC card: the icon [iconRes] and [text] beside it (nothing
     * while the text is null), in [textColor] (the panels' text colour when null), on [modifier].
     */
    @JvmStatic
    fun infoRow(iconRes: Int, text: String?, modifier: Modifier?, textColor: Color?, composer: Composer, changed: Int) {
        if (text == null) return
        RealContent.emit(composer) {
            Row(modifier = (modifier ?: Modifier).padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Image(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(16.dp))
                Text(text, color = textColor ?: PanelText, fontSize = 13.sp, modifier = Modifier.padding(start = 4.dp))
            }
        }
    }
}

/** A row naming a kind of input device and how many are connected; a tap runs [onClick]. */
@Composable
private fun DeviceCountRow(title: String, count: Int, onClick: Function0<*>) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0x1AFFFFFF))
            .clickable { onClick.invoke() }
            .padding(horizontal = 12.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, color = PanelText, fontSize = 14.sp, modifier = Modifier.weight(1f))
        Text(count.toString(), color = PanelSubText, fontSize = 13.sp)
    }
}
