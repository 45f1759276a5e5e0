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
 * Dispatches on kind, and each branch casts value to the type that branch expects. A value of the
 * wrong type throws ClassCastException, and any kind outside 0 to 14 throws as well.
 */
class ViewFactory(
    private val kind: Int,
    private val callback: Function1<Any?, Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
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

            4 -> {
                callback.invoke(value as Boolean)
                Unit
            }

            5 -> {
                callback.invoke(value as Boolean)
                Unit
            }

            6 -> {
                callback.invoke(value as Boolean)
                Unit
            }

            7 -> {
                callback.invoke(value as Boolean)
                Unit
            }

            8 -> {
                val nanos = value as Long
                // Unlike the Boolean and Int branches, this branch returns the callback's result
                // instead of Unit.
                callback.invoke(nanos)
            }

            9 -> {
                val progress = value as Int
                callback.invoke(progress)
                Unit
            }

            10 -> {
                val progress = value as Int
                callback.invoke(progress)
                Unit
            }

            11 -> {
                val resolved = value as Context
                SeekBar(resolved).apply {
                    val resultLp = ConstraintLayoutParams(
                        -1,
                        -2
                    )
                    layoutParams = resultLp
                    val resources = resolved.getResources()
                    // Padding on every side is twice this value, and on API 29+ the same value
                    // also fixes the bar height.
                    val margin =
                        dpToPx(
                            resources,
                            4
                        )
                    setPadding(
                        margin * 2,
                        margin * 2,
                        margin * 2,
                        margin * 2
                    )
                    // setMinHeight and setMaxHeight exist only from API 29, so older devices keep
                    // the default bar height.
                    if (Build.VERSION.SDK_INT >= 29) {
                        minHeight = margin
                        maxHeight = margin
                    }
                    thumb = CacheLookup.loadDrawable(
                        resolved,
                        2131231251
                    )
                    setProgressDrawable(
                        CacheLookup.loadDrawable(
                            resolved,
                            2131230965
                        )
                    )
                    setOnSeekBarChangeListener(SeekBarListener(1, callback))
                }
            }

            12 -> {
                val progress = value as Int
                // Maps progress 0..100 onto 1..10, so 0 gives 1.0, 50 gives 5.5 and 100 gives
                // 10.0. Dividing by 100.0f keeps the math in floats, so it does not truncate.
                val scaled = progress / 100.0f * 9.0f + 1.0f
                callback.invoke(scaled)
                Unit
            }

            13 -> {
                val progress = value as Int
                val scaled = progress / 100.0f * 9.0f + 1.0f
                callback.invoke(scaled)
                Unit
            }

            14 -> {
                val result = value as ParseResult
                // A success holding anything other than an FtpStatusHandler becomes a PARSED_ERROR
                // failure. Failures are rebuilt with the same error, and any other result type
                // throws.
                val remapped =
                    when (result) {
                        is ParsedSuccess -> {
                            val handler =
                                result.value as? FtpStatusHandler
                            if (handler != null) ParsedSuccess(
                                handler
                            ) else RpcFailure(
                                ErrorCode.PARSED_ERROR
                            )
                        }

                        is RpcFailure -> RpcFailure(result.rpcError)
                        else -> throw RuntimeFailure(0)
                    }
                callback.invoke(remapped)
                Unit
            }

            else -> throw ProtoEnumHelper.newClassCastException(value)
        }
    }
}
