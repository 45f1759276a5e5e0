/*
 * Turns a compiled-form call (Function0 callbacks, nullable message, explicit composer and changed
 * flags) into the real Compose screen for confirming a scan login. ScanConfirmScreen passes its
 * arguments through RealContent.emit into ScanConfirmContent, which draws a full-screen column: a
 * close button at top start, an optional picture, the centred message, and then the confirm and
 * cancel buttons at the bottom.
 */
package app.bridge3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.state.Composer
import app.state.RealContent
import coil3.compose.AsyncImage
import com.ixsavo.app.R

/** Screens that the compiled-form screen lambdas call. */
object CacheLookup {

    /**
     * The scan-login confirmation: a close button ([onClose]), the PC's picture ([imageUrl]) and
     * message ([text]), the main button titled [buttonTitle] ([onConfirm]) and a cancel button
     * ([onCancel]). Called in compiled form; the screen itself is real Compose, placed in the real
     * composition that hosts the caller.
     */
    @JvmStatic
    fun ScanConfirmScreen(
        onClose: Function0<*>,
        imageUrl: String?,
        text: String?,
        buttonTitle: String,
        onConfirm: Function0<*>,
        onCancel: Function0<*>,
        composer: Composer,
        changed: Int,
    ) {
        RealContent.emit(composer) {
            // Each Function0 is wrapped as a () -> Unit, and a null message becomes an empty
            // string because ScanConfirmContent takes non-null text.
            ScanConfirmContent(
                { onClose.invoke() }, imageUrl, text.orEmpty(), buttonTitle, { onConfirm.invoke() }, { onCancel.invoke() },
            )
        }
    }
}

@Composable
private fun ScanConfirmContent(
    onClose: () -> Unit,
    imageUrl: String?,
    text: String,
    buttonTitle: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(modifier = Modifier.fillMaxWidth().height(56.dp)) {
            // The close button sits at the start edge of the fixed 56 dp header row, so the rest
            // of the layout starts at the same height whatever the button's size.
            TextButton(onClick = onClose, modifier = Modifier.align(Alignment.CenterStart)) {
                Text(stringResource(R.string.close))
            }
        }
        Spacer(modifier = Modifier.height(72.dp))
        // A null or empty URL draws no picture, so no 160 dp slot is taken and the message moves
        // up; the spacers on both sides still apply.
        if (!imageUrl.isNullOrEmpty()) {
            AsyncImage(model = imageUrl, contentDescription = null, modifier = Modifier.size(160.dp))
        }
        Spacer(modifier = Modifier.height(24.dp))
        Text(text = text, textAlign = TextAlign.Center)
        // weight(1f) takes all the column's leftover height and pushes the buttons down to sit
        // above the 48 dp bottom margin; this works because fillMaxSize gives the column a bounded
        // height.
        Spacer(modifier = Modifier.weight(1f))
        Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // Both buttons share the 311 dp width so their edges line up.
            Button(onClick = onConfirm, modifier = Modifier.width(311.dp)) { Text(buttonTitle) }
            TextButton(onClick = onCancel, modifier = Modifier.width(311.dp)) { Text(stringResource(R.string.cancel)) }
        }
        Spacer(modifier = Modifier.height(48.dp))
    }
}
