package app.util

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraCaptureSession
import android.os.Handler
import android.text.TextUtils
import android.util.ArrayMap
import android.view.ActionMode
import android.view.PixelCopy
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase
import com.appsflyer.internal.AFa1ySDK
import com.appsflyer.internal.AFd1wSDK
import com.appsflyer.internal.AFi1aSDK
import com.appsflyer.internal.AFj1sSDK
import com.ixsavo.app.ui.dialog.DuplicatedFileDialog
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import com.ixsavo.virtual_key.ui.fragment.PelraRixFragment
import androidx.lifecycle.Observer
import D.j
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.n1_2
import io.sentry.w2_2
import io.sentry.z2
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.collections.CollectionsKt
import androidx.camera.core.Logger

/**
 * Library-internal cases of [DispatchRunnable], moved here unchanged out of its `when`: they are the
 * internal lambdas of CameraX (surface requests and processors), emoji2, AppsFlyer, Firebase messaging, Sentry (replay, cache, instrumentation), WorkManager, androidx concurrent-futures, fragment view transitions and AppCompat floating action modes, which the served jars hold themselves, and no app code
 * constructs these kinds. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class DispatchRunnableLibraryCases {
	/**
	 * Fixes taskType to 5. The processor completes the request through the completer.
	 */
	constructor(processor: M.e_2, request: B.v_2, completer: T1.i) : this(processor, request, completer, 5) {
		val map = Collections.EMPTY_MAP
	}

	/**
	 * Fixes taskType to 3, the same flow as 5 with an L.c_2 processor.
	 */
	constructor(processor: L.c_2, request: B.v_2, completer: T1.i) : this(processor, request, completer, 3) {
		val map = Collections.EMPTY_MAP
	}

	/**
	 * Fixes taskType to 18, so the completer receives the function's result unless the flag is
	 * already set.
	 */
	constructor(cancelled: AtomicBoolean, completer: T1.i, function: Function0<*>) :
		this(cancelled, completer, function as hd.r_2, 18)

	fun run() {
		when (taskType) {
			0 -> {
				val liveData = (arg as io.sentry.internal.debugmeta.c_2).e as androidx.lifecycle.MutableLiveData<Any?>
				// The previous observer is detached before the new one attaches, so both are never
				// registered together. A null previous observer skips the detach.
				val previousObserver = extra as Observer<Any?>?
				if (previousObserver != null) {
					liveData.removeObserver(previousObserver)
				}
				liveData.observeForever(owner as Observer<Any?>)
			}
			2 -> if ((arg as L.c_2).j) {
				(extra as Runnable).run()
			} else {
				(owner as Runnable).run()
			}
			3 -> {
				val request = extra as B.v_2?
				val map = Collections.EMPTY_MAP
				val completer = owner as T1.i
				val processor = arg as L.c_2
				// Only RuntimeException reaches the completer as a failure. Success completes it
				// with null.
				try {
					processor.a.e(request)
					completer.b(null)
				} catch (error: RuntimeException) {
					completer.d(error)
				}
			}
			4 -> (arg as m4.s_2).h(extra as L.k_2?, owner as Map.Entry<*, *>?)
			5 -> {
				val request = extra as B.v_2?
				val map = Collections.EMPTY_MAP
				val completer = owner as T1.i
				val processor = arg as M.e_2
				try {
					processor.a.e(request)
					completer.b(null)
				} catch (error: RuntimeException) {
					completer.d(error)
				}
			}
			6 -> if ((arg as M.e_2).f) {
				(extra as Runnable).run()
			} else {
				(owner as Runnable).run()
			}
			8 -> {
				val surfaceHelper = (arg as R.q_2).f
				surfaceHelper.a()
				val pendingRelease = surfaceHelper.g
				val request = extra as B.o0_2
				// A pending release is consumed here: the flag is cleared and the request is
				// completed with null instead of being stored.
				if (pendingRelease) {
					surfaceHelper.g = false
					request.c()
					request.i.b(null)
				} else {
					surfaceHelper.b = request
					surfaceHelper.d = owner as A5.f_2?
					val size = request.b
					surfaceHelper.a = size
					surfaceHelper.f = false
					// When b() returns false, the holder's fixed size is set to the request size
					// while a new surface is awaited.
					if (!surfaceHelper.b()) {
						Logger.d("SurfaceViewImpl", "Wait for new Surface creation.")
						surfaceHelper.h.e.holder.setFixedSize(size.width, size.height)
					}
				}
			}
			9 -> {
				val loader = arg as B2.i
				val callback = extra as F.i
				val executor = owner as ThreadPoolExecutor
				try {
					val fontRequest = Ee.c_2.f(loader.a)
					if (fontRequest == null) {
						throw RuntimeException("EmojiCompat font provider not available on this device.")
					}
					val metadataLoader = fontRequest.b as U2.r_2
					// The executor is assigned under the metadata loader's lock.
					synchronized(metadataLoader.d) {
						metadataLoader.f = executor
					}
					(fontRequest.b as U2.i).a(U2.l_2(callback, executor))
				} catch (error: Throwable) {
					callback.o(error)
					executor.shutdown()
				}
			}
			10 -> {
				val container = arg as ViewGroup
				val animator = owner as Z2.f_2
				// The view transition ends before the animator is reported done.
				container.endViewTransition(extra as View?)
				(animator.c.e as Z2.r0_2).c(animator)
			}
			13 -> AFa1ySDK.h(arg as AFa1ySDK?, extra as Context?, owner as Intent?)
			14 -> AFd1wSDK.d(arg as AFd1wSDK?, extra as Throwable?, owner as String?)
			15 -> AFj1sSDK.d(arg as AFj1sSDK?, extra as AFi1aSDK?, owner as Runnable?)
			16 -> {
				val intent = extra as Intent?
				val completion = owner as r6.g_2
				val service = arg as com.google.firebase.messaging.g_2
				try {
					service.handleIntent(intent)
				} finally {
					completion.a(null)
				}
			}
			17 -> {
				val completer = extra as T1.i
				val action = owner as K8.w_2
				// Nothing runs when the flag is already set, and the completer is left untouched.
				// Any Throwable fails the completer.
				if (!(arg as AtomicBoolean).get()) {
					try {
						action.invoke()
						completer.b(null)
					} catch (error: Throwable) {
						completer.d(error)
					}
				}
			}
			18 -> {
				val completer = extra as T1.i
				val action = owner as hd.r_2
				if (!(arg as AtomicBoolean).get()) {
					try {
						completer.b((action as Function0<*>).invoke())
					} catch (error: Throwable) {
						completer.d(error)
					}
				}
			}
			19 -> {
				val processor = arg as e4.d_2
				val future = extra as T1.l_2
				val workerWrapper = owner as e4.F_2
				// Rescheduling stays the default unless the future yields a value.
				var reschedule = true
				// A failed or interrupted future keeps the default of rescheduling.
				try {
					reschedule = future.e.get() as Boolean
				} catch (error: InterruptedException) {
				} catch (error: ExecutionException) {
				}
				synchronized(processor.k) {
					val workId = Kc.g_2.l(workerWrapper.a)
					val workSpecId = workId.a
					// The entry is removed only if it still maps to this wrapper.
					if (processor.c(workSpecId) === workerWrapper) {
						processor.b(workSpecId)
					}
					d4.t_2.e().a(
						e4.d_2.l,
						e4.d_2::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule
					)
					// Listeners are notified while holding processor.k.
					for (listener in processor.j as ArrayList<e4.a_2>) {
						listener.b(workId, reschedule)
					}
				}
			}
			20 -> ((arg as A0.y_2).e as e4.d_2).g(extra as e4.i?, owner as d4.j?)
			22 -> {
				val window = extra as Window
				val view = owner as View?
				val recorder = arg as io.sentry.android.replay.r_2
				try {
					// l0 is cleared before the copy is requested. On failure n0 is cleared and the
					// error is logged, not rethrown.
					recorder.l0.set(false)
					PixelCopy.request(
						window,
						recorder.i0,
						io.sentry.android.core.internal.util.h_2(1, recorder, view),
						recorder.i.e as Handler
					)
				} catch (error: Throwable) {
					recorder.e.logger.log(SentryLevel.WARNING, "Failed to capture replay recording", error)
					recorder.n0.set(false)
				}
			}
			23 -> {
				val task = arg as Runnable
				val options = extra as SentryOptions
				val taskName = owner as String
				try {
					task.run()
				} catch (error: Throwable) {
					// Failures are logged with the task name and never propagate.
					options.logger.log(SentryLevel.ERROR, "Failed to execute task " + taskName, error)
				}
			}
			24 -> {
				val observer = arg as io.sentry.cache.g_2
				val spanContext = extra as w2_2?
				if (spanContext == null) {
					// With no span context, one is built from the propagation context with
					// operation "default". Both branches write trace.json.
					val propagationContext = (owner as n1_2).r0
					val defaultContext = w2_2(
						propagationContext.e as io.sentry.protocol.t_2?,
						propagationContext.i_2 as z2?,
						"default",
						null
					)
					defaultContext.i0 = "auto"
					observer.q(defaultContext, "trace.json")
				} else {
					observer.q(spanContext, "trace.json")
				}
			}
			25 -> {
				val workSpecDao = (arg as WorkDatabase).C()
				val parentSpan = Sentry.getSpan()
				val span = parentSpan?.startChild("db.sql.room", "androidx.work.impl.model.WorkSpecDao")
				val query = v3.E_2.b(
					1,
					"SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)"
				)
				query.x(1, extra as String?)
				val database = workSpecDao.a
				database.b()
				// Ids are read fully before the cursor closes. The cursor, span and query are
				// released in finally even when reading fails.
				val cursor = Y5.f_2.A(database, query)
				val ids = try {
					val list = ArrayList<String>(cursor.count)
					while (cursor.moveToNext()) {
						list.add(cursor.getString(0))
					}
					list
				} finally {
					cursor.close()
					span?.finish()
					query.m()
				}
				for (id in ids) {
					n4.e_2.a(owner as e4.p_2?, id)
				}
			}
			26 -> {
				val registry = (arg as u.h_2).x
				val callbacks = registry.b as HashSet<Any?>
				val callback = owner as j?
				callbacks.add(callback)
				(registry.c as ArrayMap<Any?, Any?>).put(callback, extra as Executor?)
			}
			27 -> (arg as v.f_2).a.onSurfacePrepared(extra as CameraCaptureSession, owner as Surface)
			else -> {
				val controller = arg as w0.g_2
				val mode = controller.a.startActionMode(w0.n_2(extra as w0.d_2?), ActionMode.TYPE_FLOATING)
				controller.h = mode
				// When no action mode starts, the owner is closed.
				if (mode == null) {
					(owner as w0.e_2).close()
				}
			}
		}
}
}
