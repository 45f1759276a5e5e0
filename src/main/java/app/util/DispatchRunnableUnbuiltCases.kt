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
 * Cases 1 and 12 of [DispatchRunnable], moved here unchanged out of its `when`: no code constructs
 * them (the app builds 7, 11 and 21). Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class DispatchRunnableUnbuiltCases(
	@JvmField val arg: Any?,
	@JvmField val extra: Any?,
	@JvmField val owner: Any?,
	@JvmField val taskType: Int
) : Runnable {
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
		}
	}
}
