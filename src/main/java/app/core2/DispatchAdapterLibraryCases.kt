package app.core2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import android.content.Context
import android.os.Message
import android.os.Parcel
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.allavio.ObnoDexBootPage
import app.allavio.GestureTouchPresenter
import app.allavio.ResetProgressJob
import app.core.BaseActivity
import kotlinx.coroutines.launch
import app.dialog.CloseListener
import app.listener.LinkClickListener
import app.listener.ProgressListener
import app.stacktrace.Logger2
import app.state.EnabledProvider
import app.toolbar.ScrollListener
import app.ui.binding3.AppBarBinding
import app.ui.binding.ScreenBinding
import app.ui.dialog.LayoutChangeHandler
import app.ui3.TimeFormats
import app.ui3.applyInsetsPadding
import app.ui3.applyCutoutMargin
import app.ui3.setRoundedCorners
import app.ui3.updateMargins
import app.ui3.updatePaddings
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.ixsavo.app.ui.fragment.home.HomeRemoteDeviceFragment
import feedback.BindWebViewCoroutine
import feedback.BridgeCallHandler
import feedback.FeedbackClientConfig
import feedback.FeedbackController
import feedback.FeedbackLifecycleObserver
import feedback.FeedbackWebChromeClient
import feedback.FeedbackWebViewClient
import feedback.binding.BindingOption
import feedback.binding.EditTextHelper
import app.mapping.ComponentContainer as FeedbackJsBridge
import feedback.config.ConfigHelper
import web.WebNavigator
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import app.util2.dpToPx
import app.util2.dpToPxFloat

/**
 * Library-internal members of [DispatchAdapter], moved here unchanged: they are okhttp (connection-pool defaults, header maps), Room/androidx.sqlite (the support-SQLite driver), play-services (task API calls) and Lottie (its network cache),
 * which the served jars hold themselves, and no app code calls them. Kept out of the build
 * (a `keep:` line in out-of-build.txt).
 */
internal abstract class DispatchAdapterLibraryCases {
    constructor(openHelper: G3.e_2) {
        `$type` = 7
        `$functionDelegate` = openHelper
    }

    constructor(source: C4.s_2) {
        `$type` = 2
        // Each value is copied into a new mutable list, so later edits to this map do not change
        // the source lists. Key order is preserved.
        val map = LinkedHashMap<Any?, Any?>()
        for ((key, value) in source.a as Map<*, *>) {
            map[key] = (value as Collection<*>).toMutableList()
        }
        `$functionDelegate` = map
    }

    /** Each set bit of [defaults] makes the matching argument take its default value. */
    constructor(
        maxIdleConnections: Int,
        keepAliveDuration: Long,
        timeUnit: TimeUnit?,
        taskRunner: ae.d_2?,
        connectTimeoutMillis: Int,
        readTimeoutMillis: Int,
        writeTimeoutMillis: Int,
        socketTimeoutMillis: Int,
        retryOnFailure: Boolean,
        fastFallback: Boolean,
        routeDatabase: b1.c_2?,
        defaults: Int
    ) {
        `$type` = 24
        val connectionListener = be.e_2.a
        val idleConnections = if ((defaults and 1) != 0) 5 else maxIdleConnections
        val keepAlive = if ((defaults and 2) != 0) 5L else keepAliveDuration
        // With bit 4 clear, a null timeUnit throws NullPointerException here. Bits 8 and 0x1000 do
        // the same for taskRunner and routeDatabase.
        val unit: TimeUnit = if ((defaults and 4) != 0) TimeUnit.MINUTES else timeUnit!!
        val runner: ae.d_2 = if ((defaults and 8) != 0) ae.d_2.l else taskRunner!!
        var intervalMillis = 10000
        val connectTimeout = if ((defaults and 0x20) != 0) 10000 else connectTimeoutMillis
        val readTimeout = if ((defaults and 0x40) != 0) 10000 else readTimeoutMillis
        val writeTimeout = if ((defaults and 0x80) != 0) 10000 else writeTimeoutMillis
        val socketTimeout = if ((defaults and 0x100) != 0) 10000 else socketTimeoutMillis
        // Unlike the other bits, 0x200 has no matching argument. When it is set the interval stays
        // 10000, and when it is clear the interval is 0.
        if ((defaults and 0x200) == 0) {
            intervalMillis = 0
        }
        var fallback = true
        val retry = if ((defaults and 0x400) != 0) true else retryOnFailure
        if ((defaults and 0x800) == 0) {
            fallback = fastFallback
        }
        val database: b1.c_2 = if ((defaults and 0x1000) != 0) b1.c_2(2) else routeDatabase!!
        `$functionDelegate` = be.q_2(
            runner,
            idleConnections,
            keepAlive,
            unit,
            connectionListener,
            Xd.i(runner, connectTimeout, readTimeout, writeTimeout, socketTimeout, intervalMillis, retry, fallback, database)
        )
    }

