/*
 * Acts as a window-insets listener that applies insets as padding for kind 10 and as margins for
 * every other kind. It also works as a Long? property delegate stored as text in ConfigStore under
 * "init_time". Its closeDB method detaches the shared MainDataBase instance and closes it later on
 * a handler.
 */
package ui.compat

import android.graphics.Typeface
import android.view.View
import app.analytics2.PageViewLogger
import app.stacktrace.Logger2
import app.ui3.applyInsetsMargin
import app.ui3.applyInsetsPadding
import app.util2.HandlerUtil
import analytics2.DownloadCheckpoint
import com.ixsavo.store.AbstractDataBase
import com.ixsavo.store.MainDataBase
import app.storage2.ConfigStore
import kotlin.reflect.KProperty

open class UiCallbacks(val kind: Int) :

 androidx.core.view.OnApplyWindowInsetsListener {

    companion object {
        var instance: UiCallbacks?  = null
    }

    /**
     * Both arguments are ignored, so objects built this way always get kind 11 and apply insets as
     * margins.
     */
    constructor(logEvent: PageViewLogger, checker: DownloadCheckpoint) : this(kind = 11)

    override fun onApplyWindowInsets(view: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
        when (kind) {
            10 -> applyInsetsPadding(view, insets)
            else -> applyInsetsMargin(view, insets)
        }
        // The insets are returned unchanged rather than consumed.
        return insets
    }

    /** Kind 12 backs ConfigStore.initTime: a Long kept in the config table under "init_time". */
    operator fun getValue(thisRef: Any?, property: KProperty<*>): Long? =
        ConfigStore.readValue("init_time")?.toLongOrNull()

    /**
     * A null value is written as null, and stored text that is not numeric, such as "abc", reads
     * back as null.
     */
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Long?) =
        ConfigStore.writeValue("init_time", value?.toString())

    fun closeDB()  {
        Logger2.log("closeDB ${MainDataBase.instance}")
        val db: AbstractDataBase? = MainDataBase.instance
        // Only the clearing is guarded by this object's lock; the instance was read before taking
        // it.
        synchronized(this) {
            MainDataBase.instance = null
        }

        // The shared reference is cleared first; the old instance is closed in a posted task.
        if (db != null) {
            db.m = null
            // The close is queued on the handler, so it runs after closeDB has returned.
            HandlerUtil.handler().post(Runnable { db.close() })
        }
    }

}
