/*
 * Draws a node's content through a layer whose paint alpha comes from `pressProgress`. When
 * attached, it launches a `PressCollectJob` that watches its interaction source.
 */
package app.flow

import app.drawing.DrawingContext
import app.geometry.RectF2
import app.graphics.CanvasHandle
import app.graphics.PaintState
import app.graphics.Paints
import app.interaction.InteractionEvents
import app.lambdas.AnimatedState
import app.lambdas.AnimationUtils2
import app.modifier.UiNode
import app.node.ContentDrawing
import app.node.DrawNode
import app.tasks.Launcher

public class PressNode(
  public val spec: PressIndication,
  interactionSource: InteractionEvents,
) : UiNode(), DrawNode {

  public val interactionSource: InteractionEvents = interactionSource

  /**
   * This is read on every draw as the layer alpha, starting at 1.0F.
   */
  public val pressProgress: AnimatedState = AnimationUtils2.animatable(1.0F)

  public val pressPaint: PaintState = Paints.create()

  override fun draw(scope: ContentDrawing) {
    val alpha: Float = (pressProgress.value() as Number).toFloat()
    val paint: PaintState = pressPaint
    paint.setAlpha(alpha)
    val context: DrawingContext = scope.drawContext
    // The size is packed as two float bit patterns: width in the high half, height in the low half.
    val bounds = RectF2(
      0.0F,
      0.0F,
      Float.fromBits((context.size() shr 32).toInt()),
      Float.fromBits((context.size() and 0xffffffffL).toInt())
    )
    val canvas: CanvasHandle = context.target.canvas()

    try {
      // The `finally` block ensures `restore` runs even if `drawContent` throws, which keeps the
      // canvas save count balanced.
      canvas.saveLayer(bounds, paint)
      scope.drawContent()
    } finally {
      canvas.restore()
    }
  }

  override fun onAttach() {
    // The job runs in the node's own coroutine scope and is started each time the node attaches.
    Launcher.launch(coroutineScope(), null, null, PressCollectJob(this, spec, null), 3)
  }

  override fun onDetach() {
  }
}
