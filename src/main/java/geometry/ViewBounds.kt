package geometry

import android.view.View

// The on-screen edges of a view's drawn content in its parent's coordinates, with its translation
// and its scale about the pivot applied (the session's picture view is zoomed and panned this way).

fun View.left(): Float = left + translationX + pivotX * (1f - scaleX)

fun View.top(): Float = top + translationY + pivotY * (1f - scaleY)

fun View.right(): Float = left() + width * scaleX

fun View.bottom(): Float = top() + height * scaleY
