/*
 * Runs one UI task picked by taskType: 7 applies a tab's KeyboardState tag to a resumed
 * ScreenKeyboardFragment whose layout is visible, 11 jumps a ViewPager2 without animation to the
 * plan tab whose source is owner, and 21 clicks an attached view and then sets its background. Any
 * other value throws IllegalArgumentException, and each branch casts arg, extra and owner to its
 * own types.
 */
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
import com.google.android.material.tabs.TabLayout
import app.model.KeyboardState
import app.remote.entity.PlanSource



import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean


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

	override fun run() {
		when (taskType) {
			7 -> {
				val fragment = arg as ScreenKeyboardFragment
				if (fragment.isResumed) {
					val layout: View = extra as ConstraintLayout
					if (layout.visibility == View.VISIBLE) {
						val state = (owner as TabLayout.Tab).tag
						if (state != null) {
							fragment.setKeyboardMode(state as KeyboardState)
						}
					}
				}
			}
			11 -> {
				var index = -1
				var position = 0
				for (plan in (extra as PelraRixFragment).planTabs) {
					// Sources are compared by identity, and with no match index stays -1.
					if (plan.source === owner as PlanSource?) {
						index = position
						break
					}
					position++
				}
				(arg as ViewPager2).setCurrentItem(index, false)
			}
			21 -> {
				val view = arg as View
				if (view.isAttachedToWindow) {
					(extra as View.OnClickListener).onClick(view)
				}
				// Done whether or not the view is attached; a null owner removes the background.
				view.background = owner as Drawable?
			}
			else -> throw IllegalArgumentException("Unknown kind: " + taskType)
		}
	}
}
