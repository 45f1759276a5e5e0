package app.font

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.coroutines.TimeoutCancellationException
import kotlin.reflect.KClass
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.R
import app.common.FileRecord
import app.stacktrace.Logger2 as Logger
import app.context.AppContextWrapper
import app.storage.TransferTaskDao
import app.filetransfer.FileItem
import json.JsonHolder
import app.mapper.TransferStateMapper
import app.reader.BinaryFileReader
import app.remote.entity.TransferTaskEntity
import app.serial.TransferItem
import app.serial.TransferRecord
import app.serial.TransferRequest
import app.serial.TransferTask
import app.serial.TransferTaskExt
import app.serial.TransferTaskStatus
import app.service.AppUtils
import app.transfer3.TransferTaskExtJsonObj
import app.transfer3.TransferTaskInfo
import app.transfer3.TransferTaskStateExtJson
import app.ui3.getLayoutInflater
import app.util2.DateFormatter
import com.ixsavo.file.api.model.TransferFile
import kotlinx.serialization.builtins.nullable
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.PortUnreachableException
import java.net.ProtocolException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Date
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.regex.Pattern
import javax.net.ssl.SSLException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Library-internal helpers of [AppHelpers], moved here unchanged: they are internals of the served
 * libraries (kotlinx.serialization and kotlinx.coroutines, Material shape and elevation helpers, androidx.core
 * key-event dispatch, Compose foundation text selection and text layout caching, Sentry baggage), which the
 * served jars hold themselves, and no app code calls them. Kept out of the build (a `keep:` line in
 * out-of-build.txt).
 */
