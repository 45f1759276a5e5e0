/*
 * Fragment lifecycle callbacks that show the keyboard fragment's fullscreen layout when an
 * SKAddFragment creates its view, and hide it again once that fragment resumes; other fragment
 * types are ignored.
 */
package app.screen.keyboard

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui3.gone
import app.ui3.show
import com.ixsavo.app.ui.fragment.screen.SKAddFragment
import com.ixsavo.app.ui.fragment.screen.ScreenKeyboardFragment

class FullscreenLifecycleCallbacks(
    val fragment: ScreenKeyboardFragment
) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: android.os.Bundle?) {
        if (f is SKAddFragment) {
            fragment.binding.fullscreenLayout.show()
        }
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        if (f is SKAddFragment) {
            fragment.binding.fullscreenLayout.gone()
        }
    }
}
