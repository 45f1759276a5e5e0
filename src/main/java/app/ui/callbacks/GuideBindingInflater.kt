/*
 * Inflates the guide fragment layout and builds its binding, checking four child views by ID
 * first. Each lookup goes through ViewBindings.findChildViewById, and the first view that is
 * absent ends the call through missing, which throws. Only the root, cast to LinearLayout, and the
 * sub-title view are passed to the binding. The companion holds one shared instance that callers
 * can use as the inflate function.
 */
package app.ui.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsavo.virtual_key.R
import com.ixsavo.virtual_key.databinding.FragmentVkGuideBinding
import androidx.viewbinding.ViewBindings

class GuideBindingInflater : Function1<LayoutInflater, FragmentVkGuideBinding> {
    override fun invoke(inflater: LayoutInflater): FragmentVkGuideBinding {
        // A null parent with attachToRoot false returns the layout's own root view, detached from
        // any container.
        val root = inflater.inflate(R.layout.fragment_vk_guide, null as ViewGroup?, false)
        val next = ViewBindings.findChildViewById<View>(root, R.id.next) as TextView?
        if (next == null) return missing(root, R.id.next)

        val guideImage = ViewBindings.findChildViewById<View>(root, R.id.guide_image) as ImageView?
        if (guideImage == null) return missing(root, R.id.guide_image)

        val guideSubTitle = ViewBindings.findChildViewById<View>(root, R.id.guide_sub_title) as TextView?
        if (guideSubTitle == null) return missing(root, R.id.guide_sub_title)

        val guideTitle = ViewBindings.findChildViewById<View>(root, R.id.guide_title) as TextView?
        if (guideTitle == null) return missing(root, R.id.guide_title)

        return FragmentVkGuideBinding(root as LinearLayout, guideSubTitle)
    }

    /**
     * The Nothing return type lets callers write return missing(...) inside a function that
     * returns a binding. The message shows the resource name from getResourceName rather than the
     * numeric ID.
     */
    private fun missing(root: View, id: Int): Nothing {
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    companion object {
        val INFLATE_FUNCTION = GuideBindingInflater()
    }
}
