/*
 * Shows an anchored, toast-like popup whose content is a CloseableLayout holding a close icon and
 * a message view. The init block builds and binds that layout and points its dismiss and action
 * hooks back to this popup. When the anchor's activity is a ComponentActivity, it also observes
 * that activity's lifecycle. Display goes through the shared ToastQueue: showToast hides the
 * previous top toast's content and moves this one to the end of the list, and dismiss shows the
 * new top again if this one was on top. setMessage and setCloseVisible change the content size, so
 * both call updatePosition to re-measure the popup while it is shown.
 */
package app.toolbar

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.activity.ComponentActivity as AppActivity
import app.drawable.DrawableFactory
import androidx.lifecycle.LifecycleOwner as ComponentHost
import app.lifecycle.LifecycleCallbacks
import app.screen.ToastCallback
import app.span.ActionClickSpan
import app.text.appendText
import app.theme.ThemeContexts
import rows.DelayRowBinding
import app.ui.lambda.UiLambdaDispatcher
import app.ui3.findActivity
import app.ui3.setDebouncedClickListener
import app.ui3.setPaddingOptional
import androidx.viewbinding.ViewBindings
import app.util2.dpToPx
import app.util2.resColor
class ToastPopup(@get:JvmName("anchorView") val anchor: View) : PopupWindow() {

    var onAction: (() -> Unit)? = null

    var onDismiss: (() -> Unit)? = null

    /**
     * Root view shown in the popup; ToastQueue reads it to measure the toast and to hide or reveal
     * it.
     */
    val content: CloseableLayout

    init {
        val themedContext = ThemeContexts.wrap(anchor.context)
        val layout = CloseableLayout(themedContext, null, 0)
        val backgroundColor = resColor(2131099879)
        layout.background = DrawableFactory.roundedRect(backgroundColor, dpToPx(10))
        layout.setPaddingOptional(16, 10, 16, 10)

        // With a non-null root, View.inflate attaches the inflated views to layout and returns
        // layout, so the lookups below search its children.
        val view = View.inflate(themedContext, 2131558696, layout)
        // Id reported when a required child view is missing from the inflated layout
        var missingId = 2131362103
        val closeIv = ViewBindings.findChildViewById<View>(view, 2131362103) as AppCompatImageView?
        var textView: AppCompatTextView? = null
        // The text view is looked up only once the close icon exists, and missingId moves to its
        // id, so the exception names the first view that was not found.
        if (closeIv != null) {
            missingId = 2131363127
            textView = ViewBindings.findChildViewById<View>(view, 2131363127) as AppCompatTextView?
        }
        if (closeIv == null || textView == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // The binding is kept on the layout, where setMessage later reads the message view from
        // it.
        layout.binding = DelayRowBinding(view, closeIv, textView, 11)

        layout.elevation = 2f

        closeIv.setDebouncedClickListener(
            UiLambdaDispatcher(
                28,
                layout
            )
        )
        // content must be set before the hooks below, which hand this popup to the layout's
        // onDismiss and onClickAction through ToastCallback.
        content = layout

        content.onDismiss = ToastCallback(this, 1)
        content.onClickAction = ToastCallback(this, 2)
        // Focus and outside touches stay off, so the popup does not take input focus from the
        // screen behind it.
        isFocusable = false
        isOutsideTouchable = false

        // An observer is registered only when the anchor's activity is a ComponentActivity; for
        // any other activity none is added.
        var host: ComponentHost? = null
        val activity = anchor.findActivity()
        if (activity is AppActivity) {
            host = activity
        }
        if (host != null) {
            val observer = LifecycleCallbacks(2, this)
            host.lifecycle.addObserver(observer)
        }
    }

    /**
     * Re-measures after the change because showing or hiding the close icon changes the content
     * size.
     */
    fun setCloseVisible(visible: Boolean) {
        content.setCloseIconVisible(visible)
        updatePosition()
    }

    fun setMessage(text: String, actionText: String) {
        val layout = content
        val binding = layout.binding
        if (binding != null) {
            val builder = SpannableStringBuilder()
            val resources = layout.resources
            val color = resources.getColor(2131100830, null)
            val actionColor = layout.resources.getColor(2131099764, null)
            val span = ForegroundColorSpan(color)
            // The builder is still empty here, so length is 0 and the message colour span starts
            // at the first character.
            val length = builder.length
            builder.appendText(text)
            builder.setSpan(span, length, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // Example: text "Saved" with actionText "Undo" gives the message colour on 0..5, a
            // space at 5, and both the action colour and ActionClickSpan on 6..10. An empty
            // actionText adds no space and no click target.
            if (actionText.length > 0) {
                builder.appendText(" ")
                val clickSpan = ActionClickSpan(layout)
                val clickStart = builder.length
                val actionSpan = ForegroundColorSpan(actionColor)
                val actionStart = builder.length
                builder.appendText(actionText)
                builder.setSpan(actionSpan, actionStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(clickSpan, clickStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // hintView is the message view and must be an AppCompatTextView, or the cast throws.
            val messageView: TextView = binding.hintView as AppCompatTextView
            messageView.text = builder
            // LinkMovementMethod lets the click span receive taps, and the transparent highlight
            // keeps a pressed span from being tinted.
            messageView.movementMethod = LinkMovementMethod.getInstance()
            messageView.highlightColor = Color.TRANSPARENT
        }
        // Runs even when binding is null; in that case only the popup's size and position are
        // refreshed.
        updatePosition()
    }

    /**
     * Only the top toast's content is visible: the previous top keeps its place in the queue but
     * loses its content view's visibility.
     */
    fun showToast() {
        ToastQueue.toasts.lastOrNull()?.let { last ->
            if (ToastQueue.visibleToasts.contains(last)) {
                // GONE hides the content but leaves that popup window showing, so ToastQueue.show
                // can make it visible again when this toast is dismissed.
                last.content.visibility = View.GONE
            }
        }

        // Removing first keeps at most one entry per popup and moves a toast that is already
        // queued to the top.
        if (ToastQueue.toasts.contains(this)) {
            ToastQueue.toasts.remove(this)
        }
        ToastQueue.toasts.add(this)
        ToastQueue.show(this)
    }

    /**
     * Has no effect until the popup is showing. Width is capped at the screen width minus
     * dpToPx(32). Example: content measured at 300 by 80 px gives offsets -150 and -40, the same
     * rule ToastQueue.show uses, so the placement stays consistent after a size change.
     */
    fun updatePosition() {
        if (isShowing) {
            content.apply {
                measure(
                    View.MeasureSpec.makeMeasureSpec(
                        context.resources.displayMetrics.widthPixels - dpToPx(32),
                        View.MeasureSpec.AT_MOST
                    ),
                    View.MeasureSpec.UNSPECIFIED
                )
                val w = measuredWidth
                val h = measuredHeight
                val xOff = -w / 2
                val yOff = -h / 2
                update(anchor, xOff, yOff, w, h)
            }
        }
    }

    /**
     * wasLast must be read before the removals, because only dismissing the top toast brings the
     * next one back. Example: with [A, B] and B dismissed, A is shown again; dismissing A instead
     * leaves B as it is.
     */
    override fun dismiss() {
        super.dismiss()
        val wasLast =
            ToastQueue.toasts.isNotEmpty() &&
                    ToastQueue.toasts.last() == this
        ToastQueue.toasts.remove(this)
        ToastQueue.visibleToasts.remove(this)

        if (wasLast && ToastQueue.toasts.isNotEmpty()) {
            ToastQueue.show(ToastQueue.toasts.last())
        }
    }
}
