package fragmentext

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Launches [block] in the scope of the fragment's current view; it is cancelled with the view. */
fun Fragment.launchInView(block: suspend CoroutineScope.() -> Unit): Job =
    viewLifecycleOwner.lifecycleScope.launch(block = block)

/** The context of [fragment]; throws when it is not attached. */
fun contextOf(fragment: Fragment): Context = contextext.ContextUtil.requireHostContext(fragment)
