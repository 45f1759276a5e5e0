/*
 * Extension helpers for Android views: enabled state, visibility and fades, click and touch
 * listeners, the soft keyboard, padding and margins, window insets, and a vector angle. Recursive
 * enable and disable walk the tree through forEachView. setupEditText and setTouchAnimator install
 * touch listeners that call the top-level onClearIconTouch and onTouchAnimator. Those return
 * false, so the view's own touch and click handling still runs. The padding helpers end in
 * setPaddingOrKeep or setPaddingDp, where a null side keeps its current value.
 */
@file:JvmName("ViewExtensionsKt")

package app.ui3

import com.ixsavo.app.R
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.core.view.isInvisible
import app.core3.DebouncedClickListener
import app.core3.OnClickAdapter
import kotlin.math.acos
import kotlin.math.hypot
import app.util2.dpToPx
import app.util2.dpToPxFloat

/**
 * One AccelerateDecelerateInterpolator instance, shared by every reader of this property; it eases
 * both in and out.
 */
val decelerateInterpolator = AccelerateDecelerateInterpolator()

fun View.disable() {
    isEnabled = false
}

fun View.enable() {
    isEnabled = true
}

fun View.disableRecursively() {
    forEachView { it.disable() }
}

fun View.enableRecursively() {
    forEachView { it.enable() }
}

/**
 * The hit rect is in the parent's coordinates, so the view should be laid out first. A parent
 * holds a single touchDelegate, so expanding a second child replaces the first. With margin 10, a
 * hit rect of (0,0,40,40) becomes (-10,-10,50,50).
 */
fun View.expandHitArea(margin: Int) {
    val rect = Rect()
    getHitRect(rect)
    (parent as? View)?.touchDelegate = TouchDelegate(
        Rect(
            rect.left - margin,
            rect.top - margin,
            rect.right + margin,
            rect.bottom + margin
        ),
        this
    )
}

// Applies the block to this view and then to every descendant, depth first.
fun View.forEachView(block: (View) -> Unit) {
    block(this)
    if (this is ViewGroup) children.forEach { it.forEachView(block) }
}

