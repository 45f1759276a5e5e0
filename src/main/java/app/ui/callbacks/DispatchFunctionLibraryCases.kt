package app.ui.callbacks

import android.app.job.JobScheduler
import android.os.Build
import androidx.navigation.fragment.NavHostFragment
import com.google.accompanist.drawablepainter.DrawablePainter
import com.ixsavo.app.BlinkApplication
import com.ixsavo.streamer.push.ObnoDexDeviceShutDown
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import app.analytics3.ActivityTracker
import app.analytics3.Analytics
import app.analytics3.ReportTask
import bundles.ViewModelOwners
import bundleutil.BundleErrors
import app.obnodex.boot.ObnoDexPlugin
import app.config2.LogcatEventProcessor
import app.stacktrace.Logger2 as LogPrinter
import app.controls.MacroKeyView
import app.controls.VkWidget
import app.controls.WidgetAlphaController
import descriptors.DeclarationHolder
import descriptors.Declarations
import app.device3.DevicePlugin
import app.device.model.MyDevice
import app.drawable.DrawableCallbackAdapter
import effects.EffectConfig
import effects.EffectFactory
import effects.EffectLocals
import effects.EffectNode
import app.remote.entity.PlanId
import app.filetransfer.RemoteExplorerViewModel
import fragments.StateProviderFunction
import geometry.RectF2
import gesture.MouseRollerEvent
import http2.FrameConnection
import http2.FrameErrorCode
import input.ScrollAggregator
import jobs.JobCleanup
import jobs.NamespacedJobScheduler
import json.JsonConfig
import app.stacktrace.Logger2
import nav.BackStackEntry
import nav.BackStackEntryState
import nav.GraphInflater
import nav.HostNavController
import nav.NavigationCallback
import navigators.NavigatorListener
import navigators.NavigatorListenerB
import navimpl.SavedStateHandleHolder
import nodes.NodeHelpers
import operations.OperationRunner
import plugin.PluginManager
import registry.StateRegistry
import registry.ViewModelLookup
import app.router.Router
import scheduling.DelayedRunnable
import snapshot.StateMap
import app.util2.ContextUtil
import app.util2.HandlerUtil
import app.executors.ActivityUtils
import viewmodel.ProviderBuilder
import viewstate.JsonSender
import viewstate.ProgressViewModel
import viewstate.ViewElement
import app.virtualkey.OnewayMouseScrollKey
import app.virtualkey.VirtualKey
import work.WorkEnvironment
import work.WorkOperation
import work.WorkScheduling

/**
 * Library-internal cases of [DispatchFunction], moved here unchanged out of its `when`: they are the
 * internal lambdas of okhttp (certificate chain, http2 ping), Compose (effect node locals, lazy layout, drawable painter), Sentry, WorkManager, navigation(-fragment) and kotlin's array iterator, which the served jars hold themselves, and no app code
 * constructs these kinds. Kept out of the build (a `keep:` line in out-of-build.txt). The Sentry constructor that selects kind 9
 * moved here with it.
 */
