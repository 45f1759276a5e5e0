package app.support

import kotlinx.coroutines.CoroutineScope
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.PointF
import android.graphics.RectF
import android.opengl.Matrix
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.Window
import android.view.inputmethod.ExtractedText
import android.widget.ImageView
import app.util2.ContextUtil
import gesture.MouseRollerEvent
import gesture.MoveAbsoluteEvent
import gesture.MoveViewportEvent
import gesture.PressEvent
import gesture.ReleaseEvent
import json.JsonHolder
import layout.LayoutHelper
import app.stacktrace.Logger2
import plugin.Plugin as IPlugin
import plugin.PluginManager
import render.LayoutHelperImpl
import account.api.SettingsStore
import app.startup2.StartupPlugin
import java.io.BufferedReader
import java.io.IOException
import java.io.Reader
import java.io.StringWriter
import java.lang.reflect.Field
import java.util.Collections
import java.util.logging.Logger
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Library-internal helpers of [AppUtils], moved here unchanged: they are internals of the served
 * libraries (emoji2 font provider lookup, androidx.transition layout suppression, Compose foundation
 * pager, text input and semantics, Compose runtime slot-table walks, okhttp's handshake and task-runner
 * logging, Sentry replay's window lookup, Coil's view target tracker), which the served jars hold
 * themselves, and no app code calls them. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
