package ui.material

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Selection
import android.view.GestureDetector
import android.view.View
import android.view.ViewConfiguration
import com.google.android.gms.internal.measurement.f3_2
import com.google.android.gms.internal.measurement.h3_2
import com.google.android.gms.internal.measurement.n3_2
import com.google.android.material.tabs.TabLayout
import app.recycler.ui.GestureListener
import io.sentry.I1_2
import io.sentry.clientreport.d_2
import io.sentry.clientreport.f_2
import listener.ItemClickListener

/**
 * Library-internal cases of TabLayoutHelper (play-services measurement flags, dynamite module
 * versions, appcompat menu callbacks, Sentry client reports, the material tab indicator and
 * calendar item style, okhttp protocol names, emoji2 span deletion): the served jars hold them and
 * no app code constructs these kinds. Moved here unchanged; this file stays out of the build.
 */
open class TabLayoutHelperLibraryCases(code: Int) : Y5.c_2, Sa.j, f3.b_2, f_2, m.x_2, n6.u_2 {
    val code: Int

    init {
        this.code = code
    }

    // The touch-slop / double-tap constructor (GestureListener type 1), moved here unchanged.
    constructor(context: Context, listener: ItemClickListener) : this(0) {
        ViewConfiguration.get(context).getScaledTouchSlop()
        GestureDetector(context, GestureListener(1, this))
    }

    override fun a(envelope: m4.e_2): m4.e_2 {
        return envelope
    }

    /**
     * Codes 18 to 28 and the default call f3_2.e.get() before reading their value, and code 17
     * does not. Codes 20 and the default return Int, 19 and 21 return String?, 17 returns Boolean,
     * and the rest return Long.
     */
    override fun b(): Any? {
        return when (code) {
            // Code 17 reads from n3_2, not h3_2.
            17 -> n3_2.b.b() as Boolean
            18 -> {
                f3_2.e.get()
                h3_2.b.b() as Long
            }
            19 -> {
                f3_2.e.get()
                h3_2.e.b() as String?
            }
            20 -> {
                f3_2.e.get()
                (h3_2.o0.b() as Long).toInt()
            }
            21 -> {
                f3_2.e.get()
                h3_2.u0.b() as String?
            }
            22 -> {
                f3_2.e.get()
                h3_2.T.b() as Long
            }
            23 -> {
                f3_2.e.get()
                h3_2.L.b() as Long
            }
            24 -> {
                f3_2.e.get()
                h3_2.S.b() as Long
            }
            25 -> {
                f3_2.e.get()
                h3_2.f.b() as Long
            }
            26 -> {
                f3_2.e.get()
                h3_2.E.b() as Long
            }
            27 -> {
                f3_2.e.get()
                h3_2.V.b() as Long
            }
            28 -> {
                f3_2.e.get()
                h3_2.t0.b() as Long
            }
            else -> {
                f3_2.e.get()
                (h3_2.o.b() as Long).toInt()
            }
        }
    }

    override fun c(menu: m.m_2, allMenusAreClosing: Boolean) {
    }

    override fun d(reason: d_2, category: io.sentry.m_2) {
    }

    override fun g(reason: d_2, category: io.sentry.m_2, count: Long) {
    }


    override fun h(reason: d_2, item: I1_2) {
    }

    override fun j(reason: d_2, envelope: m4.e_2) {
    }

    /**
     * versions.c is checked first, and if it is non-zero, c becomes -1 and versions.a is never
     * called. Otherwise c becomes 1 only when versions.a is non-zero.
     */
    override fun k(context: Context, id: String, versions: Y5.b_2): K6.m_2 {
        val result = K6.m_2()
        result.a = versions.c(context, id)
        if (result.a != 0) {
            result.c = -1
            return result
        }
        result.b = versions.a(context, id, true)
        if (result.b != 0) {
            result.c = 1
        }
        return result
    }

    override fun o(menu: m.m_2): Boolean {
        return false
    }

    open fun matches(sequence: CharSequence): Boolean {
        return false
    }

    /**
     * Only the horizontal edges move; top and bottom are kept from the drawable's current bounds.
     * A null view contributes an all-zero rect.
     */
    open fun updateIndicatorBounds(layout: TabLayout, view: View?, view1: View?, fraction: Float, drawable: Drawable) {
        val startBounds = computeIndicatorBounds(view, layout)
        val endBounds = computeIndicatorBounds(view1, layout)
        drawable.setBounds(
            u6.a_2.c(startBounds.left.toInt(), fraction, endBounds.left.toInt()), drawable.getBounds().top,
            u6.a_2.c(startBounds.right.toInt(), fraction, endBounds.right.toInt()), drawable.getBounds().bottom,
        )
    }

