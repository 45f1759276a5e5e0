package app.util

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.ixsavo.app.ui.dialog.DuplicatedFileDialog
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment
import com.ixsavo.virtual_key.ui.fragment.PelraRixFragment



import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.collections.CollectionsKt

/**
 * Runs one of several small tasks; [taskType] selects which one and how
 * [arg], [extra] and [owner] are read.
 */
class DispatchRunnable(
	@JvmField val arg: Any?,
	@JvmField val extra: Any?,
	@JvmField val owner: Any?,
	@JvmField val taskType: Int
) : Runnable {

	/**
	 * Fixes taskType to 5. The processor completes the request through the completer.
	 */
	constructor(processor: M.e_2, request: B.v_2, completer: T1.i) : this(processor, request, completer, 5) {
		val map = Collections.EMPTY_MAP
	}

	/**
	 * Fixes taskType to 3, the same flow as 5 with an L.c_2 processor.
	 */
	constructor(processor: L.c_2, request: B.v_2, completer: T1.i) : this(processor, request, completer, 3) {
		val map = Collections.EMPTY_MAP
	}

	/**
	 * Fixes taskType to 18, so the completer receives the function's result unless the flag is
	 * already set.
	 */
	constructor(cancelled: AtomicBoolean, completer: T1.i, function: Function0<*>) :
		this(cancelled, completer, function as hd.r_2, 18)

	/**
	 * Each case casts arg, extra and owner to its own types, so a taskType paired with other
	 * argument types throws ClassCastException.
	 */
	override fun run() {
		when (taskType) {
			1 -> {
				val fileName = (arg as c9.m0_2).c
				val textView = extra as TextView
				val paint = textView.paint
				// The budget is twice the view width minus 10, floored at 0. For example, width
				// 100 gives 190 and width 0 gives 0. Middle truncation keeps both ends of the file
				// name.
				val availableWidth = textView.width * 2.0f - 10.0f
				val ellipsized = TextUtils.ellipsize(
					fileName,
					paint,
					if (availableWidth < 0.0f) 0.0f else availableWidth,
					TextUtils.TruncateAt.MIDDLE
				)
				textView.text = (owner as DuplicatedFileDialog).A(2131952642, ellipsized)
			}
			// Exactly one of the two runnables runs, chosen by the flag.
			7 -> {
				val fragment = arg as ScreenKeyboardFragment
				// The state is applied only when d is at least 7, the layout is visible and the
				// state is non-null.
				if (fragment.d >= 7) {
					val layout: View = extra as ConstraintLayout
					if (layout.visibility == View.VISIBLE) {
						val state = (owner as T6.h_2).a
						if (state != null) {
							fragment.y0(state)
						}
					}
				}
			}
			11 -> {
				var index = -1
				var position = 0
				for (plan in (extra as PelraRixFragment).j1 as List<bc.n0_2>) {
					// Plans match by reference. With no match, index stays -1.
					if (plan.b === owner as Fb.k_2?) {
						index = position
						break
					}
					position++
				}
				(arg as ViewPager2).setCurrentItem(index, false)
			}
			12 -> {
				var index = -1
				var position = 0
				for (item in CollectionsKt.b0((arg as Zb.a_2).X) as List<app.pelrarix.model.D_2>) {
					if (item.a.id == extra as String?) {
						index = position
						break
					}
					position++
				}
				// The list scrolls only when an item with that id exists.
				val foundIndex: Int? = if (index >= 0) index else null
				if (foundIndex != null) {
					(owner as RecyclerView).layoutManager?.scrollToPosition(foundIndex)
				}
			}
			21 -> {
				val view = arg as View
				// The click fires only while attached, but the background is restored in both
				// cases.
				if (view.isAttachedToWindow) {
					(extra as i9.m_2).onClick(view)
				}
				view.background = owner as Drawable?
			}
			else -> throw IllegalArgumentException("Unknown kind: " + taskType)
		}
	}
}
