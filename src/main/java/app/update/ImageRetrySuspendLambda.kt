/*
 * Retries a failed image load. When run, it checks whether the shared state holds an
 * AsyncImagePainter error, waits 300 ms through a suspending delay, then acts on the painter.
 * invoke builds a fresh copy through create and runs that copy, and label records where a
 * suspended run resumes.
 */
package app.update

import app.continuations.ResumeHandle
import app.coroutine.SuspendBlock
import app.scope.Delays
import app.scope.JobHandle
import app.scope.ScopeHandle
import app.state.AnyMutableState as MutableValue
import app.suspension.SuspendMarker
import coil3.compose.AsyncImagePainter
import com.google.android.gms.internal.measurement.B1_2

class ImageRetrySuspendLambda(
    painter: AsyncImagePainter,
    state: MutableValue,
    continuation: ResumeHandle?
) : SuspendBlock(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * 0 on first entry and 1 once the delay has been started; any other value makes invokeSuspend
     * throw.
     */
    @JvmField
    var label: Int = 0

    @JvmField
    val painter: AsyncImagePainter = painter

    @JvmField
    val state: MutableValue = state

    override fun create(o: Any?, continuation: ResumeHandle): ResumeHandle {
        return ImageRetrySuspendLambda(painter, state, continuation)
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o as ScopeHandle?, o1 as ResumeHandle) as ImageRetrySuspendLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(o: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            B1_2.B(o)
        } else {
            B1_2.B(o)
            // Retry only after a failed load.
            if (state.value !is AsyncImagePainter.State.Error) {
                return Unit
            }
            // Set before the delay so that a resumed call skips the state check and goes straight
            // to the painter step.
            this.label = 1
            if (Delays.delay(300L, this) == suspended) {
                return suspended
            }
        }
        val painter = this.painter
        // If q0 is null, the job held in j0 is cancelled and the field cleared; otherwise l() runs
        // only when i0 is true.
        if (painter.q0 == null) {
            val job: JobHandle? = painter.j0
            if (job != null) {
                job.cancel(null)
            }
            painter.j0 = null
        } else if (painter.i0) {
            painter.l()
        }
        return Unit
    }
}