internal class DispatchFunctionLibraryCases(
    val kind: Int,
    val captured: Any
) {
    /**
     * The second argument is not stored; this constructor only selects kind 9.
     */
    constructor(controlKeyOwner: io.sentry.K1_2, logcatEventProcessor: LogcatEventProcessor) : this(
        9,
        controlKeyOwner
    )

    fun invoke(): Any? {
        var json = ""
        when (kind) {
            6 -> {
                val certificates: Iterable<Certificate> = (captured as CertificateSource).certificates()
                // Every certificate must be an X509Certificate, or the map throws
                // ClassCastException.
                return certificates.map { it as X509Certificate }
            }

            7 -> {
                val key = EffectLocals.localConfig
                val modifier = captured as EffectNode
                modifier.config = (NodeHelpers.currentValueOf(modifier, key) as EffectConfig?)
                // factory becomes null whenever no config is present.
                modifier.factory = modifier.config?.let { h ->
                    EffectFactory(
                        h.context,
                        h.density,
                        h.color,
                        h.padding
                    )
                }
                return Unit
            }

            9 -> {
                val controlKeyOwner = captured as io.sentry.K1_2
                // Navigates only when c() is non-null. The stack trace from a() is preferred over
                // q0's string; if both are null, "null" is appended to the message.
                if (controlKeyOwner.c() != null) {
                    val capture = controlKeyOwner.a()?.let { throwable ->
                        val sw = StringWriter()
                        throwable.printStackTrace(PrintWriter(sw))
                        sw.flush()
                        sw.toString()
                    } ?: controlKeyOwner.q0?.toString()

                    val info = "Crash found in process: " + ActivityUtils.currentProcessName() + "\n" + capture

                    Router.getInstance().build("/debug/CrashCaptureActivity").withString("crash_info", info)
                        .addFlags(335544320).navigation(ContextUtil.getApplication())

                }
                return Unit
            }

            12 -> {
                val C = captured as WorkOperation
                OperationRunner.run(C)
                return Unit
            }
            13 -> {
                // Cancel all scheduled jobs, run the DAO update in a transaction and schedule the work again.
                val C = captured as WorkEnvironment
                val sdkInt = Build.VERSION.SDK_INT
                val tag = JobCleanup.TAG
                val appContext = C.context
                // On API 34 and above, jobs in the namespaced scheduler are cancelled as well as
                // those found below.
                if (sdkInt >= 34) {
                    NamespacedJobScheduler.forContext(appContext)
                        .cancelAll()
                }
                val jobScheduler =
                    appContext.getSystemService("jobscheduler") as JobScheduler

                val pendingJobs =
                    JobCleanup.pendingJobs(
                        appContext,
                        jobScheduler
                    )

                // pendingJobs may be null or empty; either way nothing is cancelled.
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    for (info in pendingJobs) {
                        JobCleanup.cancelJob(jobScheduler, info.id)
                    }
                }

                val database =
                    C.database
                val workSpecDao = database.workSpecDao()
                val span = io.sentry.w1_2.e()
                val childSpan =
                    span?.t("db.sql.room", "androidx.work.impl.model.WorkSpecDao")
                val _db =
                    workSpecDao.db
                // Throws if called on the main thread, so this branch must run on a background
                // thread.
                _db.assertNotMainThread()
                val __preparedStmt =
                    workSpecDao.sharedStatement
                val _stmt =
                    __preparedStmt.acquireStatement()
                // The statement is released in the outer finally even if the transaction throws.
                // endTransaction without setTransactionSuccessful rolls the update back, and the
                // span status is set only on success.
                try {
                    _db.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()
                        _db.setTransactionSuccessful()
                        childSpan?.b(io.sentry.A2_2.OK)
                    } finally {
                        _db.endTransaction()
                        childSpan?.u()
                    }
                } finally {
                    __preparedStmt.releaseStatement(_stmt)
                }
                // Reached only after the update has committed; if the update throws, nothing is
                // rescheduled.
                WorkScheduling.schedule(C.configuration, database, C.schedulers)
                return Unit
            }
            16 -> {
                val C = captured as FrameConnection
                // A failed ping write fails the connection with PROTOCOL_ERROR as both error
                // codes.
                try {
                    C.writer.writePing(
                        2,
                        0,
                        false
                    )
                } catch (exception: IOException) {
                    val protocolError =
                        FrameErrorCode.PROTOCOL_ERROR
                    C.fail(protocolError, protocolError, exception)
                }
                return Unit
            }
            21 -> {
                val event = captured as BackStackEntry
                val firstArgument = event.impl

                // Both checks throw IllegalStateException: the entry must be on the back stack and
                // not yet destroyed.
                check(firstArgument.added) {
                    "You cannot access the NavBackStackEntry's SavedStateHandle until it is added to " +
                            "the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry " +
                            "reaches the CREATED state)."
                }
                check(firstArgument.lifecycle.currentState != androidx.lifecycle.Lifecycle.State.DESTROYED) {
                    "You cannot access the NavBackStackEntry's SavedStateHandle after the " +
                            "NavBackStackEntry is destroyed."
                }
                val store = (firstArgument.defaultFactory.value as androidx.lifecycle.ViewModelProvider.Factory)
                val createViewModel = ProviderBuilder.build(
                    firstArgument.owner,
                    store
                )
                val parcelableViewmodel =
                    SavedStateHandleHolder::class
                val canonicalName2 = parcelableViewmodel.qualifiedName
                // qualifiedName is null for local and anonymous classes, which cannot be looked up
                // by key.
                requireNotNull(canonicalName2) {
                    "Local and anonymous classes can not be ViewModels"
                }
                // The key follows the ViewModelProvider default-key format, so lookups with the
                // same class return the same holder.
                val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName2
                val owner = createViewModel.a
                val viewModel =
                    ((owner as ViewModelLookup).get(
                        parcelableViewmodel,
                        key
                    ) as SavedStateHandleHolder).handle
                return viewModel
            }
            22 ->{
                return (captured as Array<*>).iterator()
            }
            23 -> {
                val C = captured as NavHostFragment
                // context is null until the fragment is attached; calling this earlier throws.
                val context = C.context
                    ?: error("NavController cannot be created before the fragment is attached")
                val navController = HostNavController(context)
                val controller = navController.controllerImpl
                // Make the fragment the lifecycle owner of the controller.
                if (C != controller.lifecycleOwner) {
                    val previousOwner = controller.lifecycleOwner
                    val lifecycleObserver = controller.lifecycleObserver
                    previousOwner?.p()?.f(lifecycleObserver)
                    controller.lifecycleOwner = C
                    C.R0.a(lifecycleObserver)
                }
                val store = C.viewModelStore
                if (controller.viewModel != ViewModelOwners.viewModelFor(store)) {
                    // The store may only change while the back queue is empty; after a graph has
                    // been set, check throws IllegalStateException.
                    check(controller.backQueue.isEmpty()) {
                        "ViewModelStore should be set before setGraph call"
                    }
                    controller.viewModel = ViewModelOwners.viewModelFor(store)
                }
                val context2 = C.requireContext()
                val childFragmentManager =
                    C.childFragmentManager
                val dialogFragmentNavigator = NavigatorListener(
                    context2,
                    childFragmentManager
                )
                val navigatorProvider =
                    controller.navigatorProvider
                navigatorProvider.addNavigator(dialogFragmentNavigator)
                val context3 = C.requireContext()
                val fragmentManager = C.childFragmentManager
                val fragmentId = C.z0
                // 0 and -1 both mean the fragment has no id, and a fixed fallback container id is
                // used instead.
                val containerId =
                    if (fragmentId == 0 || fragmentId == -1) 2131362687 else fragmentId
                navigatorProvider.addNavigator(
                    NavigatorListenerB(
                        context3,
                        fragmentManager,
                        containerId
                    )
                )
                // Restore the controller state saved by this fragment.
                val navigatorStateBundle = (C.V0.i as StateRegistry).consumeRestoredState("android-support-nav:fragment:navControllerState")
                // Null when nothing was saved, e.g. on first creation. The class loader is set
                // before any values are read so parcelled entries resolve with the app's classes.
                if (navigatorStateBundle != null) {
                    val classLoader =
                        context.classLoader
                    // Must precede the getters below, which unparcel the bundle.
                    navigatorStateBundle.classLoader = classLoader
                    val KEY_NAVIGATOR_STATE = "android-support-nav:controller:navigatorState"
                    controller.navigatorStateToRestore =
                        if (navigatorStateBundle.containsKey(KEY_NAVIGATOR_STATE))
                            ViewModelOwners.requireBundle(KEY_NAVIGATOR_STATE, navigatorStateBundle)
                        else null
                    val KEY_BACK_STACK = "android-support-nav:controller:backStack"
                    controller.backStackToRestore =
                        if (navigatorStateBundle.containsKey(KEY_BACK_STACK))
                            ViewModelOwners.requireBundleList(KEY_BACK_STACK, navigatorStateBundle).toTypedArray()
                        else null
                    val backStackMap = controller.backStackStates

                    // Cleared first so only the states in this bundle remain after restore.
                    backStackMap.clear()
                    val DESTINATION_ID_KEY = "android-support-nav:controller:backStackDestIds"
                    val containsKey3 = navigatorStateBundle.containsKey(DESTINATION_ID_KEY)
                    if (containsKey3) {
                        val KEY_BACK_STACK_IDS =
                            "android-support-nav:controller:backStackIds"
                        val containsKey4 = navigatorStateBundle.containsKey(KEY_BACK_STACK_IDS)
                        if (containsKey4) {
                            val ids = navigatorStateBundle.getIntArray(DESTINATION_ID_KEY)
                                ?: BundleErrors.keyNotFound(DESTINATION_ID_KEY)
                            val ids2 = navigatorStateBundle.getStringArrayList(KEY_BACK_STACK_IDS)
                                ?: BundleErrors.keyNotFound(KEY_BACK_STACK_IDS)
                            var index = 0
                            // ids and ids2 are parallel lists paired by index, so ids2 must be at
                            // least as long as ids or ids2[index] throws. An empty string in ids2
                            // is stored as null.
                            for (navDestinationId in ids) {
                                controller.backStackIds.put(
                                    navDestinationId,
                                    if (ids2[index] != "") ids2[index] else null
                                )
                                index++
                            }
                        }
                    }
                    val KEY_BACK_STACK_STATES_IDS = "android-support-nav:controller:backStackStates"
                    val containsKey6 = navigatorStateBundle.containsKey(KEY_BACK_STACK_STATES_IDS)
                    if (containsKey6) {
                        val ids =
                            navigatorStateBundle.getStringArrayList(KEY_BACK_STACK_STATES_IDS)
                                ?: BundleErrors.keyNotFound(KEY_BACK_STACK_STATES_IDS)

                        for (ii in ids) {
                            val id = ii
                            val KEY_BACK_STACK_STATES = "android-support-nav:controller:backStackStates:" + id
                            val containsKey5 =
                                ViewModelOwners.hasKey(KEY_BACK_STACK_STATES, navigatorStateBundle)
                            if (containsKey5) {
                                val _bundles =
                                    ViewModelOwners.requireBundleList(KEY_BACK_STACK_STATES, navigatorStateBundle)
                                // Bundles are added in order, so the deque keeps the saved stack
                                // order.
                                val states = ArrayDeque<BackStackEntryState>(_bundles.size)
                                for (xy in _bundles) {
                                    states.addLast(BackStackEntryState(xy))
                                }
                                backStackMap[id] = states
                            }
                        }
                    }
                    val DEEP_LINK_HANDLED =
                        "android-support-nav:controller:deepLinkHandled"
                    val deepLinkHandled = navigatorStateBundle.getBoolean(DEEP_LINK_HANDLED, false)
                    // Reading the flag with default false and then default true tells a stored
                    // false apart from a missing key. Missing: false, then true, so null, which
                    // becomes false. Stored false: false, false, so false. Stored true: true.
                    val restoredDeepLinkHandled: Boolean? =
                        if (!deepLinkHandled && navigatorStateBundle.getBoolean(DEEP_LINK_HANDLED, true)) null
                        else deepLinkHandled
                    navController.deepLinkHandled = restoredDeepLinkHandled ?: false
                }
                (C.V0.i as StateRegistry).registerProvider(
                    "android-support-nav:fragment:navControllerState",
                    StateProviderFunction(4, navController)
                )
                val graphIdBundle =
                    (C.V0.i as StateRegistry).consumeRestoredState("android-support-nav:fragment:graphId")
                // Null when no graph id was saved; C.c1 then keeps its current value.
                if (graphIdBundle != null) {
                    C.c1 = graphIdBundle.getInt("android-support-nav:fragment:graphId")
                }
                (C.V0.i as StateRegistry).registerProvider(
                    "android-support-nav:fragment:graphId",
                    StateProviderFunction(5, C)
                )
                val graphId =
                    C.c1
                val h = navController.graphInflater
                // A restored graph id wins over the one in the arguments. 0 means none; if neither
                // source gives an id, no graph is set here.
                if (graphId != 0) {
                    controller.setGraph((h.value as GraphInflater).inflate(graphId), null)
                } else {
                    val args =
                        C.arguments
                    // Missing arguments or a missing key both yield 0, which skips setGraph.
                    val destinationId = args?.getInt("android-support-nav:fragment:graphId")
                        ?: 0
                    val bundle2 = args?.getBundle("android-support-nav:fragment:startDestinationArgs")
                    if (destinationId != 0) {
                        controller.setGraph((h.value as GraphInflater).inflate(destinationId), bundle2)
                    }
                }
                return navController
            }
            24 -> {
                val holder = captured as androidx.compose.foundation.lazy.layout.b_2
                val capturedCallback = holder.j_2
                capturedCallback?.let { NodeHelpers.invalidateLayout(it) }
                return Unit
            }
            27 -> {
                return DrawableCallbackAdapter(
                    1,
                    captured as DrawablePainter
                )
            }
            else -> throw IllegalArgumentException()
        }
        }
}
