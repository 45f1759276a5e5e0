/*
 * Packs many unrelated single-argument callbacks into one Function1 class, where the integer kind
 * picks the behaviour and the captured object is fixed at construction. Each invoke call switches
 * on kind and casts both the argument and the captured value to the types that branch expects, so
 * a wrong pairing fails with ClassCastException. Branches return Unit, a computed value or null,
 * whichever their caller's contract needs. Some branches build or call MultiLambda themselves:
 * Koin setup runs kind 14, and kind 23 forwards to a captured instance. Kinds with no branch of
 * their own use the else branch.
 */
package app.startup3

import analytics.Analytics
import worker.AnalyticsKey
import android.app.Application
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.lambdas.AnimationChannel
import com.ixsavo.account.ui.fragment.DeleteAccountFirstFragment
import com.ixsavo.app.BlinkApplication
import contextmenu.TextContextMenuDataNode
import contextmenu.TextContextMenuState
import app.datastore.DataStoreHolder
import app.config2.DbConnection
import app.di.modules.DispatchingFunction1
import download.DownloadTask
import effects.DisposableResult
import app.flow.ViewFactory
import image.ImageTarget
import app.util2.ViewInsetsBinder
import java.io.IOException
import java.util.Collections
import java.util.HashSet
import java.util.Objects
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import loader.FontLoader
import menu.ContextMenuEvent
import org.json.JSONObject
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.dsl.bind
import app.ui.dispatch3.PageObserver
import prefs.PreferenceStoreHelper
import render.RenderResult
import results.ResultHolder
import app.room.ParseResult
import selection.HandleAnchor
import selection.HandleInfo
import selection.HandleSemantics
import selection.Ticker
import session.SessionHandle
import state.EffectScope
import text.Handle
import text.ScrollRange
import toggle.ToggleHandler
import app.ui4.WebViewState
import androidx.navigation.fragment.NavHostFragment
import app.util2.navigateSafely

/**
 * A single function object that runs one of several behaviours, chosen by [kind],
 * on the given argument and the [captured] value.
 */
class MultiLambda(val kind: Int, val captured: Any?) : Function1<Any?, Any?> {

