package app.listeners

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import androidx.credentials.playservices.HiddenActivity
import app.config2.LogcatEventProcessor
import app.dispatch2.JsonNameOptions
import app.mapping.ObnoDexDeviceDesktopHeaderPresenter
import app.mapping.HeaderReadyEvent
import app.mapping.LambdaDispatcher
import app.pipeline.ClipboardTextChangeError
import app.device2.ScreenViewModel
import app.wrap.DispatchLambda
import async.FutureResult
import callbacks.TaskHandler
import callbacks.ValueCallback
import capture.ImageQueue
import colors.ColorResources
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.C_2
import com.google.firebase.messaging.E_2
import credentials.CredentialCallback
import credentials.ResultHandler
import functions.ValueFunction
import future.CheckpointOptions
import future.ToStringHelper
import io.sentry.W_2
import io.sentry.android.core.N_2
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.k2_2
import io.sentry.p1_2
import io.sentry.s2_2
import io.sentry.v2_2
import io.sentry.x2_2
import layout.ScaleContext
import output.ResultFuture
import output.SurfaceOutputHandle
import preview.TextureViewHolder
import results.MappedResult
import results.ResultMapper
import rpc.RegistrationClient
import store.StoreHolder
import transform.FutureTransform
import java.io.IOException
import java.util.Date
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import androidx.camera.core.Logger

/**
 * Library-internal members of [ListenerAdapter], moved here unchanged: they are CameraX (image queues, surface outputs, texture-view frames, future completers), Sentry (scopes, spans, options), Firebase messaging (registration results) and androidx.credentials (play-services results),
 * which the served jars hold themselves, and no app code calls them. Kept out of the build
 * (a `keep:` line in out-of-build.txt).
 */
