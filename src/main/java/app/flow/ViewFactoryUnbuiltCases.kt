package app.flow

import android.content.Context
import android.os.Build
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import app.action.FtpStatusHandler
import app.bridge3.CacheLookup
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams
import app.protocol.ProtoEnumHelper
import app.room.ErrorCode
import app.room.ParseResult
import app.room.ParsedSuccess
import app.room.RpcFailure
import app.store.StoreAction
import app.store.StoreEntry
import app.store.StoreHolder
import app.support2.RuntimeFailure
import app.ui3.setPaddingDpDefault
import com.ixsavo.app.ui.fragment.screen.toolbar.DebugMenuFragment
import com.ixsavo.widget.view.GVSwitch
import app.util2.dpToPx
import app.util2.resDrawable

/**
 * Cases of [ViewFactory] that no code constructs, moved here unchanged out of its `when`: no caller builds these kinds (KeyboardComposables builds 11, 12 and 13).
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 0, 1, 2, 3.
 */
internal class ViewFactoryUnbuiltCases(private val kind: Int, private val callback: Function1<Any?, Any?>) {
    fun invoke(value: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val resolved = value as Context
                AppCompatSeekBar(resolved, null).apply {
                    layoutParams = android.view.ViewGroup.LayoutParams(
                        -1,
                        -1
                    )
                    setPaddingDpDefault(
                        this,
                        10,
                        10,
                        10
                    )
                    setProgressDrawable(null)
                    // mutate() gives this seek bar its own drawable state, so level changes made
                    // on the background do not leak to other users of the same drawable.
                    background =
                        resDrawable(2131231011)
                            .mutate()
                    setOnSeekBarChangeListener(SeekBarListener(0, callback))
                }
            }
            1 -> {
                val resolved = value as Context
                GVSwitch(resolved, null, 6).apply {
                    setGVSwitchCheckedChangeListener(
                        RenderBooleanAction(
                            callback
                        )
                    )
                    layoutParams = android.view.ViewGroup.LayoutParams(
                        -1,
                        -1
                    )
                }
            }
            2 -> {
                // The id is recorded only after the callback returns an entry, so a callback that
                // throws leaves openEntries unchanged.
                val entry = callback.invoke(value as StoreAction) as StoreEntry
                // Register the new entry's id while holding the shared lock
                synchronized(StoreHolder.lock) {
                    StoreHolder.openEntries =
                        StoreHolder.openEntries.withId(entry.id)
                    Unit
                }
                entry
            }
            3 -> {
                val enabled = value as Boolean
                DebugMenuFragment.defaultFlags
                callback?.invoke(enabled)
                Unit
            }
            else -> throw IllegalArgumentException()
        }
    }
}
