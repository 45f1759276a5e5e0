package app.pipeline

// Library-internal cases of ClipboardTextChangeError (kinds 0-2: the served Compose foundation and
// ui hold them: lazy-layout item drawing and text-selection clipping); no app code constructs these
// kinds. Kept out of the build (see out-of-build.txt).


import android.graphics.Matrix
import android.view.View
import android.widget.LinearLayout
import app.bridge.ClipboardTextChangeError_Action
import app.elnetix.ObnoDexRepository
import app.database.dao.ItemHolder
import app.datastore.PreferenceEditor
import app.layout.CanvasScope
import app.layout.DrawScope
import app.mapping.ParagraphLayout
import app.mapping.TextRangeState
import app.prefs.PreferenceStoreHelper
import app.state.StateHolder
import androidx.compose.runtime.State as StateValue
import app.support2.RuntimeFailure
import app.ui.callbacks.GraphicsLayerScope
import app.ui.callbacks.PathHolder
import app.unit.PackedOffset
import com.ixsavo.web.databinding.LayoutShimmerPlaceHolderBinding
import com.ixsavo.web.ui.bridge.BridgeWebActivity
import app.util2.dpToPx

/**
 * One function object whose behaviour is picked by kind. first, second and the argument must have
 * the types each branch casts them to, or that branch throws ClassCastException.
 */
class ClipboardTextChangeError(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = o as CanvasScope
                val provider = (second as ItemHolder).callback as () -> Any?
                val collected = DeviceDialogPresenter.collectPairs(first as List<*>, provider)
                // collectPairs may return null, and then nothing is drawn.
                if (collected != null) {
                    for (index in 0 until collected.size) {
                        val pair = collected[index] as Pair<*, *>
                        val placeable = pair.first as DrawScope
                        // A null position lambda draws the item at packed value 0L. Otherwise the
                        // lambda is read at draw time.
                        val position = pair.second as (() -> Any?)?
                        CanvasScope.drawItem(scope, placeable, if (position != null) (position() as PackedOffset).packedValue else 0L)
                    }
                }
                return Unit
            }

            1 -> {
                val layerScope = o as GraphicsLayerScope
                val request = first as ClipRequest
                val text = request.text
                val layoutState = request.layoutState
                val current = layoutState.value as ParagraphLayout?
                val currentText = current?.layoutInput?.text
                var clipPath: PathHolder? = null
                // The clip is built only if the layout was made for this same text. If not, no
                // shape or clip is set on the layer.
                if (text == currentText) {
                    val layout = layoutState.value as ParagraphLayout?
                    if (layout != null) {
                        val range = ClipRequest.resolveRange(second as TextRangeState, layout)
                        if (range != null) {
                            val start = range.start
                            val end = range.end
                            val rangePath = layout.pathForRange(start, end)
                            val startBox = layout.boundingBox(start)
                            // end is treated as exclusive, so the last character's box is at end -
                            // 1. For example, a range of 3 to 7 measures the boxes of characters 3
                            // and 6.
                            val last = end - 1
                            val endBox = layout.boundingBox(last)
                            val paragraphs = layout.paragraphs
                            // On one line the path is shifted by the smaller of the two box lefts
                            // (start box at 40, end box at 12 gives 12). Across lines it is
                            // shifted only vertically, by left 0.
                            val left = if (paragraphs.lineForOffset(start) == paragraphs.lineForOffset(last)) Math.min(endBox.left, startBox.left) else 0.0f
                            val matrix = rangePath.matrix
                            // The path's matrix is reused and reset, so no earlier translation
                            // adds to this one.
                            if (matrix == null) {
                                rangePath.matrix = Matrix()
                            } else {
                                matrix.reset()
                            }
                            // move the range so its top-left corner sits at the origin
                            rangePath.matrix!!.setTranslate(-left, -startBox.top)
                            // The translation is applied to the path's points in place, so the
                            // shape is built from the shifted path.
                            rangePath.path.transform(rangePath.matrix!!)
                            clipPath = rangePath
                        }
                    }
                }
                // Shape and clip are set together and only when a path was built.
                val shape = if (clipPath != null) SelectAllAction(clipPath) else null
                if (shape != null) {
                    layerScope.setShape(shape)
                    layerScope.setClip(true)
                }
                return Unit
            }

            2 -> {
                val scope = o as CanvasScope

                // Either list may be null, and a null list is skipped.
                val placed = first as ArrayList<*>?
                if (placed != null) {
                    for (index in 0 until placed.size) {
                        val pair = placed[index] as Pair<*, *>
                        CanvasScope.drawItem(scope, pair.first as DrawScope, (pair.second as PackedOffset).packedValue)
                    }
                }

                // Pending items are drawn after the placed ones. Their positions come from
                // lambdas, while placed items carry fixed packed offsets.
                val pending = second as ArrayList<*>?
                if (pending != null) {
                    for (index in 0 until pending.size) {
                        val pair = pending[index] as Pair<*, *>
                        val placeable = pair.first as DrawScope
                        val position = pair.second as (() -> Any?)?
                        CanvasScope.drawItem(scope, placeable, if (position != null) (position() as PackedOffset).packedValue else 0L)
                    }
                }
                return Unit
            }

        }
        return Unit
    }
}