internal abstract class ListenerAdapterLibraryCases(val kind: Int, val target: Any) :
    ScreenViewModel,
    ValueCallback,
    CheckpointOptions,
    FutureTransform,
    ValueFunction,
    TaskHandler,
    OnCompleteListener<Any?>,
    p1_2,
    x2_2 {
    override fun onImageCaptured(reader: ClipboardTextChangeError) {
        when (kind) {
            2 -> {
                val queue = target as ImageQueue
                // The counter is updated under queue.lock, but handleImage runs outside the lock.
                synchronized(queue.lock) {
                    queue.acquiredCount++
                }
                queue.handleImage(reader)
            }

            else -> {
                target as JsonNameOptions
                try {
                    // Any image acquired here is closed at once so it is not held; an
                    // IllegalStateException from acquireImage is ignored.
                    val image: AutoCloseable? = reader.acquireImage()
                    if (image != null) {
                        ColorResources.prepare()
                        Logger.w(
                            "CaptureNode",
                            "Discarding ImageProxy which was inadvertently acquired: $image"
                        )
                        image.close()
                    }
                } catch (e: IllegalStateException) {
                }
            }
        }
    }

    fun c(options: k2_2) {
        options as SentryAndroidOptions
        // 0.43 samples about 43 of every 100 transactions; the accepted range is 0 to 1.
        options.tracesSampleRate = 0.43
        options.environment = "phoneProduction"
        options.isEnableSystemEventBreadcrumbs = false
        options.isAttachAnrThreadDump = true
        options.isDebug = false

        // target must be the Application in this path.
        options.addEventProcessor(LogcatEventProcessor(target as Application))
    }

    override fun d(scope: W_2) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            26 -> {
                val tags = target as Map<String, Any?>
                val iter = tags.entries.iterator()
                while (iter.hasNext()) {
                    val entry = iter.next()
                    val key = entry.key
                    val value = entry.value
                    // A null value is passed as null rather than the string "null".
                    scope.l(key, value?.toString())
                }
            }

            28 -> {
                val collector = target as N_2
                val atomicLong = collector.d
                // The time is recorded only while the value is still 0, so the first session start
                // wins and later calls leave it unchanged.
                if (atomicLong.get() == 0L) {
                    val session = scope.B()
                    if (session != null) {
                        val date = session.d?.clone()
                        if (date != null) {
                            val time = (date as Date).time
                            atomicLong.set(time)
                        }
                    }
                }
            }

            else -> {
                // The flag is only ever set to true here, never cleared.
                val session = scope.B()
                if (session != null) {
                    val started = session.d?.clone()
                    if (started != null) {
                        (target as AtomicBoolean).set(true)
                    }
                }
            }
        }
    }

    override fun f(span: v2_2) {
        val tracer = target as s2_2
        // q is notified about every finished span before any other check.
        tracer.q?.d(span)
        val f = tracer.f
        val r = tracer.r
        // While r.g is set, finishing goes through tracer.n() and the f.a check below is skipped.
        if (r.g != null) {
            if (r.f) {
                // Wait while any child span is still unfinished.
                val iter = tracer.c.listIterator()
                while (iter.hasNext()) {
                    val child = iter.next()
                    if (!child.g && child.b == null) {
                        return
                    }
                }
            }
            tracer.n()
            return
        }
        if (f.a) {
            tracer.s(f.b, null)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // The task result is ignored; the other kinds cancel without interrupting a running
            // task.
            22 -> C_2.b(target as Intent)
            23 -> (target as E_2).b.c(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    @Throws(IOException::class)
    override fun parseRegistrationResult(task: Task<*>): Any {
        target as RegistrationClient
        // A null bundle means no reply and is reported as SERVICE_NOT_AVAILABLE.
        val rr = (task.h(IOException::class.java) as Bundle?)
            ?: throw IOException("SERVICE_NOT_AVAILABLE")

        // Order matters: registration_id wins over unregistered, which wins over error.
        val registrationId = rr.getString("registration_id")
        if (registrationId != null) {
            return registrationId
        }

        val unregistered = rr.getString("unregistered")
        if (unregistered != null) {
            return unregistered
        }

        val err = rr.getString("error")
        // "RST" becomes INSTANCE_ID_RESET; any other error text becomes the exception message.
        if ("RST" == err) {
            throw IOException("INSTANCE_ID_RESET")
        }

        if (err != null) {
            throw IOException(err)
        }

        // A bundle with none of the known keys is logged with a stack trace and treated as
        // SERVICE_NOT_AVAILABLE.
        Log.w("FirebaseMessaging", "Unexpected response: $rr", Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

    override fun onEvent(value: Any?) {
        when (kind) {
            4 -> CredentialProviderPlayServicesImpl.`$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8`(
                target as CredentialCallback,
                value
            )

            5 -> {
                HiddenActivity.i
                (target as ResultHandler).invoke(value)
            }

            6 -> {
                HiddenActivity.i
                (target as ResultHandler).invoke(value)
            }

            7 -> {
                HiddenActivity.i
                (target as ResultHandler).invoke(value)
            }

            else -> {
                HiddenActivity.i
                (target as ResultHandler).invoke(value)
            }
        }
    }

    override fun applyValue(o: Any?): Any? {
        val mapper = target as ResultMapper
        // A result of any other type throws ClassCastException.
        return mapper.invoke(o) as MappedResult
    }

    override fun apply(o: Any?): FutureResult {
        val function = target as DispatchLambda
        return (function.invoke(o) as FutureResult)
    }

    /**
     * The completer is stored on the target for later completion, and the returned string
     * describes the pending future.
     */
    override fun completeFuture(completer: ToStringHelper): Any {
        when (kind) {
            9 -> {
                val future = target as ResultFuture
                future.completer = completer
                return "SettableFuture hashCode: ${future.hashCode()}"
            }

            10 -> {
                (target as SurfaceOutputHandle).closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }

            else -> {
                (target as TextureViewHolder).frameCompleter.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }
        }
    }
}
