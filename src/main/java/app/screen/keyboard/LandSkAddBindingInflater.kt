/*
 * Builds a FragmentLandSkAddBinding by inflating a layout and then finding each required child by
 * id in a fixed order. The checks are nested, so the first missing view stops the chain. Seven of
 * the nine found views, plus the root, go into the binding, and any miss ends in an exception
 * naming the id that failed.
 */
package app.screen.keyboard

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixsavo.screen_keyboard.databinding.FragmentLandSkAddBinding
import android.view.View
import androidx.viewbinding.ViewBindings

class LandSkAddBindingInflater : (LayoutInflater) -> FragmentLandSkAddBinding {
    override fun invoke(inflater: LayoutInflater): FragmentLandSkAddBinding {
        // A null parent with attachToRoot false returns the root detached, so the caller has to
        // attach it.
        val root = inflater.inflate(2131558516, null as ViewGroup?, false)
        // Each step reassigns id before its lookup, so on a miss the throw below reports exactly
        // the id that was not found.
        var id: Int
        id = 2131362010
        // The nullable cast gives null only when no view has the id; a view of another type throws
        // ClassCastException instead.
        val androidChecked = ViewBindings.findChildViewById<View>(root, id) as TextView?
        if (androidChecked != null) {
            id = 2131362067
            val androidCtrl = ViewBindings.findChildViewById<View>(root, id) as TextView?
            if (androidCtrl != null) {
                id = 2131362515
                val combinationKeyRv = ViewBindings.findChildViewById<View>(root, id) as RecyclerView?
                if (combinationKeyRv != null) {
                    id = 2131362914
                    val keyTv = ViewBindings.findChildViewById<View>(root, id) as TextView?
                    if (keyTv != null) {
                        id = 2131362991
                        val keyTypeEt = ViewBindings.findChildViewById<View>(root, id) as EditText?
                        if (keyTypeEt != null) {
                            // These two views are required but not kept in the binding
                            id = 2131362992
                            if (ViewBindings.findChildViewById<View>(root, id) as TextView? != null) {
                                id = 2131362993
                                if (ViewBindings.findChildViewById<View>(root, id) as TextView? != null) {
                                    id = 2131362994
                                    val linuxSearchIconCk = ViewBindings.findChildViewById<View>(root, id) as EditText?
                                    if (linuxSearchIconCk != null) {
                                        id = 2131363125
                                        val systemSettingLl = ViewBindings.findChildViewById<View>(root, id) as ConstraintLayout?
                                        if (systemSettingLl != null) {
                                            // This is reached only after all nine lookups succeed,
                                            // and the root cast requires the layout's top element
                                            // to be a ConstraintLayout.
                                            return FragmentLandSkAddBinding(
                                                root as ConstraintLayout,
                                                androidChecked,
                                                androidCtrl,
                                                combinationKeyRv,
                                                keyTv,
                                                keyTypeEt,
                                                linuxSearchIconCk,
                                                systemSettingLl
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored id into its full resource name for the message, so a
        // miss at the keyTv lookup reports the id set just before that lookup.
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
    }
}
