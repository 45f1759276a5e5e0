/*
 * Implements a single callback class for many unrelated interfaces. Each instance stores a numeric
 * kind, an owner and an argument, and each override casts them back to the types it expects. Some
 * constructors take the kind directly. Others fix it by overload: 8 and 10 for the two renderer
 * owners, 15 for a coroutine context with a suspend block, 17 for an executor with a plain
 * function. Several overrides branch on kind, while the rest assume one fixed shape of owner and
 * arg. A mismatched kind, owner or arg therefore fails with ClassCastException when the method
 * runs, not at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.dispatch

import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.jvm.internal.SuspendLambda
import A5.i
import A5.k_2

import B.f0_2
import B.n0_2
import B.o0_2
import B.s_2
import B.v_2

import C1.C_2

import D.U_2
import D.V_2
import D.X_2

import K8.w_2

import T1.j

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import android.os.Trace
import android.view.Surface

import app.ui.callbacks.m0_2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.messaging.p_2

import d4.n_2
import d4.o_2

import app.reflect.r_2

import io.sentry.W_2
import io.sentry.h0_2
import io.sentry.k1_2
import io.sentry.k2_2
import io.sentry.m1_2
import io.sentry.p1_2
import io.sentry.protocol.t_2
import io.sentry.s0_2
import io.sentry.s2_2
import io.sentry.y0_2

import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import kotlin.coroutines.CoroutineContext

import app.font.m_2

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import androidx.camera.core.Logger

// One object serves many callback interfaces; kind selects the behaviour.
class DispatchingCallback : i<kotlin.Any?, kotlin.Any?>, j<kotlin.Any?>, U_2, m7.e_2<kotlin.Any?>, n0_2,
    OnCompleteListener<kotlin.Any?>, r6.a_2<kotlin.Any?, kotlin.Any?>, s0_2, m1_2, p1_2,
    io.sentry.instrumentation.file.a_2<kotlin.Any?>, io.sentry.util.c_2<kotlin.Any?>, k1_2 {
    /**
     * Selects the branch taken by the overrides that switch on it; a value with no explicit case
     * falls into that method's else branch.
     */
    val kind: Int
    /**
     * Main object the callback acts on; its required type depends on both kind and which override
     * is called.
     */
    val owner: kotlin.Any?
    val arg: kotlin.Any?

    constructor(kind: Int, owner: kotlin.Any?, arg: kotlin.Any?) {
        this.kind = kind
        this.owner = owner
        this.arg = arg
    }

    /**
     * Kind 8 routes p to the branch that schedules renderer initialisation on this processor with
     * the given v_2.
     */
    constructor(owner: L.c_2, arg: v_2) {
        this.kind = 8
        val map = Collections.EMPTY_MAP
        this.owner = owner
        this.arg = arg
    }

    /**
     * Kind 10 routes p to the branch doing the same initialisation for an M.e_2 owner.
     */
    constructor(owner: M.e_2, arg: v_2) {
        this.kind = 10
        val map = Collections.EMPTY_MAP
        this.owner = owner
        this.arg = arg
    }

    /**
     * The function is cast to r_2 here, so an incompatible Function0 fails at construction; kind
     * 17 reaches the else branch of p, which runs it on this executor.
     */
    constructor(owner: ExecutorService, function: Function0<*>) {
        this.kind = 17
        this.owner = owner
        this.arg = function as r_2
    }

    /**
     * The block must be a SuspendLambda; kind 15 in p launches it in a scope built from this
     * context.
     */
    constructor(owner: CoroutineContext, function: Function2<*, *, *>) {
        this.kind = 15
        val start = CoroutineStart.DEFAULT
        this.owner = owner
        this.arg = function as SuspendLambda
    }

    /**
     * Loads events for the given transport context up to the configured limit, tops the list up
     * from the other priorities, then attaches the rows of event_metadata to the events they
     * belong to.
     */
    override fun apply_2(input: kotlin.Any?): kotlin.Any? {
        val database = input as SQLiteDatabase
        val store = (this.owner as k_2)
        val config = store.v
        val limit = config.b
        val transportContext = (this.arg as t5.i)
        // The first query may use the whole limit for the context's own priority.
        val list = store.y(database, transportContext, limit)
        // Fill the remaining room with events of the other priorities.
        for (priority in q5.d_2.values()) {
            if (priority != transportContext.c) {
                // Room is recomputed from the growing list: with limit 10 and 4 events so far, the
                // next priority may add up to 6, and once the list holds 10 the loop stops.
                val remaining = config.b - list.size
                if (remaining <= 0) {
                    break
                }
                // The new context takes its a and b values from the original and only the priority
                // changes.
                val builder = t5.i.a()
                builder.r(transportContext.a)
                if (priority == null) {
                    throw NullPointerException("Null priority")
                }
                builder.v = priority
                builder.i_2 = transportContext.b
                list.addAll(store.y(database, builder.c(), remaining))
            }
        }
        // Groups metadata rows by event id so that each event's entries are applied in one pass.
        val hashMap = HashMap<kotlin.Long, MutableSet<A5.j>>()
        // Ids are appended straight into the selection text with commas between them, e.g. ids 3,
        // 7 and 9 give event_id IN (3,7,9); no bound arguments are used.
        val sb = StringBuilder("event_id IN (")
        for (index in 0 until list.size) {
            sb.append((list[index] as A5.b_2).a)
            if (index < list.size - 1) {
                sb.append(',')
            }
        }
        // Columns are read by position 0, 1 and 2, so the order of this projection must match the
        // reads below.
        val cursor = database.query("event_metadata", arrayOf("event_id", "name", "value"), sb.append(')').toString(), null, null, null, null)
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                val set = hashMap.getOrPut(eventId, { HashSet() })
                set.add(A5.j(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close()
        }
        // Attach the loaded metadata to each event.
        val listIterator = list.listIterator()
        // Events without metadata keep their original object; the others are replaced in place
        // through the iterator, which keeps list order and avoids a concurrent-modification error.
        while (listIterator.hasNext()) {
            val next = listIterator.next() as A5.b_2
            if (!hashMap.containsKey(next.a)) {
                continue
            }
            val builder2 = next.c.c()
            val eventId = next.a
            for (entry in hashMap[eventId]!!) {
                builder2.b(entry.a, entry.b)
            }
            val metadata = builder2.d()
            // The replacement keeps the id and the second field and swaps in the rebuilt metadata.
            listIterator.set(A5.b_2(eventId, next.b, metadata))
        }
        return list
    }

    /**
     * Kind 3 passes an f0_2 owner and every other kind passes an F7.c_2 owner to the same U_2
     * argument; the events parameter is not forwarded.
     */
    override fun b(events: V_2) {
        when (this.kind) {
            3 -> {
                val source = this.owner as f0_2
                (this.arg as U_2).b(source)
            }
            else -> {
                val source = this.owner as F7.c_2
                (this.arg as U_2).b(source)
            }
        }
    }

    /**
     * Picks YUV only when both the request's c.a() check and metadata.d hold, else DEFAULT;
     * renderer.k runs only when the format changes, so repeating a format skips it.
     */
    override fun c(metadata: B.j) {
        val processor = this.owner as L.c_2
        var format = N.f_2.DEFAULT
        if ((this.arg as o0_2).c.a() && metadata.d) {
            format = N.f_2.YUV
        }
        val renderer = processor.a
        N.i.d(renderer.a, true)
        N.i.c(renderer.c)
        if (renderer.l != format) {
            renderer.l = format
            renderer.k(renderer.m)
        }
    }

    /**
     * Kind 25 reads into the arg array and returns the count, kind 26 reads one byte, and any
     * other kind writes the whole arg array and returns its length.
     */
    @Throws(IOException::class)
    override fun call(): kotlin.Any? {
        when (this.kind) {
            25 -> return (this.owner as io.sentry.instrumentation.file.c_2).d.read(this.arg as ByteArray)
            26 -> {
                val read = (this.owner as io.sentry.instrumentation.file.c_2).d.read()
                (this.arg as AtomicInteger).set(read)
                // A read of -1 means end of stream and yields 0; reading byte 65 stores 65 and
                // yields 1.
                return if (read != -1) 1 else 0
            }
            else -> {
                val stream = (this.owner as io.sentry.instrumentation.file.d_2).d
                val bytes = this.arg as ByteArray
                stream.write(bytes)
                return bytes.size
            }
        }
    }

    override fun d(scope: W_2) {
        val listener = (this.owner as io.sentry.android.core.internal.gestures.g_2)
        scope.w(A5.f_2(listener, scope, (this.arg as h0_2), 12))
    }

    /**
     * Each branch calls r() on the arg only when the supplied value is the very same instance as
     * the expected one, compared by reference.
     */
    override fun e(it: h0_2) {
        when (this.kind) {
            19 -> {
                if (it === (this.owner as s2_2)) {
                    (this.arg as W_2).r()
                }
            }
            20 -> {
                if (it === (this.owner as h0_2)) {
                    (this.arg as W_2).r()
                }
            }
            else -> {
                // The owner's e field is read at call time, so whatever it holds when the event
                // arrives is what gets compared.
                val current = (this.owner as io.sentry.android.core.internal.gestures.g_2).e
                if (it === current) {
                    (this.arg as W_2).r()
                }
            }
        }
    }

    override fun f(): kotlin.Any? {
        val id = this.arg as String
        val charset = io.sentry.util.j.a
        // The short placeholder id stands for the empty UUID.
        val fullId: String = if (id == "0000-0000") "00000000-0000-0000-0000-000000000000" else id
        // Dashes are removed, so the placeholder becomes 32 zeros and "ab-cd" becomes "abcd".
        return fullId.replace("-", "")
    }

    /**
     * Kinds other than 6 wrap component.f.g in a trace section named by the owner; kind 6 derives
     * a value from the container's Context, chosen by arg.d: 3 target SDK, 4 minimum SDK, 5 device
     * type, else installer.
     */
    override fun g(container: C_2): kotlin.Any? {
        if (this.kind != 6) {
            val name = this.owner as String
            val component = this.arg as m7.b_2
            try {
                // Ending the section in finally keeps begin and end paired even when g throws.
                Trace.beginSection(name)
                return component.f.g(container)
            } finally {
                Trace.endSection()
            }
        }
        val context = container.b(Context::class.java) as Context
        val value: String? = when ((this.arg as p_2).d) {
            3 -> {
                // A null applicationInfo yields an empty string rather than null.
                context.applicationInfo?.targetSdkVersion?.toString() ?: ""
            }
            4 -> {
                context.applicationInfo?.minSdkVersion?.toString() ?: ""
            }
            5 -> {
                val packageManager = context.packageManager
                when {
                    // Features are tested in this order and the first match wins, so a device
                    // reporting both television and watch gives "tv"; no match gives an empty
                    // string.
                    packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
                    packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
                    packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
                    packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
                    else -> ""
                }
            }
            else -> {
                val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                // With no installer recorded the value is empty; otherwise the name goes through
                // FirebaseCommonRegistrar.a.
                if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
            }
        }
        // Pairs the owner string, used as the name, with the computed value.
        return F7.a_2(this.owner as String, value)
    }

    /**
     * Works only while baggage.e is true: it fills trace, key, release and environment entries
     * from the scopes and options, then clears e, so a second call changes nothing.
     */
    override fun h(holder: m_2) {
        val baggage = holder.v as io.sentry.c_2
        if (baggage.e) {
            val scopes = this.owner as W_2
            val propagationContext = scopes.G()
            val replayId = scopes.F()
            baggage.b("sentry-trace_id", (propagationContext.e as t_2).toString())
            val options = (this.arg as k2_2)
            baggage.b("sentry-public_key", options.retrieveParsedDsn().b)
            baggage.b("sentry-release", options.getRelease())
            baggage.b("sentry-environment", options.getEnvironment())
            // The replay entry is written only when the replay id differs from the t_2.e constant.
            if (!t_2.e.equals(replayId)) {
                baggage.b("sentry-replay_id", replayId.toString())
            }
            baggage.b("sentry-transaction", null)
            if (baggage.e) {
                baggage.c = null
            }
            baggage.b("sentry-sampled", null)
            baggage.e = false
        }
    }

    /**
     * Tries a0, then U, then d0 on the reader's stream and returns the first result that does not
     * throw; if all three throw, the last exception propagates.
     */
    override fun i(): kotlin.Any? {
        val reader = this.arg as y0_2
        val value =
        try {
            (reader.e as io.sentry.vendor.gson.stream.a_2).a0()
        } catch (exception: java.lang.Exception) {
            try {
                (reader.e as io.sentry.vendor.gson.stream.a_2).U()
            } catch (exception: java.lang.Exception) {
                (reader.e as io.sentry.vendor.gson.stream.a_2).d0()
            }
        }
        return value
    }

    override fun j(task: Task<kotlin.Any?>): kotlin.Any? {
        val deduplicator = (this.owner as com.google.firebase.messaging.i)
        val key = this.arg as String
        // The key is removed while holding the deduplicator's monitor, and the task is returned
        // unchanged.
        synchronized(deduplicator) {
            (deduplicator.b as X.f_2).remove(key)
            return task
        }
    }

    /**
     * Ignores the task outcome and passes the stored Intent to the owner's a method.
     */
    override fun onComplete(task: Task<kotlin.Any?>) {
        (this.owner as com.google.firebase.messaging.g_2).a(this.arg as Intent)
    }

    /**
     * Each branch hooks the completer into asynchronous work and returns a text label, except kind
     * 15, which returns the launched Job, and the else branch, which returns Unit.
     */
    override fun p(completer: T1.i<kotlin.Any?>): kotlin.Any? {
        when (this.kind) {
            2 -> {
                val cameraX = (this.owner as B.t_2)
                // The timestamp is taken before scheduling and passed to the task together with
                // the completer.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val context = this.arg as Context
                val executor = cameraX.d
                executor.execute(s_2(cameraX, context, executor, 1, completer, elapsedRealtime))
                return "CameraX initInternal"
            }
            4 -> {
                val request = this.owner as o0_2
                (this.arg as AtomicReference<kotlin.Any?>).set(completer)
                return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")"
            }
            8 -> {
                val processor = this.owner as L.c_2
                val map = Collections.EMPTY_MAP
                processor.e(X_2(processor, (this.arg as v_2), completer), Ga.e_2(8))
                return "Init GlRenderer"
            }
            10 -> {
                val processor = this.owner as M.e_2
                val map = Collections.EMPTY_MAP
                processor.e(X_2(processor, (this.arg as v_2), completer), Ga.e_2(8))
                return "Init GlRenderer"
            }
            11 -> {
                val provider = (this.owner as Q.e_2)
                val cameraX = (this.arg as B.t_2)
                // The future chain is built while holding provider.a's monitor, so it is
                // serialised with other code that locks the same object.
                synchronized(provider.a) {
                    val future = G.d_2.b(provider.c)
                    val initializer = H2.c_2(6, cameraX)
                    val function = A6.a_2(11, initializer)
                    val executor = b5.b_2.S()
                    val chained = G.h_2.f(future, function, executor)
                    val callback = m4.e_2(7, completer, cameraX)
                    val callbackExecutor = b5.b_2.S()
                    chained.a(G.g_2(0, chained, callback), callbackExecutor)
                }
                return "ProcessCameraProvider-initializeCameraX"
            }
            12 -> {
                val view = (this.owner as R.t_2)
                Logger.d("TextureViewImpl", "Surface set on Preview.")
                val request = view.h
                val executor = b5.b_2.S()
                val callback = C.d_2(3, completer)
                val surface = this.arg as Surface
                request.a(surface, executor, callback)
                return "provideSurface[request=" + view.h + " surface=" + surface + "]"
            }
            15 -> {
                val key = Job
                val coroutineContext = (this.owner as CoroutineContext)
                val job = coroutineContext.get(key) as Job
                // The listener is registered on the completer before the coroutine starts, and o_2
                // receives the completer along with the block.
                completer.a(m0_2(4, job), d4.k_2.INSTANCE)
                val scope = CoroutineScope(coroutineContext)
                val block = this.arg as SuspendLambda
                val coroutine = o_2(block as Function2<kotlin.Any?, kotlin.Any?, kotlin.Any?>, completer, null)
                return scope.launch(start = CoroutineStart.DEFAULT, block = coroutine as suspend CoroutineScope.() -> Unit)
            }
            16 -> {
                // The same flag object is given to both the listener registered on the completer
                // and the task run on the executor.
                val cancelled = AtomicBoolean(false)
                completer.a(n_2(cancelled, 0), d4.k_2.INSTANCE)
                val foregroundInfo = this.arg as w_2
                val task = X_2(cancelled, completer, foregroundInfo, 17)
                (this.owner as Executor).execute(task)
                return "setForegroundAsync"
            }
            else -> {
                val cancelled = AtomicBoolean(false)
                // Same pattern as kind 16, but the listener is built with 1 and the task runs the
                // stored function on the ExecutorService.
                completer.a(n_2(cancelled, 1), d4.k_2.INSTANCE)
                val block = this.arg as r_2
                val task = X_2(cancelled, completer, block as Function0<*>)
                (this.owner as ExecutorService).execute(task)
                return Unit
            }
        }
    }
}
