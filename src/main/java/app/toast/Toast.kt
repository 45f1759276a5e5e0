/*
 * Builds the app's custom toasts and timed popups from a ToolbarBinding layout. Each show function
 * leads either to createPopup or to showToast. createPopup styles the binding, sizes the title
 * against a chosen width and hands the PopupWindow to a coroutine that shows it and later
 * dismisses it. showToast puts the same kind of styled view into a platform Toast. applyToastType
 * sets the icon or progress indicator on both paths. Fragment variants go through the host
 * activity, and the helpers that take no context use the application context.
 */
package app.toast

import app.core.BaseActivity as ActivityBase
import android.app.Activity
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.executors.ActivityUtils
import app.ui5.HookedContext
import app.ui.binding.ToolbarBinding
import app.ui3.gone
import app.ui3.setPaddingDpDefault
import app.util2.ContextUtil
import app.util2.HandlerUtil
import androidx.fragment.app.Fragment as FragmentBase
import app.util2.dpToPx
import app.util2.resString
import kotlinx.coroutines.launch
private val toastHandler = ToastHandler(ContextUtil.getApplication().mainLooper).apply {
    lastShownTime = SystemClock.elapsedRealtime()
}

/**
 * The branch is chosen by ToastType's declaration order, not by name, so reordering or inserting
 * constants changes what appears. Ordinals 1 to 3 show the icon with a fixed drawable, 4 shows the
 * progress indicator, and any other ordinal only applies the default padding to the root.
 */
fun applyToastType(binding: ToolbarBinding, toastType: ToastType) {
    with (binding) {
        // Icon or progress indicator by position of the type in ToastType
        when (toastType.ordinal) {
            1 -> {
                icon.visibility = View.VISIBLE
                icon.setImageResource(2131231389)
            }
            2 -> {
                icon.visibility = View.VISIBLE
                icon.setImageResource(2131231388)
            }
            3 -> {
                icon.visibility = View.VISIBLE
                icon.setImageResource(2131231386)
            }
            4 -> progress.visibility = View.VISIBLE
            else -> root.setPaddingDpDefault()
        }
    }
}

fun FragmentBase.createFragmentPopup(
    message: String,
    durationMillis: Long,
    withType: ToastType = ToastType.TEXT_TOAST,
    withGravity: ToastLocation = ToastLocation.CENTER,
    popupSize: ToastSize
): PopupWindow? {
    // This is null when the fragment has no activity or its activity is not an ActivityBase, and
    // then no popup is created.
    return (activity as? ActivityBase)?.createPopup(message, durationMillis, withType, withGravity, popupSize)
}

/**
 * The returned window may not be on screen yet, because showing happens inside the launched
 * coroutine. The popup dismisses itself after durationMillis, so callers need not dismiss it.
 */
