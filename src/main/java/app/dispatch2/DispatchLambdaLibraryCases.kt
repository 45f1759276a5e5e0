package app.dispatch2

import android.graphics.Paint
import android.os.Bundle
import app.callback.CallbackHandle
import app.compose.ItemsContent
import app.compose.VkKeyConfig
import app.events3.EventDispatcher
import app.event.EventArgs
import app.keys.ItemKeyFactory
import app.lazy.LazyGridItem
import app.lazy.LazyGridScope
import app.mapping.TextRange
import app.motion.FlingBehavior
import app.network3.HttpMethod
import app.motion.ScrollLayout
import app.motion.ThresholdChecker
import app.node.NodeCoordinator
import app.node.NodeDrawScope
import app.paint.DownloadFallbackBlock
import app.paint.PathEffectValue
import app.pipeline.ActionCallback
import app.pipeline.CommandCallback
import app.pipeline.DensityUnit
import app.pipeline.NestedScrollOffsets
import app.pipeline.RequestHandler
import app.platform.PlatformLocals
import app.platform.ViewSettings
import app.rect.RectF2
import app.runtime.ComposeLambda
import app.settings.SettingsState
import androidx.compose.runtime.MutableState
import app.task.TaskKey
import app.task.TaskRecord
import kotlin.jvm.internal.Ref

/**
 * Library-internal cases of [DispatchLambda], moved here unchanged out of its `when`: they are the
 * internal lambdas of Compose (text input sessions, fling behaviour), which the served jars hold themselves, and no app code
 * constructs these kinds. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class DispatchLambdaLibraryCases(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val kind: Int
) {
    fun invoke(obj: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val session = obj as InputSession
                val node = (this.second as ToStringHelper).node
                session.key = this.first as TaskKey
                session.record = this.third as TaskRecord
                session.commandHandler = this.fourth as CommandCallback
                session.actionHandler = this.fifth as ActionCallback
                // A null node clears these three session fields instead of keeping their earlier
                // values.
                session.fieldState = if (node != null) node.fieldState else null
                session.selectionState = if (node != null) node.selectionState else null
                session.viewSettings = if (node != null) NodeCoordinator.readLocal(node, PlatformLocals.viewSettings) as ViewSettings? else null
                Unit
            }
            2 -> {
                val floatValue = obj as Float
                val flingBehavior = this.first as FlingBehavior
                // The refs are updated only when a pending callback is found; the boolean result
                // reports whether one was.
                val found = FlingBehavior.find(flingBehavior.pending as CallbackHandle)
                if (found != null) {
                    flingBehavior.remove(found)
                    val accumulated = this.second as Ref.ObjectRef<Any?>
                    val combined = (accumulated.element as HttpMethod).combine(found)
                    accumulated.element = combined
                    val scrollLayout = this.fourth as ScrollLayout
                    val consumed = scrollLayout.toPixels(scrollLayout.project(combined.amount))
                    (this.third as Ref.FloatRef).element = consumed
                    (this.fifth as Ref.BooleanRef).element = !ThresholdChecker.isNegligible(consumed - floatValue)
                }
                found != null
            }
            else -> throw IllegalArgumentException()
        }
        }
}
