package scan

import androidx.camera.view.PreviewView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.ixsavo.app.R
import com.ixsavo.scan.ui.ScanCodeActivity
import scan.result.RatioBoxContent

/**
 * The scanner screen: the camera preview filling the window, the sweeping scan line over it and a
 * close button. The preview view is set up by the screen state's view lambda and published on its
 * stateFlow, where ActivityLoadCoroutine waits for it before binding the camera.
 */
@Composable
fun ScanScreenContent(activity: ScanCodeActivity) {
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        AndroidView(
            factory = { context ->
                PreviewView(context).also { preview ->
                    activity.screenState.view(preview)
                    activity.screenState.stateFlow.value = preview
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
        BoxWithConstraints(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
            RatioBoxContent(R.drawable.scan_line, 0.dp)
        }
        Image(
            painter = painterResource(R.drawable.ic_web_close),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(16.dp)
                .size(32.dp)
                .clickable { activity.finish() },
        )
    }
}
