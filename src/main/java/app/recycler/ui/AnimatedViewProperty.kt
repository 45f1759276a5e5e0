/*
 * Reads and writes one of several view attributes for animation, with type picking the attribute
 * in both get and set. Type 0 and any value above 7 drive a switch thumb position, types 1 to 5
 * turn PointF values into bounds, type 6 goes through E_2.a, and type 7 is the clip bounds.
 */
package app.recycler.ui

import android.graphics.PointF
import android.graphics.Rect
import android.util.Property
import android.view.View

import androidx.appcompat.widget.SwitchCompat

import com.ixsavo.widget.view.GVSwitch

import M3.E_2

/**
 * The obj passed in must be the class that the chosen type casts to, otherwise get and set throw
 * ClassCastException.
 */
class AnimatedViewProperty(valueType: Class<*>, name: String, val type: Int) : Property<Any, Any?>(valueType as Class<Any?>, name) {
    override fun get(obj: Any): Any? {
        when(type) {
            0 -> {
                return (obj as GVSwitch).thumbPosition
            }
            // bounds properties are only written
            1, 2, 3, 4, 5 -> {
                return null
            }
            6 -> {
                return E_2.a.j(obj as View)
            }
            7 -> {
                return (obj as View).getClipBounds()
            }
            else -> return (obj as SwitchCompat).C0
        }
    }
    override fun set(obj: Any, value: Any?) {
        when(type) {
            0 -> {
                GVSwitch.applyThumbPosition(obj as GVSwitch, (value as kotlin.Number).toFloat())
            }
            1 -> {
                val other = obj as M3.d_2
                val pointF: PointF = value as PointF
                other.a = Math.round(pointF.x)
                other.b = Math.round(pointF.y)
                // Corner writes are counted separately, f here and g in type 2. The five values go
                // to E_2.a only when the counts match, for example after one write of each, and
                // both counts then restart at 0.
                other.f++
                if (other.f == other.g) {
                    E_2.a(other.e, other.a, other.b, other.c, other.d)
                    other.f = 0
                    other.g = 0
                }
            }
            2 -> {
                val other2 = obj as M3.d_2
                val pointF2: PointF = value as PointF
                other2.c = Math.round(pointF2.x)
                other2.d = Math.round(pointF2.y)
                // Whichever of the two corners is written second finds the counts equal and
                // triggers the call.
                other2.g++
                if (other2.f == other2.g) {
                    E_2.a(other2.e, other2.a, other2.b, other2.c, other2.d)
                    other2.f = 0
                    other2.g = 0
                }
            }
            3 -> {
                val view = obj as View
                val pointF3: PointF = value as PointF
                E_2.a(view, view.left, view.top, Math.round(pointF3.x), Math.round(pointF3.y))
            }
            4 -> {
                val view2 = obj as View
                val pointF4: PointF = value as PointF
                E_2.a(view2, Math.round(pointF4.x), Math.round(pointF4.y), view2.right, view2.bottom)
            }
            5 -> {
                val view3 = obj as View
                val pointF5: PointF = value as PointF
                val round: Int = Math.round(pointF5.x)
                val round2: Int = Math.round(pointF5.y)
                // Moves the view without resizing it: width 100, height 40 and point (10.4, 20.6)
                // give bounds 10, 21, 110, 61.
                E_2.a(view3, round, round2, view3.width + round, view3.height + round2)
            }
            6 -> {
                E_2.a.v(obj as View, value as Float)
            }
            7 -> {
                (obj as View).clipBounds = value as Rect?
            }
            else -> (obj as SwitchCompat).setThumbPosition(value as Float)
        }
    }
}
