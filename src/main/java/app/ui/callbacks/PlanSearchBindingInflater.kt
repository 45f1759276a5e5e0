/*
 * Inflates the plan search layout and binds its root ConstraintLayout and five required child
 * views into a PlanSearchBinding.
 */
package app.ui.callbacks

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PlanSearchBinding
import androidx.viewbinding.ViewBindings
object PlanSearchBindingInflater : Function1<LayoutInflater, PlanSearchBinding> {
    override fun invoke(layoutInflater: LayoutInflater): PlanSearchBinding {
        // The layout is inflated with no parent and attachToRoot false, so the caller must attach
        // the returned root itself.
        val root = layoutInflater.inflate(2131558546, null, false)
        // Looks up a required child by ID. A missing one throws a NullPointerException naming the
        // resource, so a layout that lacks any of the five views fails here at inflation rather
        // than at first use.
        fun requireViewByIdWithError(resId: Int): View =
            ViewBindings.findChildViewById<View>(root, resId) ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(resId)
            )
        val planSearchResults = requireViewByIdWithError(2131362067) as AppCompatTextView
        val planSearchTitle = requireViewByIdWithError(2131362314) as AppCompatTextView
        val planSearch = requireViewByIdWithError(2131362940) as AppCompatEditText
        val searchLayout = requireViewByIdWithError(2131362942) as LinearLayoutCompat
        val planSearchResultsRcv = requireViewByIdWithError(2131363246) as RecyclerView
        // The root and each child are cast to fixed view types. A layout that uses another view
        // type throws ClassCastException during inflation.
        return PlanSearchBinding(
            root as ConstraintLayout,
            planSearchResults,
            planSearchTitle,
            planSearch,
            searchLayout,
            planSearchResultsRcv
        )
    }
}
