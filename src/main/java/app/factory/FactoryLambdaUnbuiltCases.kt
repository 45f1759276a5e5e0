package app.factory

import binding.Binding
import com.ixsavo.cloud.ui.activity.ObnoDexGamesActivity
import com.ixsavo.scan.ui.ScanCodeActivity
import com.ixsavo.web.ui.bridge.BridgeWebActivity
import component.ScopeComponent
import core.Component
import di.KoinHolder
import display.PanelImpl
import flows.Flows
import fragmentscope.ScopeArchetypes
import fragmentscope.ScopeCallback
import fragmentscope.ScopeObserver
import io.sentry.internal.debugmeta.c_2
import java.util.concurrent.Callable
import logging.Logger
import org.koin.androidx.scope.ScopeFragment
import prefs.Preference
import qualifier.TypeQualifier
import app.reflect.Reflection
import resource.Item
import app.router.Router
import scanner.ScanController
import scope.Scope
import scopes.ScopeRegistry
import support.Releasable
import ui.Element
import util.Helpers

/**
 * Cases of [FactoryLambda] that no code constructs, moved here unchanged out of its `when`: their callers now build their own lambdas, or the served libraries (Koin's fragment scope, kotlin sequences) hold them.
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 0, 1, 4, 11, 12, 14, 15, 16, 17, 18, 19, 23, 24, the default (else) branch.
 */
internal class FactoryLambdaUnbuiltCases(@JvmField val kind: Int, @JvmField val value: Any?) {
    fun invoke(vararg args: Any?): Any? {
        return when (this.kind) {
        0 -> value
        1 -> mapOf(value as Pair<*, *>)
        4 -> value as Component
        11 -> {
            val activity = value as ObnoDexGamesActivity
            val gameId = activity.viewModel().gameId.value as String
            // A blank game id navigates nowhere. Both paths return Unit.
            if (!gameId.isBlank()) {
                Router.getInstance()
                Router.build("/app/GamePcSpecActivity").withString("game_id", gameId)
                    .withString("game_background", "#DEF0FF").withTransition(com.ixsavo.app.R.anim.page_open_enter, com.ixsavo.app.R.anim.page_open_exit)
                    .navigation(activity)
            }
            Unit
        }
        12 -> {
            val panel = value as PanelImpl
            panel.update(8, true, true)
            Unit
        }
        14 -> (value as Runnable).run()
        15 -> (value as Callable<*>).call()
        16 -> {
            val doublePref = value as Preference
            doublePref.read()
        }
        17 -> {
            (value as (String, Any?) -> Any?).invoke("markAllMessagesAsRead", null)
            Unit
        }
        18 -> {
            val binder = value as Element
            binder.compute()
        }
        19 -> {
            val cursor = value as Releasable
            cursor.close()
            Unit
        }
        23 -> (value as c_2).h(":memory:")
        24 -> {
            val binding = value as Binding
            binding.target.handle(binding.argument)
        }
        else -> {
            val fragment = value as ScopeFragment
            val koin = KoinHolder.current ?: throw IllegalStateException("KoinApplication has not been started")
            val scopeFragmentTargetValue = Helpers.scopeId(fragment)
            // The scope stored under the fragment's id is reused. Otherwise a new one is created,
            // given a ScopeCallback and handed to fragment.R0.a through a ScopeObserver.
            val scope = (koin.registry as ScopeRegistry).scopes.get(scopeFragmentTargetValue) as Scope? ?: let {
                val archetype = ScopeArchetypes.FRAGMENT
                val globalKoin = KoinHolder.current ?: throw IllegalStateException("KoinApplication has not been started")
                val lifecycleId = Helpers.scopeId(fragment)
                val typeId = TypeQualifier(Reflection.kotlinClass(fragment.javaClass))
                val newScope = globalKoin.createScope(lifecycleId, typeId, fragment, archetype)
                newScope.callbacks.add(ScopeCallback())
                fragment.R0.a(ScopeObserver(newScope))
                newScope
            }
            // A parent scope exists only when fragment.s() is a ScopeComponent.
            val hostObject = (fragment.s() as? ScopeComponent)?.let {
                it.scope as Scope?
            }
            val container = scope.container
            if (hostObject != null) {
                (container.content as Logger).log("Link to parent activity scope: '${hostObject.id}'")
                val scopes = arrayOf(hostObject)
                // A root scope cannot take links, so this throws before any link is added.
                if (scope.isRoot) {
                    throw IllegalStateException("Can't add scope link to a root scope")
                }
                // The parent scope goes at index 0, ahead of any existing links.
                scope.linkedScopes.addAll(0, scopes.asList())
            } else {
                (container.content as Logger).log("Fragment '$fragment' can't be linked to parent activity scope. No Parent Activity Scope found.")
            }
            scope
        }
        }
    }
}
