package contextext

import android.content.Context
import androidx.fragment.app.Fragment

object ContextUtil {
    /** The context of the activity hosting [fragment]; throws when the fragment is not attached. */
    fun requireHostContext(fragment: Fragment): Context = fragment.requireContext()
}
