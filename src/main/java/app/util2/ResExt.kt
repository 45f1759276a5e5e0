/*
 * Looks up strings, text, colours, drawables and dimensions through the application, so callers
 * need no context of their own; the values come from the application's resources rather than from
 * any activity's.
 */
package app.util2

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/* Resource lookups from the application (ContextUtil.getApplication()). */

private val appResources: Resources
    get() = ContextUtil.getApplication().resources

fun resString(id: Int): String = ContextUtil.getApplication().getString(id)

/**
 * The args fill the string's format placeholders in order, so %1$s takes the first.
 */
fun resString(id: Int, vararg args: Any?): String = ContextUtil.getApplication().getString(id, *args)

fun resText(id: Int): CharSequence = ContextUtil.getApplication().getText(id)

fun resColor(id: Int): Int = ContextCompat.getColor(ContextUtil.getApplication(), id)

/**
 * The !! turns a null from getDrawable into a NullPointerException, so callers get a non-null
 * Drawable.
 */
fun resDrawable(id: Int): Drawable = ContextCompat.getDrawable(ContextUtil.getApplication(), id)!!

/** A dimension resource in whole pixels. */
fun resDimen(id: Int): Int = appResources.getDimensionPixelSize(id)
