/*
 * Hosts a Compose screen in a fragment: it renders ScreenShortcutFragmentContent from the parent
 * fragment's PageListViewModel and pads the view by the system bar insets.
 */
package com.ixsavo.app.ui.fragment.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import com.ixsavo.provider.BaseFragment
import app.device2.PageListViewModel

class ScreenShortcutFragment : BaseFragment() {

    /**
     * Scoped to the parent fragment so the shortcuts share its page list; requireParentFragment
     * throws when this fragment has no parent.
     */
    val viewModel: PageListViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireParentFragment())[PageListViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as ComposeView).setContent {
            ScreenShortcutFragmentContent(viewModel)
        }
        // Padding by the system bars keeps the Compose content clear of the status and navigation
        // bars; the insets are passed on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

}
