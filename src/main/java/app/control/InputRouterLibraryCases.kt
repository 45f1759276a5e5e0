package app.control

// Library-internal cases of InputRouter (the served Play services IPC client, androidx.navigation,
// kotlinx.coroutines flows, JankStats frame metrics and ARouter hold them); no app code constructs
// these kinds. Kept out of the build (see out-of-build.txt).


import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.SparseIntArray
import app.controls.DirectionListener
import app.controls.JoystickView
import app.dispatch.KeyboardRequest
import bundles.BundleUtils
import bus.InputBus
import channels.OverflowPolicy
import collection.IntKeyedMap
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.ixsavo.virtual_key.ui.fragment.VKControlFragment
import errors.SavedStateErrors
import flows.FlowSource
import gamepad.StickEvent
import iterators.ValueIterator
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import keys.StickType
import kotlin.coroutines.CoroutineContext
import app.inputfilter.KeyMappingUtils
import metrics.FrameMetricsListener
import providers.Dependency
import router.RouterCore
import routes.DeepLinkMatchResult
import routes.RouteEntry
import routes.RouteGraph
import routes.RouteNode
import state.SavedStateReader
import tasks.PendingResult
import threads.LabeledThreadFactory

/**
 * Each constructor fills primary, secondary, tertiary and code with different types. Every method
 * casts them back, so a method works only on an instance built by the matching constructor and
 * throws ClassCastException otherwise.
 */
class InputRouter : DirectionListener, InterceptorCallback {

    @JvmField
    var primary: Any? = null

    @JvmField
    val secondary: Any?

    @JvmField
    var tertiary: Any? = null

    @JvmField
    var code: Int = 0

    constructor(context: Context, scheduler: ScheduledExecutorService) {
        // This is the current connection. enqueue replaces it once it stops accepting requests.
        tertiary = IpcConnection(this)
        code = 1
        secondary = scheduler
        // Only the application context is kept, so this long-lived instance never holds on to an
        // Activity.
        primary = context.applicationContext
    }

    constructor(first: Dependency, second: Dependency, third: Dependency, code: Int) {
        primary = first
        secondary = second
        tertiary = third
        this.code = code
    }

    constructor(entry: RouteEntry, destinationId: Int) {
        primary = entry.id
        code = destinationId
        val impl = entry.impl
        secondary = impl.arguments
        val bundle = BundleUtils.bundleOf()
        tertiary = bundle
        // The entry's saved state is written into a fresh bundle now, so tertiary is a snapshot
        // taken at construction.
        impl.savedStateController.performSave(bundle)
    }

    constructor(graph: RouteGraph) {
        primary = graph
        secondary = IntKeyedMap<RouteNode>(0)
    }

    constructor(state: Bundle) {
        // A missing id goes to SavedStateErrors.keyNotFound instead of falling back to a default.
        primary = state.getString("nav-entry-state:id")
            ?: SavedStateErrors.keyNotFound("nav-entry-state:id")
        code = SavedStateReader.getInt("nav-entry-state:destination-id", state)
        secondary = SavedStateReader.getBundle("nav-entry-state:args", state)
        tertiary = SavedStateReader.getBundle("nav-entry-state:saved-state", state)
    }

    constructor(code: Int, overflow: OverflowPolicy, source: FlowSource, context: CoroutineContext) {
        primary = source
        this.code = code
        secondary = overflow
        tertiary = context
    }

    constructor(code: Int) {
        // There are nine slots, all null until filled. incrementBucket skips null arrays.
        primary = arrayOfNulls<SparseIntArray>(9)
        secondary = ArrayList<Any?>()
        tertiary = FrameMetricsListener(this)
        this.code = code
    }

    constructor(router: RouterCore, requestCode: Int, callback: NavigationCallback?, postcard: Postcard?) {
        tertiary = router
        code = requestCode
        primary = callback
        secondary = postcard
    }

    fun setStartDestination(startDestId: Int) {
        val graph = primary as RouteGraph
        // The start destination must not reuse the graph's own id.
        require(startDestId != graph.impl.id) {
            "Start destination $startDestId cannot use the same id as the graph $graph"
        }

        code = startDestId
        tertiary = null
    }

