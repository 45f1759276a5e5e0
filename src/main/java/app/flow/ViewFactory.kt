/*
 * Dispatches on kind. Kinds 4 to 10 cast the value and pass it on to the callback, kind 11 builds
 * a styled SeekBar from a Context, kinds 12 and 13 rescale a progress value, and kind 14 re-wraps
 * a ParseResult. Any other kind throws. Most kinds return Unit, but kind 8 returns the callback's
 * result and kind 11 returns the new SeekBar.
 */
package app.flow

import android.content.Context
import android.os.Build
import android.widget.SeekBar
import app.action.FtpStatusHandler
import androidx.appcompat.content.res.AppCompatResources as CacheLookup
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintLayoutParams
import app.protocol.ProtoEnumHelper
import app.room.ErrorCode
import app.room.ParseResult
import app.room.ParsedSuccess
import app.room.RpcFailure
import app.support2.RuntimeFailure
import app.util2.dpToPx
class ViewFactory(
    private val kind: Int,
    private val callback: Function1<Any?, Any?>,
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Kinds 4 to 7 behave the same; a value that is not a Boolean throws
            // ClassCastException before the callback runs.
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

            // Unlike the other kinds, this one returns whatever the callback returns.
            8 -> {
                val nanos = value as Long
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
                    // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT, which fill the
                    // parent's width and wrap the height.
                    val resultLp = ConstraintLayoutParams(
                        -1,
                        -2
                    )
                    layoutParams = resultLp
                    val resources = resolved.getResources()
                    // Padding on each side is twice the value dpToPx gives for 4; if that value is
                    // 8, the padding is 16 and the track height is 8.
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
                    // setMinHeight and setMaxHeight exist only from API 29, so on older devices
                    // the track height is not fixed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        minHeight = margin
                        maxHeight = margin
                    }
                    thumb = CacheLookup.getDrawable(
                        resolved,
                        2131231251
                    )
                    setProgressDrawable(
                        CacheLookup.getDrawable(
                            resolved,
                            2131230965
                        )
                    )
                    // Changes are routed through SeekBarListener with kind 1 and this same
                    // callback; apply returns the SeekBar itself.
                    setOnSeekBarChangeListener(SeekBarListener(1, callback))
                }
            }

            12 -> {
                val progress = value as Int
                // Maps 0 to 100 linearly onto 1 to 10 as a Float: 0 gives 1.0, 50 gives 5.5 and
                // 100 gives 10.0.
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
                // A success whose value is an FtpStatusHandler is wrapped again, any other success
                // becomes RpcFailure(PARSED_ERROR), an RpcFailure is copied with the same
                // rpcError, and any other ParseResult throws RuntimeFailure(0).
                val result = value as ParseResult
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