fun ActivityBase.createPopup(
    message: String,
    durationMillis: Long,
    withType: ToastType,
    withGravity: ToastLocation,
    popupSize: ToastSize
): PopupWindow {
    val binding = ToolbarBinding.inflate(LayoutInflater.from(HookedContext(this)))
    val view = binding.root
    val window = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    applyToastType(binding, withType)

    with(binding.titleTv) {
        text = message
        // This is the unwrapped pixel width of the whole message in the title's paint. It decides
        // centering and, in landscape, the window width.
        val desiredWidth = this.paint.measureText(message, 0, message.length)
        val width = when (popupSize) {
            ToastSize.SMALL -> {
                val popupWidth = dpToPx(168)
                // Content width of 168dp
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    matchConstraintMaxWidth = popupWidth
                }
                popupWidth
            }
            ToastSize.LARGE -> {
                if (!ActivityUtils.isLandscape(this@createPopup)) {
                    val popupWidth = dpToPx(283)
                    // Content width of 283dp
                    updateLayoutParams<ConstraintLayout.LayoutParams> {
                        matchConstraintMaxWidth = popupWidth
                    }
                    popupWidth
                }
                else {
                    // Landscape: size against the platform's preferred dialog width
                    val device = this@createPopup.resources.getDimension(this@createPopup.resources.getIdentifier("config_prefDialogWidth", "dimen", "android"))
                    // This is the width the popup needs to show the text on one line, including
                    // the root view's left and right padding.
                    val popupPaddingWidth = view.paddingLeft + desiredWidth + view.paddingRight
                    val constraintWidth = dpToPx(400)
                    // Example: if dpToPx(400) is 800 and the dialog width is 640, text needing 900
                    // px caps the window at 800, and 700 px sets the window to 700. At 500 px it
                    // falls to the 368dp maximum. When the dialog width is 0 or at least
                    // dpToPx(400), the 368dp maximum applies directly.
                    if ((device > 0) && (constraintWidth > device)) {
                        when {
                            popupPaddingWidth > constraintWidth -> {
                                // Text wider than 400dp: cap the popup width
                                window.width = constraintWidth
                                // A result of 0 means the title is never centered in this branch,
                                // because the window width carries the size.
                                0
                            }
                            popupPaddingWidth > device -> {
                                // Text wider than the dialog width: fit the popup to the text
                                window.width = popupPaddingWidth.toInt()
                                0
                            }
                            else -> {
                                val popupWidth = dpToPx(368)
                                updateLayoutParams<ConstraintLayout.LayoutParams> {
                                    matchConstraintMaxWidth = popupWidth
                                }
                                popupWidth
                            }
                        }
                    }
                    else {
                        // Content width of 368dp
                        val popupWidth = dpToPx(368)
                        updateLayoutParams<ConstraintLayout.LayoutParams> {
                            matchConstraintMaxWidth = popupWidth
                        }
                        popupWidth
                    }
                }
            }
            else -> 0
        }
        // Center text narrower than the content width
        if (width > 0 && desiredWidth < width) setGravity(Gravity.CENTER)
        if (message.isEmpty()) gone()
    }

    with (window) {
        // With no focus and no touch handling, the popup takes no key or touch input, so the
        // screen beneath stays usable while it shows.
        isFocusable = false
        isTouchable = false
        animationStyle = 2132018027
    }

    // The coroutine runs on the activity's scope. If that scope is cancelled during the wait,
    // dismissPopup's finally block still dismisses the window.
    launch {
        dismissPopup(withGravity, window, durationMillis)
    }

    return window
}

public fun FragmentBase.showFragmentPopupRes(
    message: Int,
    durationMillis: Long = 1500,
    type: ToastType = ToastType.TEXT_TOAST,
    withGravity: ToastLocation = ToastLocation.CENTER
): PopupWindow? {
    // Resource-string popups always use the SMALL size, since this function takes no size
    // parameter.
    return createFragmentPopup(resString(message), durationMillis, type, withGravity, ToastSize.SMALL)
}

public fun FragmentBase.showFragmentPopup(
    message: String,
    durationMillis: Long = 1500,
    type: ToastType = ToastType.TEXT_TOAST,
    withGravity: ToastLocation = ToastLocation.CENTER,
    popupSize: ToastSize = ToastSize.SMALL
): PopupWindow? {
    return createFragmentPopup(message, durationMillis, type, withGravity, popupSize)
}

fun ActivityBase.showFailedPopup(
    message: String,
    durationMillis: Long = 1500,
    withType: ToastType = ToastType.TEXT_TOAST,
    withGravity: ToastLocation = ToastLocation.CENTER,
    popupSize: ToastSize = ToastSize.SMALL,
): PopupWindow {
    return createPopup(message, durationMillis, withType, withGravity, popupSize)
}

fun ActivityBase.showWarningPopup(
    message: Int,
    durationMillis: Long = 1500,
    withType: ToastType = ToastType.TEXT_TOAST,
    withGravity: ToastLocation = ToastLocation.CENTER,
    popupSize: ToastSize = ToastSize.SMALL,
) {
    // The window is dropped, but the popup still shows and dismisses itself through createPopup's
    // coroutine.
    createPopup(resString(message), durationMillis, withType, withGravity, popupSize)
}