    /**
     * Searches for a destination by id in this graph, in its child graphs when [bool] is set,
     * and then in its parent graph. Returns null if no destination is found.
     *
     * @param graphArgs destination id
     */
    fun findDestination(
        graphArgs: Int,
        alternativeDestination: RouteNode?,
        graphArgsCallback: RouteNode?,
        bool: Boolean
    ): RouteNode? {
        // These are the direct children of this graph, keyed by destination id.
        val nodes = secondary as IntKeyedMap<*>
        var result = nodes.get(graphArgs) as RouteNode?
        if (graphArgsCallback != null) {
            // When a node is required, a direct hit counts only if it is that node under the same
            // parent. Any other hit is discarded and the search goes on.
            if (result == graphArgsCallback && result?.parent == graphArgsCallback.parent) {
                return result
            }
            result = null
        } else if (result != null) {
            return result
        }

        // Otherwise, search the child graphs
        val currentGraph = primary as RouteGraph
        if (bool) {
            for (next in ValueIterator(5, nodes).asSequence()) {
                // Only search direct children that are graphs
                if (next is RouteGraph && next != alternativeDestination) {
                    // The current graph is passed as the node to skip, so the child never searches
                    // back up into this graph.
                    result = next.graphRouter.findDestination(
                        graphArgs,
                        currentGraph,
                        graphArgsCallback,
                        true
                    )
                    // Stop actively searching if we've found the destination
                    if (result != null) {
                        break
                    }
                }
            }
        }
        if (result == null) {
            // Finally, search the parent graph
            val root = currentGraph.parent
            if (root != null && root != alternativeDestination) {
                // The current graph is again the node to skip, so the parent does not descend back
                // into this graph. Without it the search would bounce between the two.
                return currentGraph.parent!!.graphRouter.findDestination(
                    graphArgs,
                    currentGraph,
                    graphArgsCallback,
                    bool
                )
            }
            return null
        }
        return result
    }

    /**
     * Finds the match for the given deep link [KeyboardRequest] among [cachedDeepLink], the
     * children of this graph other than [lastVisited], and the parent graph when [bool] is set.
     *
     * @return the first non-null of these matches, or null if there is none
     */
    fun resolveDeepLink(
        cachedDeepLink: DeepLinkMatchResult?,
        navDeepLinkRequest: KeyboardRequest,
        bool: Boolean,
        lastVisited: RouteNode
    ): DeepLinkMatchResult? {
        val matches = ArrayList<DeepLinkMatchResult>()
        val graph = primary as RouteGraph
        for (destination in graph) {
            var matchingDeepLinks2: DeepLinkMatchResult? = null
            if (destination != lastVisited) {
                matchingDeepLinks2 = destination.matchDeepLink(navDeepLinkRequest)
            }
            if (matchingDeepLinks2 != null) {
                matches.add(matchingDeepLinks2)
            }
        }
        // Only the first child match in iteration order is kept.
        val matchingDeepLinks3 = matches.firstOrNull()

        val parent = graph.parent
        val matchingDeepLinks = if (parent != null && bool && parent != lastVisited) {
            parent.matchDeepLinkInGraph(navDeepLinkRequest, graph)
        } else {
            null
        }

        // Priority is the cached match, then the child match, then the parent match. Nulls are
        // skipped.
        return listOf<DeepLinkMatchResult?>(
            cachedDeepLink,
            matchingDeepLinks3,
            matchingDeepLinks
        ).filterNotNull().firstOrNull()
    }

    @Synchronized
    fun enqueue(request: IpcRequest): PendingResult<*> {
        // Level 3 is Log.DEBUG. The check avoids building the message string when debug logging is
        // off.
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            Log.d("MessengerIpcClient", "Queueing $request")
        }
        // If the current connection refuses the request, a new connection replaces it and takes
        // the request. @Synchronized keeps this swap atomic between callers.
        if (!(tertiary as IpcConnection).enqueue(request)) {
            val connection = IpcConnection(this)
            tertiary = connection
            connection.enqueue(request)
        }
        return request.completion.result
    }

    /**
     * Navigation resumes with the request code and callback kept by the RouterCore constructor.
     */
    override fun onContinue(source: Postcard?) {
        (tertiary as RouterCore).navigate(source, code, primary as NavigationCallback?)
    }

    /**
     * The callback is told about the stored postcard, then the interceptor's reason is logged.
     */
    override fun onInterrupt(exception: Throwable) {
        (primary as NavigationCallback?)?.onInterrupt(secondary as Postcard?)

        RouterCore.logger.info("ARouter::", "Navigation failed, termination by interceptor : ${exception.message}")
    }

    companion object {
        @JvmField
        var instance: InputRouter? = null

        @JvmField
        var handlerThread: HandlerThread? = null

        @JvmField
        var handler: Handler? = null

        // Counts a duration in nanoseconds into its rounded millisecond bucket
        @JvmStatic
        fun incrementBucket(array: SparseIntArray?, duration: Long) {
            if (array != null) {
                // Adding 500000 ns rounds to the nearest millisecond: 1499999 ns lands in bucket 1
                // and 1500000 ns in bucket 2. Negative durations get a bucket computed but are
                // never counted.
                val bucket = ((500000L + duration) / 1000000L).toInt()
                if (duration >= 0L) {
                    array.put(bucket, array.get(bucket) + 1)
                }
            }
        }

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): InputRouter {
            // The instance is created once under the class lock. Its single-thread scheduler is
            // wrapped so holders cannot reconfigure it.
            val current = instance ?: InputRouter(
                context,
                Executors.unconfigurableScheduledExecutorService(
                    Executors.newScheduledThreadPool(1, LabeledThreadFactory("MessengerIpcClient"))
                )
            ).also { instance = it }
            return current
        }
    }
}
