/*
 * Supplies coroutine dispatchers to a ComponentContainer, one factory per executor kind. Each
 * instance holds a kind number; create looks up the Executor registered under the qualifier for
 * that kind and wraps it with asCoroutineDispatcher.
 */
package app.executors

import app.mapping.ComponentContainer
import components.ComponentFactory
import components.Dependency
import concurrency.BackgroundExecutorQualifier
import concurrency.BlockingExecutorQualifier
import concurrency.LightweightExecutorQualifier
import concurrency.LiteExecutorQualifier
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor

class ExecutorFactory(private val kind: Int) : ComponentFactory {
    /**
     * Builds a new dispatcher object per call; the cast throws ClassCastException if the container
     * returns something that is not an Executor.
     */
    override fun create(container: ComponentContainer): Any {
        // Kinds 0 to 2 pick their own qualifier; BLOCKING_KIND (3) and any other value fall to the
        // else branch and use the blocking executor.
        return when (kind) {
            LIGHTWEIGHT_KIND -> (
                container.get(
                    Dependency(LightweightExecutorQualifier::class.java, Executor::class.java)
                ) as Executor
            ).asCoroutineDispatcher()
            BACKGROUND_KIND -> (
                container.get(
                    Dependency(BackgroundExecutorQualifier::class.java, Executor::class.java)
                ) as Executor
            ).asCoroutineDispatcher()
            LITE_KIND -> (
                container.get(
                    Dependency(LiteExecutorQualifier::class.java, Executor::class.java)
                ) as Executor
            ).asCoroutineDispatcher()
            else -> (
                container.get(
                    Dependency(BlockingExecutorQualifier::class.java, Executor::class.java)
                ) as Executor
            ).asCoroutineDispatcher()
        }
    }

    /**
     * Kind numbers are private, so these four shared instances are the only way to choose a kind
     * from outside the class.
     */
    companion object {
        private const
val LIGHTWEIGHT_KIND = 0
        @JvmField
        val LIGHTWEIGHT = ExecutorFactory(LIGHTWEIGHT_KIND)
        private const
val BACKGROUND_KIND = 1
        @JvmField
        val BACKGROUND = ExecutorFactory(BACKGROUND_KIND)
        private const
val LITE_KIND = 2
        @JvmField
        val LITE = ExecutorFactory(LITE_KIND)
        private const
val BLOCKING_KIND = 3
        @JvmField
        val BLOCKING = ExecutorFactory(BLOCKING_KIND)
    }
}
