/*
 * Indication keyed by a radius, which creates a `PressNode` for each interaction source.
 */
package app.flow

import app.indication.NodeIndication
import app.interaction.InteractionEvents
import app.lambdas.AnimationSpec
import app.lambdas.AnimationUtils2
import app.node.IndicationNode

public class PressIndication(
  public val radius: Float,
) : NodeIndication {

  public val animationSpec: AnimationSpec = AnimationUtils2.tween(100, 6, null)

  /**
   * Equality and the hash both depend on `radius` alone. The animation spec is never compared.
   */
  override fun equals(other: Any?): Boolean {
    val otherRadius: Float? = (other as? PressIndication)?.radius
    return otherRadius != null && otherRadius == radius
  }

  override fun hashCode(): Int {
    return radius.hashCode()
  }

  override fun createNode(interactionSource: InteractionEvents): IndicationNode {
    return PressNode(this, interactionSource)
  }
}
