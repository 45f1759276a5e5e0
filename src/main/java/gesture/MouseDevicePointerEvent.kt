package gesture

import android.graphics.PointF
import app.ui2.UiHelpers

data class MouseDevicePointerEvent(val axis: PointF?, val delta: PointF?) : UiHelpers()
