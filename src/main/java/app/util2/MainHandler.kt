package app.util2

import android.os.Handler
import android.os.Looper

/** A handler on the main thread, for delayed retries that must be cancellable. */
val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
