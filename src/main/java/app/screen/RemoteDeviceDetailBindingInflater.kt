/*
 * Inflates the remote device detail layout, requires its fragment container child, and returns a
 * binding that holds only the root. The detail fragments are later placed into that container by
 * the same id.
 */
package app.screen

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import com.ixsavo.app.databinding.ActivityRemoteDeviceDetailBinding
import android.view.View
import androidx.viewbinding.ViewBindings

class RemoteDeviceDetailBindingInflater : (LayoutInflater)->ActivityRemoteDeviceDetailBinding {
    override fun invoke(p1: LayoutInflater): ActivityRemoteDeviceDetailBinding {
        val v = p1.inflate(2131558437,null,false)
        val id2 = 2131362597
        val b1a = ViewBindings.findChildViewById<View>(v, id2) as FragmentContainerView?
        if(b1a != null){
            return ActivityRemoteDeviceDetailBinding(v as ConstraintLayout)
        }
        // id2 never changes here, so the message always names the container.
        throw NullPointerException("Missing required view with ID: ".plus(v.resources.getResourceName(id2)))
    }
    companion object {
        val INFLATE = RemoteDeviceDetailBindingInflater()
    }
}