    /**
     * 8160 is 0x1FE0, which sets bits 0x20 through 0x1000 and leaves bits 1, 2, 4 and 8 clear. So
     * the given idle count, keep-alive and unit are kept along with ae.d_2.l. The four timeouts
     * and the interval become 10000, retry and fallback become true, and a new b1.c_2(2) is used.
     */
    constructor(maxIdleConnections: Int, keepAliveDuration: Long, timeUnit: TimeUnit) : this(
        maxIdleConnections, keepAliveDuration, timeUnit, ae.d_2.l, 0, 0, 0, 0, false, false, null, 8160
    )

    fun h(fileName: String): F3.a_2 {
        val openHelper = `$functionDelegate` as G3.e_2
        val databaseName = openHelper.databaseName
        if (databaseName == null) {
            // With no configured name, only ":memory:" is accepted.
            if (fileName != ":memory:") {
                throw IllegalArgumentException(
                    A0.c_2.u(
                        "This driver is configured to open an in-memory database but a file-based named '",
                        fileName,
                        "' was requested."
                    )
                )
            }
        } else if (databaseName != fileName &&
            databaseName.substringAfterLast('/', databaseName) != fileName.substringAfterLast('/', fileName)
        ) {
            // This is reached only when neither the full names nor their last '/' segments match.
            // For example, a configured "/data/x/app.db" accepts a request for "app.db".
            throw IllegalArgumentException(
                "This driver is configured to open a database named '" + openHelper.databaseName + "' but '" +
                    fileName + "' was requested."
            )
        }
        return I3.a_2(openHelper.w0())
    }

    fun findCachedFile(url: String): File? {
        // Lookup order is JSON, then ZIP, then GZIP, and the first existing file wins even if
        // others exist.
        val jsonFile = File(getNetworkCacheDir(), buildCacheFileName(url, V4.b_2.JSON, false))
        if (jsonFile.exists()) {
            return jsonFile
        }
        val zipFile = File(getNetworkCacheDir(), buildCacheFileName(url, V4.b_2.ZIP, false))
        if (zipFile.exists()) {
            return zipFile
        }
        val gzipFile = File(getNetworkCacheDir(), buildCacheFileName(url, V4.b_2.GZIP, false))
        if (gzipFile.exists()) {
            return gzipFile
        }
        return null
    }