    companion object {
        @JvmField
        val FLAG_SUPPLIER_15 = TabLayoutHelper(15)

        @JvmField
        val FLAG_SUPPLIER_17 = TabLayoutHelper(17)

        @JvmField
        val FLAG_SUPPLIER_18 = TabLayoutHelper(18)

        @JvmField
        val FLAG_SUPPLIER_19 = TabLayoutHelper(19)

        @JvmField
        val FLAG_SUPPLIER_20 = TabLayoutHelper(20)

        @JvmField
        val FLAG_SUPPLIER_21 = TabLayoutHelper(21)

        @JvmField
        val FLAG_SUPPLIER_22 = TabLayoutHelper(22)

        @JvmField
        val FLAG_SUPPLIER_23 = TabLayoutHelper(23)

        @JvmField
        val FLAG_SUPPLIER_24 = TabLayoutHelper(24)

        @JvmField
        val FLAG_SUPPLIER_25 = TabLayoutHelper(25)

        @JvmField
        val FLAG_SUPPLIER_26 = TabLayoutHelper(26)

        @JvmField
        val FLAG_SUPPLIER_27 = TabLayoutHelper(27)

        @JvmField
        val FLAG_SUPPLIER_28 = TabLayoutHelper(28)

        @JvmField
        val FLAG_SUPPLIER_29 = TabLayoutHelper(29)

        /**
         * Drops HTTP_1_0 and keeps the others in input order; empty input gives an empty list.
         */
        @JvmStatic
        fun filterProtocolNames(protocols: List<Xd.u_2>): ArrayList<String> {
            val filtered: MutableList<Xd.u_2> = ArrayList()
            for (protocol in protocols) {
                if (protocol !== Xd.u_2.HTTP_1_0) {
                    filtered.add(protocol)
                }
            }
            val names = ArrayList<String>(filtered.size)
            for (protocol in filtered) {
                names.add(protocol.d)
            }
            return names
        }

        @JvmStatic
        fun encodeProtocols(protocols: List<Xd.u_2>): ByteArray {
            val result = pe.h_2()
            // Each name is written with a one-byte length prefix
            for (name in filterProtocolNames(protocols)) {
                // The length is the String's char count, so it matches the written bytes only when
                // each char is one byte; for example, names "ab" and "cde" give
                // 2,'a','b',3,'c','d','e'.
                result.I0(name.length)
                result.O0(name)
            }
            return result.a0(result.e)
        }

        @JvmStatic
        fun computeIndicatorBounds(tab: View?, tabLayout: TabLayout): RectF {
            if (tab == null) {
                return RectF()
            } else if (tabLayout.H0 || tab !is T6.j) {
                return RectF(tab.getLeft().toFloat(), tab.getTop().toFloat(), tab.getRight().toFloat(), tab.getBottom().toFloat())
            }
            var w = tab.getContentWidth()
            val h = tab.getContentHeight()
            val sideDp = K6.k_2.d(tab.getContext(), 24).toInt()
            // The width is raised to the K6.k_2.d value for 24 when the content is narrower.
            w = if (w < sideDp) sideDp else w
            val mX = (tab.getRight() + tab.getLeft()) / 2
            val mY = (tab.getBottom() + tab.getTop()) / 2
            // With integer halves, left 100, right 300 and width 61 give 170..230, losing a pixel
            // on odd sizes.
            return RectF((mX - w / 2).toFloat(), (mY - h / 2).toFloat(), (w / 2 + mX).toFloat(), (mY + h / 2).toFloat())
        }

        @JvmStatic
        fun fromStyleRes(context: Context, itemStyle: Int): TabLayoutHelper {
            // itemStyle must be non-zero; the condition itemStyle != 0 is passed to U1.a_2.k
            // before any attribute is read.
            U1.a_2.k(
                "Cannot create a CalendarItemStyle with a styleResId of 0", itemStyle != 0,
            )
            val styledAttributes: TypedArray = context.obtainStyledAttributes(itemStyle, t6.a_2.q)
            val insetLeft = styledAttributes.getDimensionPixelOffset(0, 0)
            // The attribute indexes run left 0, right 1, top 2, bottom 3, which is not the Rect
            // argument order.
            val insetTop = styledAttributes.getDimensionPixelOffset(2, 0)
            val insetRight = styledAttributes.getDimensionPixelOffset(1, 0)
            val insetBottom = styledAttributes.getDimensionPixelOffset(3, 0)
            val insets = Rect(insetLeft, insetTop, insetRight, insetBottom)
            h7.b_2.v(context, styledAttributes, 4)
            h7.b_2.v(context, styledAttributes, 9)
            h7.b_2.v(context, styledAttributes, 7)
            styledAttributes.getDimensionPixelSize(8, 0)
            Q6.m_2.a(
                context, styledAttributes.getResourceId(5, 0), styledAttributes.getResourceId(6, 0),
            ).a()
            // A TypedArray must not be read after recycle, so every read stays above this line.
            styledAttributes.recycle()
            // The result carries code 11, which takes the default branch in b and getName, and it
            // holds none of the insets read above.
            val keyCodeAdapter = TabLayoutHelper(11)
            U1.a_2.n(insets.left)
            U1.a_2.n(insets.top)
            U1.a_2.n(insets.right)
            U1.a_2.n(insets.bottom)
            return keyCodeAdapter
        }

        @JvmStatic
        fun deleteSpanRange(
            inputConnection: W2.b_2,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean,
        ): Boolean {
            // Null text or a negative length deletes nothing and returns false.
            if (editable == null || beforeLength < 0 || afterLength < 0) {
                return false
            }
            val textSelectionStart = Selection.getSelectionStart(editable)
            val textSelectionEnd = Selection.getSelectionEnd(editable)
            // Only a collapsed caret qualifies; a ranged or missing selection returns false.
            if (textSelectionStart == -1 || textSelectionEnd == -1 || textSelectionStart != textSelectionEnd) {
                return false
            }
            var start: Int
            var end: Int
            if (inCodePoints) {
                // Step back over the given number of code points; a broken surrogate pair gives -1
                start = textSelectionStart
                var remaining = Math.max(beforeLength, 0)
                val length1 = editable.length
                if (start >= 0 && length1 >= start && remaining >= 0) {
                    var waitingForHigh = false
                    while (remaining != 0) {
                        start--
                        if (start < 0) {
                            // Running past the text start clamps to 0 unless half a surrogate pair
                            // is pending; for example, caret 2 in "ab" with beforeLength 5 gives
                            // 0.
                            start = if (waitingForHigh) -1 else 0
                            break
                        }
                        val ch = editable[start]
                        if (waitingForHigh) {
                            if (!Character.isHighSurrogate(ch)) {
                                start = -1
                                break
                            }
                            remaining--
                            waitingForHigh = false
                        } else if (!Character.isSurrogate(ch)) {
                            remaining--
                        } else if (Character.isHighSurrogate(ch)) {
                            start = -1
                            break
                        } else {
                            waitingForHigh = true
                        }
                    }
                } else {
                    start = -1
                }
                // Step forward over the given number of code points; a broken surrogate pair gives -1
                end = textSelectionEnd
                var remainingAfter = Math.max(afterLength, 0)
                val length = editable.length
                if (end >= 0 && length >= end && remainingAfter >= 0) {
                    var waitingForLow = false
                    while (remainingAfter != 0) {
                        if (end >= length) {
                            end = if (waitingForLow) -1 else length
                            break
                        }
                        val ch = editable[end]
                        if (waitingForLow) {
                            if (!Character.isLowSurrogate(ch)) {
                                end = -1
                                break
                            }
                            remainingAfter--
                            end++
                            waitingForLow = false
                        } else if (!Character.isSurrogate(ch)) {
                            remainingAfter--
                            end++
                        } else if (Character.isLowSurrogate(ch)) {
                            // Walking forwards, a lone low surrogate means its high half lies
                            // before the caret.
                            end = -1
                            break
                        } else {
                            end++
                            waitingForLow = true
                        }
                    }
                } else {
                    end = -1
                }
                if (start == -1 || end == -1) {
                    return false
                }
            } else {
                // Char mode clamps instead of failing; for example, caret 3 with beforeLength 5
                // gives start 0.
                start = Math.max(textSelectionStart - beforeLength, 0)
                end = Math.min(textSelectionEnd + afterLength, editable.length)
            }
            val spans: Array<U2.x_2>? = editable.getSpans(start, end, U2.x_2::class.java)
            if (spans != null && spans.isNotEmpty()) {
                for (span in spans) {
                    val spanStart = editable.getSpanStart(span)
                    val spanEnd = editable.getSpanEnd(span)
                    // The range grows to cover every intersecting span fully, so a span is never
                    // partly deleted.
                    start = Math.min(spanStart, start)
                    end = Math.max(spanEnd, end)
                }
                // getSpanStart or getSpanEnd can return -1 for a detached span, which the clamps
                // keep inside the text.
                val deleteStart = Math.max(start, 0)
                val deleteEnd = Math.min(end, editable.length)
                inputConnection.beginBatchEdit()
                editable.delete(deleteStart, deleteEnd)
                inputConnection.endBatchEdit()
                return true
            }
            // No intersecting span means nothing is deleted, even when the range is non-empty.
            return false
        }
    }
}
