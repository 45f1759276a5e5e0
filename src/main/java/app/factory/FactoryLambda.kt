package app.factory

import com.ixsavo.scan.ui.ScanCodeActivity
import com.ixsavo.web.ui.bridge.BridgeWebActivity

import androidx.compose.runtime.mutableStateOf

import androidx.camera.view.PreviewView as Item

import app.camera.CameraProvider as ScanController

/**
 * A function whose result is chosen by [kind]; several unrelated lambdas share this class.
 */
class FactoryLambda(@JvmField val kind: Int, @JvmField val value: Any?) : () -> Any? {
    /**
     * Each kind casts value to the type its branch expects, so a value of another type throws
     * ClassCastException. A kind with no branch here throws (see FactoryLambdaUnbuiltCases).
     */
    override fun invoke(): Any? = when (kind) {
        8 -> {
            val activity = value as ScanCodeActivity
            ScanController(activity)
        }

        9 -> value as Item

        13 -> {
            val activity = value as BridgeWebActivity
            mutableStateOf(activity.bridgeConfig.params.title)
        }
        else -> throw IllegalArgumentException("Unknown kind: " + kind)
    }

}