    // The third argument is ignored.
    constructor(kind: Int, captured: Any?, extra: Any?) : this(kind, captured)

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // The argument is cast only to check its type, and the captured state is wrapped with
            // code 6; the else branch does the same with code 11.
            0 -> {
                value as EffectScope
                DisposableResult(6, captured as ControllerState)
            }
            1 -> {
                val target = captured as ImageTarget?
                if (target != null) target.handle(value) else true
            }
            2 -> {
                // Collects prefetch states from traversed nodes into a list held by the shared
                // Ref. The list is created on the first node and grows on later ones, so the
                // caller reads all states from collected.element after traversal, or null if no
                // node was visited.
                val prefetchState = (value as TraversablePrefetchStateNode).prefetchState
                @Suppress("UNCHECKED_CAST")
                val collected = captured as Ref.ObjectRef<MutableList<PrefetchState>?>
                var states = collected.element
                if (states != null) {
                    states.add(prefetchState)
                } else {
                    states = mutableListOf(prefetchState)
                }
                collected.element = states
                // Skipping the subtree means that prefetch nodes nested under a collected node are
                // never added.
                TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
            }
            3 -> {
                value as View
                Analytics.get().put(AnalyticsKey.data_analysis_version, 1)
                NavHostFragment.findNavController(captured as DeleteAccountFirstFragment).navigateSafely(2131361867)
                Unit
            }
            4 -> {
                (captured as ViewFactory).invoke(value as ParseResult)
                Unit
            }
            5 -> {
                val delta = value as Float
                val pageObserver = captured as PageObserver
                val pageSize = pageObserver.pageState.pageSize
                val pageState = pageObserver.pageState
                // Converts a drag delta in pixels into a whole number of pages. For example, a
                // delta of 250 with a pageSize of 100 gives 2.5, which rounds to 3, so page 4
                // requests page 7 after coercePage. A pageSize of 0 yields a delta of 0 and avoids
                // dividing by zero.
                val pageDelta = (if (pageSize != 0) delta / pageState.pageSize else 0f).roundToInt()
                val page = pageState.coercePage(pageState.currentPage + pageDelta)
                pageState.requestedPage.set(page)
                Unit
            }
            6 -> {
                val context = value as Context
                // Shaped as a DataStore migrations producer: given a Context, it returns a list
                // with one migration from the SharedPreferences file named by the holder.
                listOf(SharedPreferencesMigration(context, (captured as DataStoreHolder).name))
            }
            7 -> {
                val position = value as Int
                (captured as ViewInsetsBinder).callback?.invoke(position)
                Unit
            }
            8 -> {
                val line = value as String
                val parts = line.split(*charArrayOf())
                val json = captured as JSONObject
                if (parts[0] == "") {
                    json.put("", parts[1].trim().split(*charArrayOf())[0].toFloat() / 1024)
                } else if (parts[0] == "") {
                    json.put("RssCurrent", parts[1].trim().split(*charArrayOf())[0].toFloat() / 1024)
                }
                Unit
            }
            9 -> {
                // Sets up Koin in order: install the Android logger at INFO, log the context
                // declaration if INFO is enabled, load a module with the captured application,
                // then register the module filled by DispatchingFunction1(4).
                val koinApplication = value as KoinApplication
                koinApplication.androidLogger(Level.INFO)
                val application = captured as BlinkApplication
                val koin = koinApplication.koin
                if (koin.logger.level <= Level.INFO) {
                    koin.logger.log(Level.INFO, "[init] declare Android Context")
                }
                val contextModule = Module()
                // Kind 14 fills the fresh module directly, so the Application definition is loaded
                // first, with true passed to allow overriding.
                MultiLambda(14, application).invoke(contextModule)
                koin.loadModules(listOf(contextModule), true)
                val appModule = Module()
                DispatchingFunction1(4).invoke(appModule)
                koinApplication.modules(listOf(appModule))
                Unit
            }
            10 -> {
                val configuration = value as SemanticsConfiguration
                val key = HandleSemantics.infoKey
                val handle = Handle.Cursor
                val position = (captured as Ticker).position()
                // The handle info is rebuilt from the ticker on every call, so it holds the
                // position at the moment semantics are collected.
                configuration[key] = HandleInfo(handle, position, HandleAnchor.Middle, true)
                Unit
            }
            11 -> {
                var delta = value as Float
                val range = captured as ScrollRange
                val offset = range.offset
                // Returns the portion of the delta that was actually applied. For example, offset
                // 90, maximum 100 and delta 20 consume only 10, leaving the offset at 100; offset
                // 5 with delta -8 consumes -5, leaving it at 0.
                val newOffset = offset.floatValue + delta
                val maximum = range.maximum
                // Clamps the consumed delta so the offset stays within [0, maximum].
                if (newOffset > maximum.floatValue) {
                    delta = maximum.floatValue - offset.floatValue
                } else if (newOffset < 0f) {
                    delta = -offset.floatValue
                }
                offset.floatValue = offset.floatValue + delta
                delta
            }
            12 -> {
                value as View
                (captured as WebViewState).handleClick()
                Unit
            }
            13 -> {
                value as IOException
                (captured as DownloadTask).hasIoErrors = true
                Unit
            }
            14 -> {
                val module = value as Module
                val context = captured as Context
                // An Application is registered both as Application and bound to Context, so either
                // type resolves to it; any other Context is registered as a plain single.
                if (context is Application) {
                    module.single<Application> { context } bind Context::class
                } else {
                    module.single { context }
                }
                Unit
            }
            15 -> {
                value as DbConnection
                (captured as FontLoader).call()
            }
            16 -> {
                (captured as ResultHolder).result = value as RenderResult
                Unit
            }
            17 -> (captured as v3.z).g(value as v3.a_2)
            18 -> {
                val view = value as View
                val tag = view.tag
                // Views whose tag is not a String are ignored. Otherwise the handler receives the
                // tag and the negated selection state.
                val text = if (tag is String) tag else null
                if (text != null) {
                    (captured as ToggleHandler).onToggle.invoke(text, !view.isSelected)
                }
                Unit
            }
            19 -> {
                val drawScope = value as DrawScope
                val canvas = drawScope.drawContext.canvas
                // Sizes are truncated to whole pixels, so a 100.7 by 50.2 scope gives bounds of 0,
                // 0, 100, 50.
                val width = drawScope.size.width.toInt()
                val height = drawScope.size.height.toInt()
                val drawable = captured as Drawable
                drawable.setBounds(0, 0, width, height)
                drawable.draw(canvas.nativeCanvas)
                Unit
            }
            20 -> {
                val preferences = value as MutablePreferences
                val helper = captured as PreferenceStoreHelper
                var count = 0L
                // Prunes every Set-valued preference. A set that contains today's formatted day is
                // replaced by a set holding only today and is counted; any other set is removed.
                // Non-set entries are left alone. For example, A={d1,today} and B={d1} leave
                // A={today}, remove B and give a count of 1.
                for (entry in preferences.asMap().entries) {
                    if (entry.value is Set<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val key = entry.key as Preferences.Key<Set<String>>
                        val days = entry.value as Set<*>
                        val today = helper.formatDay(System.currentTimeMillis())
                        if (days.contains(today)) {
                            // Keeps only today's entry in the set.
                            val kept = HashSet<String>(1)
                            val element = Objects.requireNonNull(today)
                            if (!kept.add(element)) {
                                throw IllegalArgumentException("duplicate element: $element")
                            }
                            preferences[key] = Collections.unmodifiableSet(kept)
                            count += 1L
                            continue
                        }
                        preferences.remove(key)
                    }
                }
                val countKey = PreferenceStoreHelper.countKey
                // A count of zero removes the count key rather than storing 0.
                if (count == 0L) {
                    preferences.remove(countKey)
                } else {
                    preferences[countKey] = count
                }
                null
            }
            21 -> {
                val event = value as ContextMenuEvent
                val state = captured as TextContextMenuState
                state.onMenuEvent.invoke(event, state.currentValueOf(AndroidCompositionLocals_androidKt.b))
                Unit
            }
            22 -> {
                @Suppress("UNCHECKED_CAST")
                val action = value as Function1<ContextMenuEvent, Any?>
                // Here the roles are reversed: the argument is the action and the captured event
                // is its input.
                action.invoke(captured as ContextMenuEvent)
                Unit
            }
            23 -> {
                val node = value as TraversableNode
                // Only TextContextMenuDataNode instances may carry this traverse key. Any other
                // node throws, and a matching node's dataBuilder is passed to the captured lambda.
                if (node !is TextContextMenuDataNode) {
                    throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                }
                (captured as MultiLambda).invoke(node.dataBuilder)
                true
            }
            24 -> {
                val scope = value as GraphicsLayerScope
                // The animated value is read as a generic Number and converted to Float before it
                // reaches the layer scope.
                scope.h(((captured as AnimationChannel).animatedValue.value as Number).toFloat())
                Unit
            }
            else -> {
                // Every kind not matched above, including negative ones, lands here.
                value as EffectScope
                DisposableResult(11, captured as SessionHandle)
            }
        }
    }
}