fun View.hideKeyboard() {
    val inputMethod = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethod.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * The wrapper drops the action's return value, so a lambda of any result type can be passed.
 */
fun View.setDebouncedClickListener(action: (View) -> Any?) {
    val inner: (View) -> Unit = { action(it) }
    setOnClickListener(DebouncedClickListener { inner(it) })
}

inline fun ViewGroup.getLayoutInflater(): LayoutInflater = LayoutInflater.from(context)

fun TextView.setPrimaryBoldText() {
    paint.isFakeBoldText = true
}

// Shows the view only when the text that was set is not empty.
fun TextView.setTextOrHide(value: CharSequence?) {
    text = value
    visibility = if (!text.isNullOrEmpty()) View.VISIBLE else View.GONE
}

fun View.setOnClickAction(action: (View) -> Unit) {
    setOnClickListener(OnClickAdapter { action(it) })
}

inline fun View.getColorCompat(id: Int): Int = context.getColor(id)

inline fun View.getStringRes(id: Int): String = resources.getString(id)

inline fun View.getFormattedString(id: Int, vararg format: Any): String = resources.getString(id, *format)

/**
 * Loads with a null theme; the !! throws if the drawable comes back null.
 */
inline fun View.getDrawableCompat(id: Int): Drawable {
    return resources.getDrawable(id, null)!!
}

/**
 * Unwraps nested ContextWrapper base contexts until an Activity is found. It returns null when it
 * reaches a context that is neither an Activity nor a wrapper.
 */
fun View.getActivity(): Activity? {
    var ctx = context
    while (true) {
        when (ctx) {
            is Activity -> return ctx
            is ContextWrapper -> ctx = ctx.baseContext
            else -> return null
        }
    }
}

/**
 * Compound drawables get 8 dp of padding. The touch listener handles taps on the right-hand clear
 * icon.
 */
fun EditText.setupEditText(maxLength: Int) {
    val padding = dpToPx(resources, 8)
    compoundDrawablePadding = padding
    setOnTouchListener { v, event -> onClearIconTouch(this, v, event) }
    addTextChangedListener(TextWatcherAdapter(this, maxLength))
}

fun View.setTouchAnimator(animator: ValueAnimator) {
    setOnTouchListener { _, event -> onTouchAnimator(animator, event) }
}

fun View.show() {
    // Each of these visibility setters writes only when the value differs from the current one.
    if (visibility != View.VISIBLE) visibility = View.VISIBLE
}

fun View.gone() {
    if (visibility != View.GONE) visibility = View.GONE
}

fun View.invisible() {
    if (visibility != View.INVISIBLE) visibility = View.INVISIBLE
}

fun View.setCornerRadius(radius: Float) {
    // Drawing is clipped to the outline built by the provider, so children and background follow
    // the rounded shape.
    outlineProvider = OutlineRadiusProvider(radius)
    clipToOutline = true
}

fun View.setUniformScale(scale: Float) {
    scaleX = scale
    scaleY = scale
}

fun View.showKeyboard() {
    val inputMethod = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethod.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

// Only clears the selection if it was set through this function.
fun View.setSelectedTracked(selected: Boolean) {
    if (selected) {
        isSelected = true
        setTag(R.id.view_tag_optional, true)
    } else {
        // When the tag is missing or is not true, the function returns here and the view stays
        // selected. A selection set elsewhere is left alone.
        getTag(R.id.view_tag_optional)?.takeIf { it == true } ?: return
        isSelected = false
    }
}

fun View.fadeIn() {
    // Cancelling first stops a running fadeOut, and its end action never runs, so the view is not
    // hidden after this fade-in. The fade starts from the current alpha; at alpha 1 the view just
    // becomes visible.
    animate().cancel()
    animate()
        .withStartAction { isInvisible = false }
        .alpha(1f)
        .setDuration(200L)
        .start()
}

fun View.fadeOut() {
    // Only a VISIBLE view fades. The end action sets INVISIBLE, not GONE, so the view keeps its
    // layout space.
    if (visibility == View.VISIBLE) {
        animate().cancel()
        animate()
            .withEndAction { isInvisible = true }
            .alpha(0f)
            .setDuration(200L)
            .start()
    }
}

fun FrameLayout.getParentGroup(): ViewGroup? = parent as? ViewGroup

fun TextView.setDrawables(
    left: Drawable? = null,
    top: Drawable? = null,
    right: Drawable? = null,
    bottom: Drawable? = null,
) {
    setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
}

fun TextView.setDrawableResources(left: Int = 0, right: Int = 0) {
    // A resource id of 0 means no drawable on that side. Top and bottom are always cleared, since
    // setDrawables defaults them to null.
    setDrawables(
        left = left.takeIf { it != 0 }?.let { getDrawableCompat(it) },
        right = right.takeIf { it != 0 }?.let { getDrawableCompat(it) },
    )
}

fun View.setMarginsOrKeep(
    start: Int? = null,
    top: Int? = null,
    end: Int? = null,
    bottom: Int? = null
) {
    // Non-margin params are copied into new MarginLayoutParams. Assigning layoutParams back
    // applies the change. For margins (4,4,4,4), calling with top = 8 gives (4,8,4,4).
    val params = layoutParams as? ViewGroup.MarginLayoutParams
        ?: ViewGroup.MarginLayoutParams(layoutParams)
    params.marginStart = start ?: params.marginStart
    params.topMargin = top ?: params.topMargin
    params.marginEnd = end ?: params.marginEnd
    params.bottomMargin = bottom ?: params.bottomMargin
    layoutParams = params
}

fun View.setPaddingOrKeep(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    val resolvedLeft = left ?: paddingLeft
    val resolvedTop = top ?: paddingTop
    val resolvedRight = right ?: paddingRight
    val resolvedBottom = bottom ?: paddingBottom
    setPadding(resolvedLeft, resolvedTop, resolvedRight, resolvedBottom)
}

/** The same as [setPaddingOrKeep], under the name most callers use. */
fun View.setPaddingOptional(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
    setPaddingOrKeep(left, top, right, bottom)

/** The same as [setMarginsOrKeep], under the name most callers use. */
fun View.setMarginsOptional(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) =
    setMarginsOrKeep(start, top, end, bottom)

fun View.setPaddingDp(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    // Only the sides passed in are converted from dp. Null sides keep their current pixel padding
    // unchanged.
    val resolvedLeft = left?.let { dpToPx(resources, it) } ?: paddingLeft
    val resolvedTop = top?.let { dpToPx(resources, it) } ?: paddingTop
    val resolvedRight = right?.let { dpToPx(resources, it) } ?: paddingRight
    val resolvedBottom = bottom?.let { dpToPx(resources, it) } ?: paddingBottom
    setPadding(resolvedLeft, resolvedTop, resolvedRight, resolvedBottom)
}

fun View.setPaddingDpDefault(left: Int? = null, right: Int? = null) {
    // Vertical padding is fixed at 10 dp. A null left or right keeps that side's current padding.
    setPaddingDp(left, 10, right, 10)
}

fun View.applyInsetsPadding(insets: WindowInsetsCompat) {
    // Only the bottom padding changes, set to the navigation bar inset; the other sides are kept.
    setPaddingOrKeep(
        bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
    )
}

fun View.applyCutoutMargin(insets: WindowInsetsCompat) {
    // The combined type gives the union of status-bar and cutout insets, so the top is the larger
    // of the two. It is applied as top padding.
    val cutout = insets.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout())
    setPaddingOrKeep(top = cutout.top)
}

fun TextView.setStrokeOutline() {
    // FILL_AND_STROKE draws a thin stroke around each glyph, thickening the text by 0.48 dp.
    paint.apply {
        style = Paint.Style.FILL_AND_STROKE
        strokeWidth = dpToPxFloat(resources, 0.48f)
    }
}

fun View.removeFromParent() = (parent as? ViewGroup)?.removeView(this)

/**
 * Returns the angle in degrees, 0 to 180, between vectors p1→t1 and p2→t2. For (1,0) and (0,1) the
 * dot product is 0, giving 90.
 */
fun angleBetween(
    p1: PointF,
    t1: PointF,
    p2: PointF,
    t2: PointF
): Double {
    val vecA = PointF(t1.x - p1.x, t1.y - p1.y)
    val vecB = PointF(t2.x - p2.x, t2.y - p2.y)
    val lenA = hypot(vecA.x.toDouble(), vecA.y.toDouble())
    val lenB = hypot(vecB.x.toDouble(), vecB.y.toDouble())

    // A zero-length vector has no direction, so the result is 0 instead of a division by zero.
    if (lenA == 0.0 || lenB == 0.0) return 0.0

    val dot = (vecA.x * vecB.x + vecA.y * vecB.y).toDouble()
    // Rounding can push the ratio slightly outside [-1,1], and acos would then return NaN.
    val cosTheta = (dot / (lenA * lenB)).coerceIn(-1.0, 1.0)
    return Math.toDegrees(acos(cosTheta))
}

/** The press animation of [setTouchAnimator]. */
fun onTouchAnimator(animator: ValueAnimator, event: MotionEvent?): Boolean {
    when (event?.action) {
        MotionEvent.ACTION_DOWN -> {
            // The 80 ms start delay means a tap released within it is cancelled on ACTION_UP
            // before any visible change.
            animator.startDelay = 80
            animator.start()
            return false
        }

        MotionEvent.ACTION_UP -> {
            animator.cancel()
            animator.startDelay = 0
            animator.reverse()
            return false
        }

        // Unlike ACTION_UP, a cancel reverses without calling cancel() first.
        MotionEvent.ACTION_CANCEL -> {
            animator.startDelay = 0
            animator.reverse()
            return false
        }
    }
    return false
}

/** The clear icon of [setupEditText]. */
fun onClearIconTouch(editText: EditText, v: View?, event: MotionEvent?): Boolean {
    // Index 2 of compoundDrawables is the right drawable. The icon zone begins at width -
    // paddingEnd - iconWidth. For width 300, paddingEnd 16 and a 24 px icon, a release at x > 260
    // clears the text. All compound drawables are then removed.
    val drawableRight = editText.compoundDrawables[2]
    if (drawableRight != null && event!!.action == MotionEvent.ACTION_UP &&
        event.x > v!!.width - v.paddingEnd - drawableRight.intrinsicWidth
    ) {
        editText.setText("")
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }
    return false
}
