package app.playback.menu

// Library-internal cases of MenuPresenter (the served WorkManager worker-wrapper builder and the
// served Google datatransport uploader provider); no app code constructs these kinds (no app code
// constructs MenuPresenter at all). Kept out of the build (see out-of-build.txt).


import com.ixsavo.app.R
import app.context.ContextHolder
import app.device.model.RemoteDisplayState
import app.device2.ScreenViewModel
import app.di.ObjectProvider
import app.inject.DependencySource
import app.protocol.Screen
import app.time.IndexedClock
import app.transport.BackendLookup
import app.transport.store.EventStorage
import app.transport.store.HealthMetricsStorage
import app.transport.sync.SyncGuard
import app.transport.upload.EventUploader
import app.transport.upload.UploadScheduler
import rows.DelayRowBinding
import androidx.core.view.children
import app.work.WorkMarker
import app.work.WorkSettings
import app.work.foreground.ForegroundHandler
import app.work.spec.SpecSupplier
import app.work.spec.WorkSpecRecord
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.work.impl.WorkDatabase
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import feedback.ColorResources
import app.util2.resString

/**
 * The untyped slots hold different things depending on the constructor; the UI methods and get()
 * each cast them to the types they expect.
 */
class MenuPresenter : ObjectProvider<Any> {
    private var binding: Any? = null
    private var viewModel: Any? = null
    private var clickHandlers: Any? = null
    private var valueMap: Any? = null
    private var pendingMap: Any? = null
    private var items: Any? = null
    private var callbackMap: Any? = null

    /**
     * callbackMap keeps the application context, not the context passed in.
     */
    constructor(
        context: Context,
        configuration: WorkSettings,
        workTaskExecutor: com.google.firebase.messaging.u_2,
        foregroundProcessor: ForegroundHandler,
        workDatabase: WorkDatabase,
        workSpec: WorkSpecRecord,
        tags: ArrayList<*>,
    ) {
        binding = configuration
        viewModel = workTaskExecutor
        clickHandlers = foregroundProcessor
        valueMap = workDatabase
        pendingMap = workSpec
        items = tags
        callbackMap = context.applicationContext
        WorkMarker()
    }

    /**
     * Each slot is read as a provider and fetched again on every call; a slot of another type
     * fails its cast.
     */
    override fun get(): Any {
        val context = (binding as ContextHolder).context as Context
        val backendLookup = (viewModel as DependencySource<*>).get() as BackendLookup
        val eventStorage = (clickHandlers as DependencySource<*>).get() as EventStorage
        val scheduler = (valueMap as SpecSupplier<*>).get() as UploadScheduler
        val executor = (pendingMap as DependencySource<*>).get() as Executor
        val syncGuard = (callbackMap as DependencySource<*>).get() as SyncGuard
        val clock = IndexedClock(3)
        val uptimeClock = io.sentry.hints.i(3)
        val metricsStorage = (items as DependencySource<*>).get() as HealthMetricsStorage
        return EventUploader(context, backendLookup, eventStorage, scheduler, executor, syncGuard, clock, uptimeClock, metricsStorage)
    }
}
