package app.events

// Library-internal cases of EventHolder (the served AppCompat holds the menu-item wrapper cache and
// the auto-night-mode broadcast receiver, RecyclerView the GridLayoutManager span cache, AndroidX
// camera the device-state pair, and the accessibility text iterators the following/preceding
// segment walk); no app code constructs these kinds. Kept out of the build (see out-of-build.txt).

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.camera2.CameraDevice
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuItemWrapperICS
import androidx.collection.SimpleArrayMap
import androidx.core.internal.view.SupportMenuItem
import b1.c_2
import h.w_2

abstract class EventHolderLibraryCases {
    var payload: Any? = null
    var config: Any? = null

    constructor(context: Context) {
        this.payload = context
    }


    constructor(cameraDevice: CameraDevice, params: c_2) {
        this.payload = cameraDevice
        this.config = params
    }

    /**
     * Kind 4 makes both fields sparse arrays for clearCache; any other value gives the two-slot
     * array that computeSpan fills.
     */
    constructor(i: Int) {
        when (i) {
            4 -> {
                this.payload = android.util.SparseIntArray()
                this.config = android.util.SparseIntArray()
            }
            else -> {
                this.config = IntArray(2)
            }
        }
    }

    constructor(delegate: w_2) {
        this.config = delegate
    }

    abstract fun createIntentFilter(): IntentFilter

    abstract fun following(current: Int): IntArray?

    abstract fun onChange()

    abstract fun preceding(current: Int): IntArray?

    fun unregisterReceiver() {
        val receiver = payload as BroadcastReceiver?
        if (receiver != null) {
            try {
                (config as w_2).k0.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) { }
            payload = null
        }
    }

    fun registerReceiver() {
        // Dropping the old receiver first keeps one holder from being registered twice.
        unregisterReceiver()
        val filter = createIntentFilter()
        // With no actions nothing is registered and payload stays null.
        if (filter.countActions() == 0) {
            return
        }
        if (payload == null) {
            // 收到广播时回调 onChange()
            payload = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    onChange()
                }
            }
        }
        (config as w_2).k0.registerReceiver(payload as BroadcastReceiver, filter)
    }

    fun wrapMenuItem(item: MenuItem): MenuItem {
        if (item !is SupportMenuItem) return item
        if (config == null) config = SimpleArrayMap<SupportMenuItem, MenuItem>(0)
        // Wrappers are cached per item, so the same SupportMenuItem always maps to the same
        // wrapper.
        var wrapper = (config as SimpleArrayMap<SupportMenuItem, MenuItem>).get(item)
        if (wrapper == null) {
            wrapper = MenuItemWrapperICS(payload as Context, item)
            (config as SimpleArrayMap<SupportMenuItem, MenuItem>).put(item, wrapper)
        }
        return wrapper
    }

    fun computeSpan(i: Int, i2: Int): IntArray? {
        if (i < 0 || i2 < 0 || i == i2) return null
        // The same array is returned on every call, so the next call overwrites an earlier result.
        val arr = config as IntArray
        arr[0] = i
        arr[1] = i2
        return arr
    }

    abstract fun getCount(): Int

    fun countLines(i: Int, i2: Int): Int {
        var count = 0
        var lineLen = 0
        val firstSize = getSize(i)
        for (j in 0 until i) {
            val size = getSize(j)
            lineLen += size
            if (lineLen == i2) {
                count++
                lineLen = 0
            } else if (lineLen > i2) {
                count++
                lineLen = size
            }
        }
        return if (lineLen + firstSize > i2) count + 1 else count
    }

    abstract fun getSize(i: Int): Int

    /**
     * Gives where item i starts within its line, using the same packing as countLines. Sizes 1, 2
     * with width 4 give 1 for item 1; an item as wide as the line always gives 0.
     */
    fun offsetInLine(i: Int, i2: Int): Int {
        val firstSize = getSize(i)
        if (firstSize == i2) return 0
        var lineLen = 0
        for (j in 0 until i) {
            val size = getSize(j)
            lineLen += size
            if (lineLen == i2) {
                lineLen = 0
            } else if (lineLen > i2) {
                lineLen = size
            }
        }
        return if (lineLen + firstSize <= i2) lineLen else 0
    }

    fun getText(): String {
        return payload as String?
            ?: throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
    }

    fun clearCache() {
        (payload as android.util.SparseIntArray).clear()
    }
}