abstract class AppHelpersLibraryCases {
    companion object {
        private var onMenuKeyEventMethodLookupDone = false
        private var onMenuKeyEventMethod: Method? = null
        private var dialogOnKeyListenerFieldLookupDone = false
        private var dialogOnKeyListenerField: Field? = null
        /**
         * Follows nested f0_2 descriptors through their a field. Any descriptor that is neither
         * type yields null.
         */
        @JvmStatic
        fun extractBaseKey(descriptor: SerialDescriptor): KClass<*>? {
            return when (descriptor) {
                is Ld.b_2 -> descriptor.b
                is Nd.f0_2 -> extractBaseKey(descriptor.a)
                else -> null
            }
        }

        /**
         * The elevation stored on the drawable is the sum of the elevations of all View ancestors.
         * It is updated, and x() called, only when that flag is set and the sum has changed.
         */
        @JvmStatic
        fun updateParentElevation(view: View, drawable: Q6.i) {
            val overlayProvider = drawable.e.c
            if (overlayProvider != null && overlayProvider.a) {
                var parent = view.parent
                var elevation = 0.0f
                while (parent is View) {
                    elevation += parent.elevation
                    parent = parent.parent
                }
                val drawableState = drawable.e
                if (drawableState.m != elevation) {
                    drawableState.m = elevation
                    drawable.x()
                }
            }
        }

        /**
         * Runs block on the calling thread. An M_2 exception has its cause recorded on the
         * coroutine and rethrown. Any other throwable becomes the result instead of propagating.
         * If the block suspended, the suspension marker is returned unchanged.
         */
        @JvmStatic
        fun startUndispatched(
            coroutine: Ed.r_2,
            alwaysRethrow: Boolean,
            receiver: Ed.r_2,
            block: Function2<Any?, Any?, Any?>?
        ): Any? {
            var result: Any?
            try {
                result = if (block == null) {
                    Wc.f_2.c(block, receiver, coroutine)
                } else {
                    block.invoke(receiver, coroutine)
                }
            } catch (e: zd.M_2) {
                val cause = e.d
                coroutine.N(zd.u_2(cause, false))
                throw cause
            } catch (e: Throwable) {
                result = zd.u_2(e, false)
            }
            val suspended = COROUTINE_SUSPENDED
            if (result !== suspended) {
                val state = coroutine.O(result)
                if (state !== zd.F_2.e) {
                    coroutine.i0()
                    if (state is zd.u_2) {
                        if (!alwaysRethrow) {
                            val cause = state.a
                            if (cause is TimeoutCancellationException && cause.d === coroutine) {
                                if (result is zd.u_2) {
                                    throw result.a
                                }
                                return result
                            }
                        }
                        throw state.a
                    }
                    return zd.F_2.I(state)
                }
            }
            return suspended
        }

        @JvmStatic
        fun SelectionModeContent(
            state: k0.u_2,
            selectionContainer: S0.n_2?,
            fallbackMode: Td.f_2,
            gym: app.state.Composer,
            flags: Int
        ) {
            gym.X(197296474)
            var dirty = (if ((flags and 0xe) == 0) (if (gym.f(state)) 4 else 2) or flags else flags) or 0x30
            if ((flags and 0x380) == 0) {
                dirty = dirty or (if (gym.f(fallbackMode)) 256 else 128)
            }
            if ((flags and 0x1c00) == 0) {
                dirty = dirty or (if (gym.h(null)) 2048 else 1024)
            }
            val modifier: S0.n_2?
            if ((dirty and 0x16db) == 1170 && gym.z()) {
                gym.Q()
                modifier = selectionContainer
            } else {
                modifier = app.state.ModifierBase.b
                val selectionMode = fallbackMode.k
                gym.W(1874216670)
                gym.W(773894976)
                gym.W(-492369756)
                var remembered = gym.K()
                val empty = app.state.Composer.a
                // The stored slot equals the empty sentinel only before the first store. After
                // that, later passes reuse the same value instead of creating a new one.
                if (remembered === empty) {
                    val holder = F0.C_2(app.state.Effects.l(EmptyCoroutineContext, gym))
                    gym.g0(holder)
                    remembered = holder
                }
                gym.p(false)
                val coroutineScope = (remembered as F0.C_2).d
                gym.p(false)
                val startState = app.state.Effects.u(fallbackMode.g, gym)
                val endState = app.state.Effects.u(fallbackMode.h, gym)
                val enabledState = app.state.Effects.u(fallbackMode.c, gym)
                val modeState = app.state.Effects.u(selectionMode, gym)

                // Each remembered value lives in its own replaceable group
                gym.W(-954254569)
                remembered = gym.K()
                if (remembered === empty) {
                    remembered = app.state.Effects.o(Ud.g_2(state, 1))
                    gym.g0(remembered)
                }
                val layoutDerived = remembered as androidx.compose.runtime.State<Any?>
                gym.p(false)

                gym.W(-954254484)
                remembered = gym.K()
                if (remembered === empty) {
                    remembered = app.state.Effects.r(false)
                    gym.g0(remembered)
                }
                val draggingState = remembered as androidx.compose.runtime.MutableState<Any?>
                gym.p(false)

                gym.W(-954254428)
                remembered = gym.K()
                if (remembered === empty) {
                    remembered = F0.k0_2(0.0f)
                    gym.g0(remembered)
                }
                val scrollOffset = remembered as F0.k0_2
                gym.p(false)

                gym.W(-954254359)
                remembered = gym.K()
                if (remembered === empty) {
                    remembered = app.state.Effects.o(Ud.g_2(state, 0))
                    gym.g0(remembered)
                }
                val itemsDerived = remembered as androidx.compose.runtime.State<Any?>
                gym.p(false)

                gym.W(-954254143)
                remembered = gym.K()
                if (remembered === empty) {
                    remembered = app.state.Effects.o(F2.f_2(16, itemsDerived, state))
                    gym.g0(remembered)
                }
                val visibleDerived = remembered as androidx.compose.runtime.State<Any?>
                gym.p(false)

                gym.W(-954253489)
                remembered = gym.K()
                if (remembered === empty) {
                    remembered = app.state.Effects.o(F2.e_2(state, itemsDerived, visibleDerived, 7))
                    gym.g0(remembered)
                }
                val rangeDerived = remembered as androidx.compose.runtime.State<Any?>
                gym.p(false)

                gym.W(-954252658)
                remembered = gym.K()
                if (remembered === empty) {
                    remembered = app.state.Effects.o(Ud.d_2(rangeDerived, startState, endState, 1))
                    gym.g0(remembered)
                }
                val boundsDerived = remembered as androidx.compose.runtime.State<Any?>
                gym.p(false)

                gym.W(-954251866)
                remembered = gym.K()
                if (remembered === empty) {
                    remembered = app.state.Effects.o(S1.c_2(state, itemsDerived, rangeDerived, startState, layoutDerived, 2))
                    gym.g0(remembered)
                }
                val targetDerived = remembered as androidx.compose.runtime.State<Any?>
                gym.p(false)

                gym.W(-954251343)
                remembered = gym.K()
                if (remembered === empty) {
                    remembered = app.state.Effects.o(F2.e_2(state, draggingState, enabledState, 6))
                    gym.g0(remembered)
                }
                val activeDerived = remembered as androidx.compose.runtime.State<Any?>
                gym.p(false)

                gym.W(-954251206)
                remembered = gym.K()
                if (remembered === empty) {
                    remembered = Ud.f_2(
                        boundsDerived,
                        targetDerived,
                        activeDerived,
                        draggingState,
                        scrollOffset,
                        rangeDerived,
                        itemsDerived,
                        modeState,
                        layoutDerived,
                        startState,
                        state,
                        coroutineScope
                    )
                    gym.g0(remembered)
                }
                val gestureHandler = remembered as Ud.f_2
                gym.p(false)
                gym.p(false)
                val shifted = dirty shl 3
                wa.a_2.b(
                    gestureHandler,
                    fallbackMode,
                    gym,
                    (shifted and 0xe000) or (shifted and 0x380) or 6 or (shifted and 0x1c00)
                )
            }
            val scope = gym.r()
            if (scope != null) {
                scope.d = R1.m_2(state, modifier, fallbackMode, flags, 1)
            }
        }

        @JvmStatic
        fun SelectionContainer(
            state: k0.u_2,
            modifier: androidx.compose.ui.Modifier,
            config: Td.f_2,
            content: app.state.ComposableLambda,
            composer: app.state.Composer,
            flags: Int
        ) {
            composer.X(-1006413429)
            // Bits for the arguments not checked here are set directly in the mask.
            val dirty = (if (composer.f(state)) 4 else 2) or flags or
                (if (composer.f(modifier)) 32 else 16) or
                (if (composer.f(config)) 256 else 128) or 0xc00
            if ((0xb6db and dirty) == 9362 && composer.z()) {
                composer.Q()
            } else if (!config.a) {
                composer.W(-111667399)
                content.invoke(composer, 6)
                composer.p(false)
            } else {
                composer.W(-111667380)
                composer.W(733328855)
                val measurePolicy = app.state.Layouts.e(composer)
                composer.W(-1323940314)
                val compositeKeyHash = composer.T.hashCode()
                val localMap = composer.l()
                val constructor = app.state.NodeSetters.b
                val materialized = p1.i0_2.k(modifier)
                composer.Z()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.j0()
                }
                app.state.ComposeHelper.v(composer, measurePolicy, app.state.NodeSetters.e)
                app.state.ComposeHelper.v(composer, localMap, app.state.NodeSetters.d)
                val setKeyHash = app.state.NodeSetters.f
                if (composer.S || composer.K() != compositeKeyHash) {
                    app.state.Layouts.u(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                }
                materialized.b(F0.O0_2(composer), composer, 0)
                composer.W(2058660585)
                content.invoke(composer, 6)
                SelectionModeContent(state, null, config, composer, dirty and 0x1f8e)
                composer.p(false)
                composer.p(true)
                composer.p(false)
                composer.p(false)
                composer.p(false)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = Td.a_2(state, modifier, config, content, flags)
            }
        }

        /**
         * Type 1 gives e_2. Every other value, including 0, gives k_2.
         */
        @JvmStatic
        fun createByType(type: Int): j1.c_2 {
            if (type != 0) {
                if (type != 1) {
                    return Q6.k_2()
                }
                return Q6.e_2()
            }
            return Q6.k_2()
        }

        /**
         * Below API 28 this tracks, per view, which key codes have pending dispatch targets. It
         * returns true when a target is recorded for the event's key code. On API 28 and above it
         * always returns false.
         */
        @JvmStatic
        fun dispatchPendingKeyUp(view: View, keyEvent: KeyEvent): Boolean {
            if (Build.VERSION.SDK_INT < 28) {
                var tag = view.getTag(R.id.tag_unhandled_key_event_manager) as w2.M_2?
                var reference: Reference<*>? = null
                if (tag == null) {
                    tag = w2.M_2()
                    tag.a = null
                    tag.b = null
                    tag.c = null
                    view.setTag(R.id.tag_unhandled_key_event_manager, tag)
                }

                val lastEvent = tag.c
                // The same KeyEvent object can arrive here more than once. Only its first arrival
                // is processed, and later arrivals return false. A weak reference is used so the
                // event itself is not retained.
                if (lastEvent == null || lastEvent.get() !== keyEvent) {
                    tag.c = WeakReference(keyEvent)

                    if (tag.b == null) {
                        tag.b = SparseArray()
                    }

                    val pendingMap = tag.b
                    // Action 1 is KeyEvent.ACTION_UP. A key-up consumes and removes the pending
                    // entry for its key code.
                    if (keyEvent.action == 1) {
                        val index = pendingMap.indexOfKey(keyEvent.keyCode)
                        if (index >= 0) {
                            reference = pendingMap.valueAt(index) as WeakReference<*>
                            pendingMap.removeAt(index)
                        }
                    }

                    if (reference == null) {
                        reference = pendingMap.get(keyEvent.keyCode) as WeakReference<*>?
                    }

                    if (reference != null) {
                        val dispatchedView = reference.get() as View?
                        if (dispatchedView != null && dispatchedView.isAttachedToWindow) {
                            val listeners = dispatchedView.getTag(2131363088) as ArrayList<*>?
                            if (listeners != null) {
                                val last = listeners.size - 1
                                if (last >= 0) {
                                    // Registered listeners are not of the expected type
                                    listeners[last]!!.javaClass
                                    throw ClassCastException()
                                }
                            }
                        }
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Below API 28, Activity and Dialog dispatch is reproduced by hand. On API 28 and above,
         * and for any callback that is neither an Activity nor a Dialog, the event falls back to
         * component.d.
         */
        @JvmStatic
        fun dispatchKeyEventCompat(
            component: w2.j?,
            view: View?,
            callback: Window.Callback?,
            keyEvent: KeyEvent
        ): Boolean {
            if (component == null) {
                return false
            }
            if (Build.VERSION.SDK_INT >= 28) {
                return component.d(keyEvent)
            }
            val isActivity = callback as? Activity
            if (isActivity != null) {
                val activity: Activity = isActivity
                activity.onUserInteraction()
                val window = activity.window
                // Feature 8 is Window.FEATURE_ACTION_BAR. Without an action bar, the menu-key path
                // is skipped.
                val actionBar = if (window.hasFeature(8)) activity.actionBar else null
                // Key code 82 is KeyEvent.KEYCODE_MENU. The action bar gets the first chance to
                // consume it.
                if (keyEvent.keyCode == 82 && actionBar != null) {
                    var onMenuKeyEventResult: Boolean? = null
                    // The reflective lookup runs once per process. A failed lookup is also
                    // remembered, so it is never retried.
                    if (!onMenuKeyEventMethodLookupDone) {
                        try {
                            onMenuKeyEventMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                        } catch (_: NoSuchMethodException) {
                        }
                        onMenuKeyEventMethodLookupDone = true
                    }
                    if (onMenuKeyEventMethod != null) {
                        try {
                            onMenuKeyEventResult = onMenuKeyEventMethod!!.invoke(actionBar, keyEvent) as Boolean?
                        } catch (_: IllegalAccessException) {
                        } catch (_: InvocationTargetException) {
                        }

                        if (onMenuKeyEventResult == true) {
                            return true
                        }
                    }
                }
                if (!window.superDispatchKeyEvent(keyEvent)) {
                    val decorView = window.decorView
                    if (!w2.N_2.c(decorView, keyEvent)) {
                        val keyDispatcherState = decorView?.keyDispatcherState
                        return keyEvent.dispatch(activity, keyDispatcherState, activity)
                    }
                }
                return true
            } else {
                val isDialog = callback as? Dialog
                if (isDialog != null) {
                    val dialog: Dialog = isDialog
                    // The lookup of Dialog's private listener field is cached like the method
                    // above. If the field is absent, dispatch continues without the listener.
                    if (!dialogOnKeyListenerFieldLookupDone) {
                        try {
                            val declaredField = Dialog::class.java.getDeclaredField("mOnKeyListener")
                            dialogOnKeyListenerField = declaredField
                            declaredField.setAccessible(true)
                        } catch (_: NoSuchFieldException) {
                        }
                        dialogOnKeyListenerFieldLookupDone = true
                    }

                    val onKeyListener = dialogOnKeyListenerField?.let {
                        try {
                            it.get(dialog) as DialogInterface.OnKeyListener?
                        } catch (_: IllegalAccessException) {
                            null
                        }
                    }

                    if (onKeyListener != null && onKeyListener.onKey(dialog, keyEvent.keyCode, keyEvent)) {
                        return true
                    }

                    // Throws if the dialog has no window.
                    val window = dialog.window!!
                    if (!window.superDispatchKeyEvent(keyEvent)) {
                        val decorView = window.decorView
                        if (!w2.N_2.c(decorView, keyEvent)) {
                            val keyDispatcherState = decorView?.keyDispatcherState
                            return keyEvent.dispatch(dialog, keyDispatcherState, dialog)
                        }
                    }
                    return true
                } else if (view != null && w2.N_2.c(view, keyEvent)) {
                    return true
                }
            }
            return component.d(keyEvent)
        }

        /**
         * Creates the object when baggage is null. An existing d is never overwritten, and d is
         * filled only when e is true. A null c falls back to defaultValue.
         */
        @JvmStatic
        fun ensureSampleValue(
            baggage: io.sentry.c_2?,
            sampled: Boolean?,
            defaultValue: Double?,
            value: Double?
        ): io.sentry.c_2 {
            val result = baggage ?: io.sentry.c_2()
            if (result.d == null) {
                val current = result.c
                val resolved = j1.c_2.h(value, current ?: defaultValue, sampled)
                if (result.e) {
                    result.d = resolved
                }
            }
            return result
        }

        /**
         * The caller's cached value is reused first, then the one stored in the shared field. Both
         * match on the identity of direction and resolver and on equality of the resolved style
         * and density. A newly created value replaces the shared one, so only the most recent is
         * kept there.
         */
        @JvmStatic
        fun resolveDensityCache(
            cached: B0.b_2?,
            direction: O1.m_2,
            style: C1.Z_2,
            density: O1.c_2,
            resolver: G1.d_2
        ): B0.b_2 {
            if (cached != null && direction === cached.a && C1.t_2.i(style, direction) == cached.b && density.density == cached.c.d && resolver === cached.d) {
                return cached
            }
            val last: B0.b_2? = B0.b_2.h
            if (last != null && direction === last.a && C1.t_2.i(style, direction) == last.b && density.density == last.c.d && resolver === last.d) {
                return last
            }
            val created = B0.b_2(direction, C1.t_2.i(style, direction), O1.d_2(density.density, density.k()), resolver)
            B0.b_2.h = created
            return created
        }
    }
}
