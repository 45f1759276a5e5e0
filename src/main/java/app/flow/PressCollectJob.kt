/*
 * Collects a press node's interaction events as a resumable two-state body. On the first run it
 * wraps the node's shared events and transforms them. It then collects the result into a
 * `PressCollector`, and returns the suspended marker if collection suspends. On a later resume it
 * finishes with `Unit`.
 */
package app.flow

import app.continuation.Resumable
import app.coroutinebase.SuspendBlock
import app.streams.EventStream
import app.streams.SharedEvents
import app.streams.StreamOps
import app.streams.TransformedStream
import app.suspension.SuspendState
import app.tasks.TaskScope
import com.google.android.gms.internal.measurement.B1_2

public class PressCollectJob(
  public val owner: PressNode,
  public val spec: PressIndication,
  completion: Resumable?,
) : SuspendBlock(2, completion), Function2<Any?, Any?, Any?> {

  public var label: Int = 0

  /**
   * Each call builds a fresh instance with the same owner and spec. `label` therefore starts at 0.
   */
  override fun create(value: Any?, completion: Resumable): Resumable {
    return PressCollectJob(owner, spec, completion)
  }

  override fun invoke(scope: Any?, completion: Any?): Any? {
    // The scope is cast only for type checking; the fresh body then runs once with `Unit`.
    return (create(scope as TaskScope, completion as Resumable) as PressCollectJob).invokeSuspend(Unit)
  }

  override fun invokeSuspend(result: Any?): Any? {
    val suspended = SuspendState.COROUTINE_SUSPENDED
    val state: Int = label
    if (state != 0) {
      // Label 1: resumed after the collection below suspended.
      if (state != 1) {
        // Any label other than 0 or 1 means the body was resumed out of order.
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
      }
      B1_2.B(result)
    } else {
      B1_2.B(result)
      val node: PressNode = owner
      val events: SharedEvents = node.interactionSource.events
      val stream: EventStream = StreamOps.wrap(InteractionStream(events, 0))
      val step = InteractionStep(2, null)
      val transformed = TransformedStream(stream, step, 1)
      val collector = PressCollector(node, spec, null)
      // `label` is set to 1 before collecting, so a later resume takes the other branch.
      label = 1
      // If collection finishes without suspending, control falls through to the `Unit` return.
      if (StreamOps.collectStream(transformed, collector, this) === suspended) {
        return suspended
      }
    }
    return Unit
  }
}
