package app.ui3

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.core.view.WindowInsetsCompat

/** The same as [setSelectedTracked], under the name most callers use. */
fun View.setSelectedState(selected: Boolean) = setSelectedTracked(selected)

/** The same as [getActivity], under the name some callers use. */
fun View.findActivity(): Activity? = getActivity()

/** The same as [show]. */
fun View.visible() = show()

/** Hides the view without keeping its space, like [gone]. */
fun View.hide() = gone()

/** Changes only the given margins; the others keep their current values. */
fun View.updateMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
    setMarginsOrKeep(left, top, right, bottom)

/** Changes only the given paddings; the others keep their current values. */
fun View.updatePaddings(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
    setPaddingOrKeep(left, top, right, bottom)

/** Clips the image to rounded corners of the given radius in px. */
fun ImageView.setRoundedCorners(radius: Float) = setCornerRadius(radius)

/** Gives the view the input focus and opens the soft keyboard on it. */
fun View.setFocusState() {
    isFocusableInTouchMode = true
    requestFocus()
    showKeyboard()
}

/** Keeps view clear of the navigation bar with its bottom padding. */
fun applyInsetsPadding(view: View, insets: WindowInsetsCompat) = view.applyInsetsPadding(insets)

/** Keeps view clear of the navigation bar with its bottom margin. */
fun applyInsetsMargin(view: View, insets: WindowInsetsCompat) =
    view.setMarginsOrKeep(bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)

/** The same as [TimeFormats.formatMinutesSeconds], on a number of seconds. */
fun Int.formatMinutesSeconds(): String = TimeFormats.formatMinutesSeconds(this)

/** The same as [TimeFormats.formatHoursMinutesSeconds], on a number of seconds. */
fun Int.formatHoursMinutesSeconds(): String = TimeFormats.formatHoursMinutesSeconds(this)

/** The same as [TextView.setStrokeOutline], called with the view as its argument. */
fun setStrokeOutline(view: android.widget.TextView) = view.setStrokeOutline()

/** The same as [View.setCornerRadius], called with the view as its argument. */
fun setCornerRadius(view: View, radius: Float) = view.setCornerRadius(radius)

/** The view helpers above, called with the view as their first argument. */
fun show(view: View) = view.show()

fun gone(view: View) = view.gone()

fun invisible(view: View) = view.invisible()

fun enable(view: View) = view.enable()

fun fadeIn(view: View) = view.fadeIn()

fun fadeOut(view: View) = view.fadeOut()

fun hideKeyboard(view: View) = view.hideKeyboard()

fun setTextOrHide(view: android.widget.TextView, value: CharSequence?) = view.setTextOrHide(value)

fun setOnClickAction(view: View, action: (View) -> Unit) = view.setOnClickAction(action)
