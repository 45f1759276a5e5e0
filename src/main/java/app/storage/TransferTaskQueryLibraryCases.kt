package app.storage

// Library-internal case of TransferTaskQuery (kind 2: Compose UI's graphics-layer draw lambda; the
// served Compose holds it); no app code constructs this kind. Kept out of the build (see
// out-of-build.txt).

import app.ui.core.CanvasScope
import app.ui.core.DrawScope
import app.ui.core.MeasureScope
import app.ui.core.Measurable
import app.ui.modifier.LayerPainter
import app.ui.modifier.ModifierState

class TransferTaskQueryLibraryCases: (Any) -> Any {
    val kind: Int
    val target: Any
    val source: Any
    val argCount: Int
    val extra: Any
    val offset: Int
    val tail: Any

    /**
     * Draw mode is always kind 2. The measured size and offset reuse argCount and offset.
     */
    constructor(
        drawState: DrawScope,
        mesurable: Measurable,
        measuredScope: MeasureScope,
        measuredSize: Int,
        mesuredOffset: Int,
        modifierState: ModifierState
    ){
        this.kind=2
        target=drawState
        tail=mesurable
        source=measuredScope
        argCount=measuredSize
        offset=mesuredOffset
        extra=modifierState
    }

    override fun invoke(input: Any): Any {
        when(kind){
            else->{

                // In draw mode the input is the canvas scope. target, tail, source and extra hold
                // the draw scope, measurable, measure scope and modifier state.
                val drawScope = input as CanvasScope

                // Layout direction and graphics layer are read at draw time, from the objects held
                // since construction.
                val layoutDirection=(source as MeasureScope).layoutDirection
                val gl_layer=(extra as ModifierState).graphicsLayer
                LayerPainter.draw(
                    drawScope,
                    target as DrawScope,
                    tail as Measurable,
                    layoutDirection,
                    argCount,
                    offset,
                    gl_layer)

                return Unit
            }
        }
    }
}