    fun getNetworkCacheDir(): File {
        val cache = `$functionDelegate` as M4.d_2
        val file = File(cache.d.cacheDir, "lottie_network_cache")
        // A plain file at this path would make mkdirs fail, so it is removed first. The results of
        // delete and mkdirs are not checked.
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    fun putCacheControl(value: String) {
        // Lowercasing with Locale.ROOT keeps the key identical in every locale. put replaces any
        // earlier list for the key rather than appending.
        val key = "Cache-Control".lowercase(Locale.ROOT)
        val list = arrayListOf(value)
        (`$functionDelegate` as LinkedHashMap<String, List<String>>).put(key, list)
    }

    @Throws(IOException::class)
    fun writeToCache(url: String, stream: InputStream, extension: V4.b_2): File {
        // The name gets the ".temp" prefix, so findCachedFile, which uses non-temp names, does not
        // find a file under this name.
        val fileName = buildCacheFileName(url, extension, true)
        val file = File(getNetworkCacheDir(), fileName)
        try {
            val output: OutputStream = Y5.f_2.n(FileOutputStream(file), file)
            try {
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    fun t(client: Any?, taskSource: Any?) {
        when (`$type`) {
            15 -> {
                val source = taskSource as r6.g_2
                val service = (client as R5.c_2).m() as R5.a_2
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(service.e)
                f6.a_2.a
                val data = `$functionDelegate` as P5.m_2?
                if (data == null) {
                    // The 0/1 marker tells the reader whether a parcelable follows, and it must
                    // come before the parcelable's data.
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    data.writeToParcel(parcel, 0)
                }
                try {
                    // Flag 1 is a one-way binder call with no reply parcel. The task is completed
                    // right after sending, not after the remote side finishes.
                    service.d.transact(1, parcel, null, 1)
                } finally {
                    parcel.recycle()
                }
                source.a(null)
            }

            else -> {
                val apiClient: P5.e_2 = client as i6.m0_2
                val source = taskSource as r6.g_2
                val callback = b6.b_2(source)
                val service = apiClient.m() as i6.n0_2
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(service.d)
                i6.j.a
                parcel.writeStrongBinder(callback)
                val request = `$functionDelegate` as c6.v_2
                parcel.writeInt(1)
                request.writeToParcel(parcel, 0)
                val reply = Parcel.obtain()
                try {
                    // This call waits for the reply, and readException rethrows any remote
                    // exception. The result itself arrives through the callback binder written
                    // above.
                    service.c.transact(1, parcel, reply, 0)
                    reply.readException()
                } finally {
                    parcel.recycle()
                    reply.recycle()
                }
            }
        }
    }

    // Moved from DispatchAdapter: library-internal members (dagger provider, CameraX futures, material corner sizes, ViewPager2 accessibility and others)
    constructor(function: H2.c_2) {
        `$type` = 26
        `$functionDelegate` = function
    }

    constructor(client: b6.a_2, request: c6.v_2) {
        `$type` = 28
        `$functionDelegate` = request
    }

    constructor(options: O5.n_2) {
        `$type` = 11
        `$functionDelegate` = options
    }

    fun get(): Any {
        // A null package name is rejected with a NullPointerException rather than returned.
        val packageName = ((`$functionDelegate` as q4.i).d as Context).packageName
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }

    fun get(index: Int): app.lambdas.A_2 {
        return `$functionDelegate` as app.lambdas.A_2
    }

    fun apply(input: Any?): g7.b_2 {
        return G.h_2.c((`$functionDelegate` as q.a_2).apply_2(input))
    }

    fun adjustCornerSize(cornerSize: Q6.d_2): Q6.d_2 {
        // Q6.j sizes are returned unchanged, and all others are wrapped.
        if (cornerSize is Q6.j) {
            return cornerSize
        }
        return Q6.b_2(-(`$functionDelegate` as Q6.i).j(), cornerSize)
    }

    fun e(result: Any?) {
        (`$functionDelegate` as H2.c_2).invoke(result)
    }

    fun requireTarget() {
        `$functionDelegate` as F0.v_2
    }

    fun g(view: View): Boolean {
        // On the first page the target index is -1. The pager moves only while pager.u0 is true,
        // and the view is always reported as handled.
        val item = (view as ViewPager2).currentItem - 1
        val pager = (`$functionDelegate` as com.google.firebase.messaging.u_2).v as ViewPager2
        if (pager.u0) {
            pager.d(item, true)
        }
        return true
    }

    companion object {

        @JvmStatic
        fun checkEmpty(list: List<*>) {
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                throw A0.c_2.f(iterator)
            }
        }

        /** Names longer than the allowed length are replaced by their MD5 hex digest. */
        @JvmStatic
        fun buildCacheFileName(url: String, extension: V4.b_2, isTemp: Boolean): String {
            var suffix = extension.d
            if (isTemp) {
                suffix = ".temp" + suffix
            }
            // Removing every non-word character makes the URL usable as a file name. Different
            // URLs that differ only in such characters map to the same file.
            var name = url.replace(Regex("\\W+"), "")
            // This keeps "lottie_cache_" (13 chars) plus name plus suffix within 255 characters.
            // For example, a 5-character suffix allows a name of 237, and the ".temp" prefix takes
            // 5 more.
            val maxLength = 242 - suffix.length
            if (name.length > maxLength) {
                val digest: MessageDigest
                try {
                    digest = MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    // Without MD5 the name is cut to the limit instead, so long URLs sharing a
                    // prefix share a file.
                    name = name.substring(0, maxLength)
                    return A0.c_2.u("lottie_cache_", name, suffix)
                }
                // A 16-byte digest gives a 32-character hex name. The %02x format writes negative
                // bytes as their unsigned two-digit value.
                val bytes = digest.digest(name.toByteArray())
                val builder = StringBuilder()
                for (b in bytes) {
                    builder.append(String.format("%02x", b))
                }
                name = builder.toString()
            }
            return A0.c_2.u("lottie_cache_", name, suffix)
        }
    }
}