abstract class AppUtilsLibraryCases {
    companion object {
        /**
         * Returns null when no system app provides the font or its package cannot be found. On API
         * 28 and above a different signature reader is used.
         */
        fun findEmojiFontProvider(context: Context): U2.s_2? {
            val signatureReader: S6.b_2 =
                if (Build.VERSION.SDK_INT >= 28) U2.c_2(1) else S6.b_2(1)
            val packageManager: PackageManager = context.packageManager
            U1.a_2.p(
                packageManager, "Package manager required to locate emoji font provider"
            )
            val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            // Only a provider that belongs to a system app is accepted.
            var providerInfo: ProviderInfo? = null
            for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
                val info: ProviderInfo = resolveInfo.providerInfo ?: continue
                val applicationInfo = info.applicationInfo
                if (applicationInfo != null && (applicationInfo.flags and 1) == 1) {
                    providerInfo = info
                    break
                }
            }
            val fontRequest: t2.c_2? = if (providerInfo != null) {
                try {
                    val providerAuthority: String? = providerInfo.authority
                    val requestPackage: String? = providerInfo.packageName
                    val signatures = signatureReader.e(packageManager, requestPackage)
                    val signatureBytes = ArrayList<ByteArray>()
                    for (signature in signatures) {
                        signatureBytes.add(signature.toByteArray())
                    }
                    // The provider's signatures are wrapped as a single certificate set.
                    val listSignatures = Collections.singletonList(signatureBytes)
                    t2.c_2(providerAuthority, requestPackage, "emojicompat-emoji-font", listSignatures)
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else {
                null
            }
            return if (fontRequest != null) U2.s_2(U2.r_2(context, fontRequest)) else null
        }

        /**
         * Math.round rounds half up: 1.5 becomes 2 and -1.5 becomes -1.
         */
        fun toIntRect(rect: Y0.c_2): O1.k_2 {
            return O1.k_2(
                Math.round(rect.a),
                Math.round(rect.b),
                Math.round(rect.c),
                Math.round(rect.d)
            )
        }

        /**
         * Example with every filter passing: [sep, A, sep, sep, B, sep] gives [A, sep, B].
         */
        fun collectFilteredComponents(node: r1.l_2): u0.c_2 {
            val builder = t0.a_2()
            val addFilter = H8.L_2(
                1, builder, t0.a_2::class.java, "addFilter",
                "addFilter\$foundation_release(Lkotlin/jvm/functions/Function1;)V", 0, 27
            )
            val collect = app.startup3.S_2(22, builder)
            r1.f_2.y(node, x0.c_2.a, app.startup3.S_2(23, collect, addFilter))
            val result = X.J_2()
            val items: X.J_2 = builder.a
            val content = items.a
            val size: Int = items.b
            var atStart = true
            var lastAdded: u0.b_2? = null
            val separator: u0.f_2 = u0.f_2.b
            for (index in 0 until size) {
                val item = content[index] as u0.b_2
                // Separators are dropped at the start and right after another separator;
                // other items must pass every filter.
                if (!atStart || item !== separator) {
                    // lastAdded tracks accepted items only, so in [A, sep, X, sep] with X
                    // rejected, the second sep is dropped.
                    if (item !== separator || lastAdded !== separator) {
                        var accepted = true
                        if (item !== separator) {
                            val filters: X.J_2 = builder.b
                            val filterArray = filters.a
                            val filterCount: Int = filters.b
                            for (filterIndex in 0 until filterCount) {
                                if (!((filterArray[filterIndex] as Function1<Any?, *>).invoke(item) as Boolean)) {
                                    accepted = false
                                    break
                                }
                            }
                        }
                        if (accepted) {
                            result.a(item)
                            lastAdded = item
                        }
                    }
                    // atStart is cleared by the first non-separator item, even one the filters
                    // reject.
                    atStart = false
                }
            }
            // A separator left at the end is removed, so the result never ends in one.
            val last: Any? = if (!result.g()) result.a[result.b - 1] else null
            if ((last as u0.b_2?) === separator) {
                result.j(result.b - 1)
            }
            // The list view is kept on result.c, so it is created only once per result.
            var listView: H0.b_2? = result.c
            if (listView == null) {
                listView = H0.b_2(result)
                result.c = listView
            }
            return u0.c_2(listView)
        }

        /**
         * Below API 29 the first NoSuchMethodError turns reflectionEnabled off. Every later call
         * then does nothing for the rest of the process.
         */
        fun setLayoutTransitionsEnabled(viewGroup: ViewGroup, enabled: Boolean) {
            if (Build.VERSION.SDK_INT >= 29) {
                M3.D_2.b(viewGroup, enabled)
                return
            }
            if (reflectionEnabled) {
                try {
                    M3.D_2.b(viewGroup, enabled)
                } catch (e: NoSuchMethodError) {
                    reflectionEnabled = false
                }
            }
        }

        // Pager content written against the composer directly, including its change-flag bookkeeping.
        fun PagerContent(
            modifier: androidx.compose.ui.Modifier,
            state: n0.b_2,
            itemSpacing: i0.K_2,
            itemScaleAnimator: f0.h_2,
            contentPadding: Boolean,
            itemSize: c0.t_2,
            beyondViewportPageCount: Int,
            afterContentPadding: Float,
            userScrollEnabled: n0.i,
            reverseLayout: n0.a_2,
            verticalAlignment: S0.g_2,
            flingBehavior: f0.m_2,
            pageNestedScrollConnection: app.state.ComposableLambda,
            composer: app.state.Composer,
            changed: Int,
            changed1: Int,
        ) {
            val orientation: e0.o0_2 = e0.o0_2.Horizontal
            val horizontalAlignment: S0.f_2 = app.state.Alignments.n0
            composer.X(-572816025)
            // Each argument owns a 3-bit slot in dirty or dirty1, starting at bit 1. A slot the
            // caller left at 0 is set to 4 or 2, depending on the composer check for that
            // argument. A slot the caller already filled is kept as passed.
            var dirty: Int =
                if ((changed and 6) == 0) changed or (if (composer.f(modifier)) 4 else 2) else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(state)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.f(itemSpacing)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                // Fixed values still take a slot, so every later argument keeps its bit position.
                dirty = dirty or (if (composer.g(false)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.d(1)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composer.f(itemScaleAnimator)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composer.g(contentPadding)) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composer.f(itemSize)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composer.d(beyondViewportPageCount)) 67108864 else 33554432)
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (composer.c(afterContentPadding)) 536870912 else 268435456)
            }
            var dirty1: Int =
                if ((changed1 and 6) == 0) changed1 or (if (composer.f(userScrollEnabled)) 4 else 2) else changed1
            if ((changed1 and 0x30) == 0) {
                dirty1 = dirty1 or (if (composer.h(reverseLayout)) 32 else 16)
            }
            if ((changed1 and 0x180) == 0) {
                dirty1 = dirty1 or (if (composer.h(null)) 256 else 128)
            }
            if ((changed1 and 0xc00) == 0) {
                dirty1 = dirty1 or (if (composer.f(horizontalAlignment)) 2048 else 1024)
            }
            if ((changed1 and 0x6000) == 0) {
                dirty1 = dirty1 or (if (composer.f(verticalAlignment)) 16384 else 8192)
            }
            if ((changed1 and 0x30000) == 0) {
                dirty1 = dirty1 or (if (composer.f(flingBehavior)) 131072 else 65536)
            }
            if ((changed1 and 0x180000) == 0) {
                dirty1 = dirty1 or (if (composer.h(pageNestedScrollConnection)) 1048576 else 524288)
            }
            // Bit 1 of each slot is tested: 0x12492492 (306783378) and 0x92492 (599186) have that
            // bit set in every slot. The second argument is true as soon as any slot does not read
            // 2, for example a slot holding 4.
            if (composer.N(
                    dirty and 1,
                    (dirty and 0x12492493) != 306783378 || (dirty1 and 0x92493) != 599186
                )
            ) {
                if (beyondViewportPageCount < 0) {
                    h0.a_2.a("beyondViewportPageCount should be greater than or equal to 0, you selected $beyondViewportPageCount")
                }
                // stateBits == 32 means the state slot reads 4, because 4 shifted left by 3 is 32.
                val stateBits = dirty and 0x70
                val empty: F0.a0_2 = app.state.Composer.a
                var pageCountValue: Any? = composer.K()
                if (stateBits == 32 || pageCountValue === empty) {
                    pageCountValue = n0.c_2(state, 0)
                    composer.g0(pageCountValue)
                }
                val pageCount = pageCountValue as Function0<*>
                // Shifting right by 3 moves the state slot down to bits 1-3, the position the
                // later checks expect.
                val shiftedDirty = dirty shr 3
                val stateFlags = shiftedDirty and 0xe
                val contentFlags = dirty1 shr 15
                val itemProviderFlags = stateFlags or (contentFlags and 0x70) or (dirty1 and 0x380)
                val latestContent: androidx.compose.runtime.MutableState<Any?> = app.state.Effects.u(pageNestedScrollConnection, composer)
                val latestKey: androidx.compose.runtime.MutableState<Any?> = app.state.Effects.u(null, composer)
                val itemProviderChanged =
                    ((((itemProviderFlags and 0xe) xor 6) > 4 && composer.f(state)) || (itemProviderFlags and 6) == 4) or
                        composer.f(latestContent) or composer.f(latestKey) or composer.f(pageCount)
                var itemProviderValue: Any? = composer.K()
                // The value stored earlier is reused until one of its inputs changes, or when the
                // slot is still empty.
                if (itemProviderChanged || itemProviderValue === empty) {
                    val stateClass = androidx.compose.runtime.State<Any?>::class.java
                    val policy: F0.a0_2 = F0.a0_2.v
                    val intervalState: F0.H_2 =
                        app.state.Effects.n(policy, Ac.t_2(latestContent, latestKey, pageCount, 29))
                    val providerState: F0.H_2 = app.state.Effects.n(policy, U8.z(27, intervalState, state))
                    itemProviderValue =
                        Ed.j(0, 3, stateClass, providerState, "value", "getValue()Ljava/lang/Object;")
                    composer.g0(itemProviderValue)
                }
                val itemProvider = itemProviderValue as hd.x_2
                var scopeValue: Any? = composer.K()
                if (scopeValue === empty) {
                    scopeValue = app.state.Effects.l(EmptyCoroutineContext, composer)
                    composer.g0(scopeValue)
                }
                val coroutineScope = scopeValue as CoroutineScope
                var measurePageCountValue: Any? = composer.K()
                if (stateBits == 32 || measurePageCountValue === empty) {
                    measurePageCountValue = n0.c_2(state, 1)
                    composer.g0(measurePageCountValue)
                }
                val measurePageCount = measurePageCountValue as Function0<*>
                val dirtyShr9 = dirty shr 9
                val dirty1Shl15 = dirty1 shl 15
                // measureFlags gathers the slots of every measure input into one word, so each
                // input can be tested by mask. flingBehavior sits outside this word and is tested
                // through contentFlags.
                val measureFlags = (dirty and 0xfff0) or (dirtyShr9 and 0x70000) or (dirtyShr9 and 0x380000) or
                    ((dirty1 shl 21) and 0x1c00000) or (dirty1Shl15 and 0xe000000) or (dirty1Shl15 and 0x70000000)
                val stateChangedForMeasure =
                    (((measureFlags and 0x70) xor 0x30) > 32 && composer.f(state)) || (measureFlags and 0x30) == 32
                val measureInputsChanged =
                    ((((measureFlags and 0x380) xor 0x180) > 256 && composer.f(itemSpacing)) || (measureFlags and 0x180) == 256) or
                        stateChangedForMeasure or
                        ((((measureFlags and 0x1c00) xor 0xc00) > 2048 && composer.g(false)) || (measureFlags and 0xc00) == 2048) or
                        ((((measureFlags and 0xe000) xor 0x6000) > 16384 && composer.d(1)) || (measureFlags and 0x6000) == 16384) or
                        ((((measureFlags and 0xe000000) xor 0x6000000) > 67108864 && composer.f(horizontalAlignment)) || (measureFlags and 0x6000000) == 67108864) or
                        ((((measureFlags and 0x70000000) xor 0x30000000) > 536870912 && composer.f(verticalAlignment)) || (measureFlags and 0x30000000) == 536870912) or
                        ((((measureFlags and 0x380000) xor 0x180000) > 1048576 && composer.c(afterContentPadding)) || (measureFlags and 0x180000) == 1048576) or
                        ((((measureFlags and 0x1c00000) xor 0xc00000) > 8388608 && composer.f(userScrollEnabled)) || (measureFlags and 0xc00000) == 8388608) or
                        ((((contentFlags and 0xe) xor 6) > 4 && composer.f(flingBehavior)) || (contentFlags and 6) == 4) or
                        composer.f(measurePageCount)
                val measurePolicyChanged =
                    ((((measureFlags and 0x70000) xor 0x30000) > 131072 && composer.d(beyondViewportPageCount)) || (measureFlags and 0x30000) == 131072) or
                        measureInputsChanged or composer.f(coroutineScope)
                var measurePolicyValue: Any? = composer.K()
                if (measurePolicyChanged || measurePolicyValue === empty) {
                    measurePolicyValue = n0.t_2(
                        state,
                        itemSpacing,
                        afterContentPadding,
                        userScrollEnabled,
                        itemProvider,
                        measurePageCount,
                        verticalAlignment,
                        beyondViewportPageCount,
                        flingBehavior,
                        coroutineScope
                    )
                    composer.g0(measurePolicyValue)
                }
                val measurePolicy = measurePolicyValue as app.startup3.L_2
                val semanticsStateChanged =
                    ((stateFlags xor 6) > 4 && composer.f(state)) || (shiftedDirty and 6) == 4
                val semanticsChanged = composer.g(false) or semanticsStateChanged
                var semanticsValue: Any? = composer.K()
                if (semanticsChanged || semanticsValue === empty) {
                    semanticsValue = n0.g_2(state, false)
                    composer.g0(semanticsValue)
                }
                val semanticState = semanticsValue as m0.a0_2
                val pagerFlingChanged = ((dirty and 0x70000) == 131072) or (stateBits == 32)
                var pagerFlingValue: Any? = composer.K()
                if (pagerFlingChanged || pagerFlingValue === empty) {
                    pagerFlingValue = app.ui.dispatch3.J_2(itemScaleAnimator, state)
                    composer.g0(pagerFlingValue)
                }
                val pagerFling = pagerFlingValue as app.ui.dispatch3.J_2
                val bringIntoView = composer.j(e0.f_2.a) as e0.c_2
                val stateChangedForSpec = stateBits == 32
                val scrollSpecChanged = composer.f(bringIntoView) or stateChangedForSpec
                var scrollSpecValue: Any? = composer.K()
                if (scrollSpecChanged || scrollSpecValue === empty) {
                    scrollSpecValue = n0.k_2(state, bringIntoView)
                    composer.g0(scrollSpecValue)
                }
                val scrollSpec = scrollSpecValue as n0.k_2
                val emptyModifier: S0.n_2 = app.state.ModifierBase.b
                val beyondBoundsModifier: androidx.compose.ui.Modifier
                // The beyond-bounds state is only built when contentPadding is true. Otherwise the
                // empty modifier stands in for it.
                if (contentPadding) {
                    composer.V(-853761213)
                    val beyondFlags = stateFlags or ((dirty shr 21) and 0x70)
                    val beyondChanged =
                        ((((beyondFlags and 0xe) xor 6) > 4 && composer.f(state)) || (beyondFlags and 6) == 4) or
                            ((((beyondFlags and 0x70) xor 0x30) > 32 && composer.d(beyondViewportPageCount)) || (beyondFlags and 0x30) == 32)
                    var beyondStateValue: Any? = composer.K()
                    if (beyondChanged || beyondStateValue === empty) {
                        beyondStateValue = n0.j(state, beyondViewportPageCount)
                        composer.g0(beyondStateValue)
                    }
                    beyondBoundsModifier = androidx.compose.foundation.lazy.layout.a_2.a(
                        beyondStateValue as n0.j,
                        state.v,
                        orientation
                    )
                    composer.p(false)
                } else {
                    composer.V(-853331429)
                    composer.p(false)
                    beyondBoundsModifier = emptyModifier
                }
                val semanticsModifier: androidx.compose.ui.Modifier = androidx.compose.foundation.lazy.layout.a_2.b(
                    modifier.f(state.y).f(state.w),
                    itemProvider,
                    semanticState,
                    orientation,
                    contentPadding
                )
                app.startup3.F_2.a(
                    itemProvider,
                    androidx.compose.ui.input.nestedscroll.a_2.a(
                        androidx.compose.foundation.a_2.i(
                            (if (contentPadding) {
                                semanticsModifier.f(z1.j.a(emptyModifier, n0.n_2(false, state, coroutineScope)))
                            } else {
                                semanticsModifier.f(emptyModifier)
                            }).f(beyondBoundsModifier),
                            state,
                            orientation,
                            contentPadding,
                            pagerFling,
                            state.r,
                            false,
                            itemSize,
                            scrollSpec
                        ).f(l1.B_2.a(emptyModifier, state, C0.N_2(5, state))),
                        reverseLayout,
                        null
                    ),
                    state.u,
                    measurePolicy,
                    composer,
                    0
                )
            } else {
                composer.Q()
            }
            val scope: app.state.RestartScope? = composer.r()
            // The same arguments are captured here so the body can be run again with them.
            if (scope != null) {
                scope.d = n0.d_2(
                    modifier,
                    state,
                    itemSpacing,
                    itemScaleAnimator,
                    contentPadding,
                    itemSize,
                    beyondViewportPageCount,
                    afterContentPadding,
                    userScrollEnabled,
                    reverseLayout,
                    verticalAlignment,
                    flingBehavior,
                    pageNestedScrollConnection,
                    changed,
                    changed1
                )
            }
        }

        fun collectNodeIndices(
            nodeTree: F0.T0_2,
            rootParentRef: Int?,
            node: Int,
            visibleEnd: Int?,
        ): List<*> {
            var data: Any? = rootParentRef
            // Returns an empty list when nodeTree.w is set or nodeTree.p() is 0.
            if (!nodeTree.w && nodeTree.p() != 0) {
                val collector: Fe.c_2 = R0.i(nodeTree)
                var parent: Int
                if (visibleEnd != null) {
                    parent = visibleEnd
                } else {
                    parent = nodeTree.v
                    if (parent < 0) {
                        parent = nodeTree.D(nodeTree.b, node)
                    }
                }
                // Without a root reference, the first node is paired with startNode plus the size
                // of its span entry, or 0 when there is none.
                if (rootParentRef == null) {
                    val startNode: Int = nodeTree.i - nodeTree.M(nodeTree.b, nodeTree.r(node))
                    val spans: X.l_2? = nodeTree.s
                    val spanEntry: X.J_2? = if (spans != null) spans.b(node) as X.J_2? else null
                    val prefixSize: Int = spanEntry?.b ?: 0
                    data = startNode + prefixSize
                }
                var currentNode: Int = node
                // Walks from node toward the root. Each node is recorded with data from the step
                // before, and a negative parent ends the walk.
                while (currentNode >= 0) {
                    collector.y(nodeTree.N(currentNode), data)
                    data = nodeTree.b(currentNode)
                    if (parent >= 0) {
                        val nextParent: Int = nodeTree.D(nodeTree.b, parent)
                        currentNode = parent
                        parent = nextParent
                    } else {
                        currentNode = parent
                    }
                }
                return collector.e as java.util.ArrayList<*>
            }
            return emptyList<Any?>()
        }

        fun collectPathNodes(
            tree: F0.P0_2,
            startIndex: Int,
            originNodeIndex: Int?,
        ): java.util.ArrayList<*> {
            var data: Any? = originNodeIndex
            var current: Int = startIndex
            val builder: Fe.c_2 = R0.i(tree)
            var parent: Int = tree.q(current)
            var anchor: F0.a_2 = tree.a(current)
            while (current >= 0) {
                // The start node is paired with originNodeIndex, and each later node with the
                // anchor of the node visited before it.
                builder.y(tree.a.h(current), data)
                if (parent >= 0) {
                    val nextAnchor: F0.a_2 = tree.a(parent)
                    val nextParent: Int = tree.q(parent)
                    val previousAnchor: F0.a_2 = anchor
                    anchor = nextAnchor
                    current = parent
                    parent = nextParent
                    data = previousAnchor
                    continue
                }
                current = parent
                data = anchor
            }
            return builder.e as java.util.ArrayList<*>
        }

        fun logFormatted(
            logger: Logger,
            task: ae.a_2,
            queue: ae.c_2,
            message: String,
        ) {
            // The message is left-aligned and padded to 22 characters, so the task names line up.
            val formatted = String.format("%-22s", *arrayOf<Any>(message))
            logger.fine("${queue.b} $formatted: ${task.a}")
        }

        /**
         * The whole text is reported, and partialStartOffset -1 marks it as a full replacement.
         * Flags is 1 (FLAG_SINGLE_LINE) only when the text has no newline.
         */
        fun toExtractedText(text: H1.t_2): ExtractedText {
            val extractedText = ExtractedText()
            val textContent: String = text.a.e
            extractedText.text = textContent
            extractedText.startOffset = 0
            extractedText.partialEndOffset = textContent.length
            extractedText.partialStartOffset = -1
            val selection: Long = text.b
            extractedText.selectionStart = C1.Y_2.f(selection)
            extractedText.selectionEnd = C1.Y_2.e(selection)
            extractedText.flags = if (!text.a.e.contains('\n')) 1 else 0
            return extractedText
        }

        @Throws(IOException::class)
        fun toHandshake(session: SSLSession): Xd.n_2 {
            // Null cipher suites and protocol NONE are rejected before parsing. A missing value
            // throws IllegalStateException instead of IOException.
            val cipherSuiteString: String =
                session.cipherSuite ?: throw IllegalStateException("cipherSuite == null")
            if ("TLS_NULL_WITH_NULL_NULL" == cipherSuiteString || "SSL_NULL_WITH_NULL_NULL" == cipherSuiteString) {
                throw IOException("cipherSuite == $cipherSuiteString")
            }
            val cipherSuite: Xd.h_2 = Xd.h_2.b.b(cipherSuiteString)
            val tlsVersionString: String =
                session.protocol ?: throw IllegalStateException("tlsVersion == null")
            if ("NONE" == tlsVersionString) {
                throw IOException("tlsVersion == NONE")
            }
            val tlsVersion: Xd.F_2 = Xd.l_2.c(tlsVersionString)
            // An unverified peer yields an empty certificate list rather than an exception.
            val peerCertificates: List<*> = try {
                Yd.e_2.l(session.peerCertificates)
            } catch (e: SSLPeerUnverifiedException) {
                emptyList<Any?>()
            }
            return Xd.n_2(
                tlsVersion,
                cipherSuite,
                Yd.e_2.l(session.localCertificates),
                Xd.m_2(0, peerCertificates)
            )
        }

        fun findNodeIndex(
            nodeTree: F0.P0_2,
            key: F0.v_2,
            startIndex: Int,
            endIndex: Int,
        ): Int? {
            var i: Int = startIndex
            while (i < endIndex) {
                val groups: IntArray = nodeTree.b
                val groupEnd: Int = groups[i * 5 + 3] + i
                // Groups take 5 ints each, and entry 3 holds a group's size, so groupEnd is the
                // index just after its last descendant.
                if (nodeTree.j(i) && nodeTree.i(i) == 206 && nodeTree.p(groups, i) == F0.t_2.e) {
                    val slotValue = nodeTree.h(i, 0)
                    var capturedLambda: F0.p_2? = null
                    if (slotValue is F0.p_2) {
                        capturedLambda = slotValue
                    }
                    if (capturedLambda != null && capturedLambda.d == key) {
                        return i
                    }
                }
                // Only groups that pass nodeTree.d are searched inside. This is a depth-first
                // search that returns the first matching index.
                if (nodeTree.d(i)) {
                    val found = findNodeIndex(nodeTree, key, i + 1, groupEnd)
                    if (found != null) return found
                }
                // Jumping to groupEnd skips the whole subtree, matched or not.
                i = groupEnd
            }
            return null
        }

        /**
         * Returns null when the decor view class or its window field is unavailable, or the root
         * view is not a decor view.
         */
        fun findWindow(view: View): Window? {
            val rootView: View = view.rootView
            val decorViewClass: Class<*>? =
                (io.sentry.android.replay.z.a as Sc.m_2).value as Class<*>?
            if (decorViewClass != null && decorViewClass.isInstance(rootView)) {
                val mWindowField: Field? = (io.sentry.android.replay.z.b as Sc.m_2).value as Field?
                if (mWindowField != null) {
                    val windowValue: Any? = mWindowField.get(rootView)
                    return windowValue as Window
                }
            }
            return null
        }

        /**
         * Double-checked on the view's monitor, so only one tracker and one attach listener are
         * ever added per view.
         */
        fun getOrCreateTracker(view: ImageView): G4.v_2 {
            val viewTag: G4.v_2? = view.getTag(2131362122) as? G4.v_2
            if (viewTag == null) {
                // The tag is read again inside the lock, because another thread may have set it in
                // the meantime.
                synchronized(view) {
                    var viewTagInSync: G4.v_2? = view.getTag(2131362122) as? G4.v_2
                    if (viewTagInSync == null) {
                        viewTagInSync = G4.v_2()
                        view.addOnAttachStateChangeListener(viewTagInSync)
                        view.setTag(2131362122, viewTagInSync)
                    }
                    return viewTagInSync
                }
            }
            return viewTag
        }

        var reflectionEnabled: Boolean = true

    }
}