fun ContextWrapper.showToast(
    message: CharSequence,
    duration: Int = Toast.LENGTH_SHORT,
    withType: ToastType = ToastType.TEXT_TOAST,
    withGravity: ToastLocation = ToastLocation.CENTER,
    toastSize: ToastSize = ToastSize.SMALL
): Toast {
    val context = HookedContext(this)
    val customToast = Toast(context)
    val binding = ToolbarBinding.inflate(LayoutInflater.from(context))
    with (binding) {
        applyToastType(binding, withType)
        with(binding.titleTv) {
            text = message
            // LARGE toasts cap the title at 254dp and every other size at 168dp. Unlike popups,
            // there is no landscape-specific sizing.
            val toastWidth = dpToPx(if (toastSize == ToastSize.LARGE) 254 else 168)
            updateLayoutParams<ConstraintLayout.LayoutParams> { matchConstraintMaxWidth = toastWidth }
            val desiredWidth = paint.measureText(message, 0, message.length)
            if (desiredWidth < toastWidth) setGravity(Gravity.CENTER)
        }
    }
    customToast.view = binding.root
    customToast.duration = duration
    // The TOP offsets match dismissPopup: 40dp in landscape and 120dp otherwise. Here the
    // orientation is read from the configuration rather than from ActivityUtils.
    when (withGravity) {
        ToastLocation.CENTER -> customToast.setGravity(Gravity.CENTER, 0, 0)
        ToastLocation.TOP -> customToast.setGravity(
            Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            0,
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) dpToPx(40) else dpToPx(120)
        )
    }
    // The Toast is returned so a caller can cancel it early.
    customToast.show()
    return customToast
}

@JvmOverloads
fun showAppToast(
    message: CharSequence,
    duration: Int = Toast.LENGTH_SHORT,
    withType: ToastType = ToastType.TEXT_TOAST,
    withGravity: ToastLocation = ToastLocation.CENTER,
    toastSize: ToastSize = ToastSize.SMALL
): Toast {
    return ContextUtil.getApplication().showToast(
        message = message,
        duration = duration,
        withType = withType,
        withGravity = withGravity,
        toastSize = toastSize
    )
}

/**
 * Activity toasts sit at the top and are LARGE, so their title is capped at 254dp.
 */
public fun Activity.showActivityToast(message: String) {
    showToast(
        message = message,
        duration = Toast.LENGTH_SHORT,
        withType = ToastType.TEXT_TOAST,
        withGravity = ToastLocation.TOP,
        toastSize = ToastSize.LARGE
    )
}

fun postMessage(duration: Int, msg: String) {
    // The toast is built when HandlerUtil runs the posted block, not during this call.
    HandlerUtil.post {
        showAppToast(msg, duration)
    }
}

/**
 * The same toast under the parameter names some screens use (gravity and size instead of
 * withGravity and toastSize).
 */
fun ContextWrapper.showToast(
    message: CharSequence,
    duration: Int = Toast.LENGTH_SHORT,
    gravity: ToastLocation,
    size: ToastSize = ToastSize.SMALL
): Toast {
    // The type is passed by position and the rest by name, so this call binds to the
    // withGravity/toastSize overload instead of recursing here. The type is always TEXT_TOAST.
    return showToast(message, duration, ToastType.TEXT_TOAST, withGravity = gravity, toastSize = size)
}

/**
 * A fragment's toast shows through its activity, centered and SMALL.
 */
fun FragmentBase.showToast(
    message: CharSequence,
    type: ToastType,
    duration: Int = Toast.LENGTH_SHORT
): Toast {
    // requireActivity throws IllegalStateException when the fragment is not attached to an
    // activity.
    return requireActivity().showToast(message, duration, withType = type)
}
