/*
 * Shows keyboard-related Compose content for as long as the activity-scoped keyboardState is not
 * hidden. The ComposeView re-renders when the state changes. While hidden it renders nothing;
 * otherwise it builds a DOMListenerNode and passes it to ImeHiddenEffect, whose callback calls
 * onImeHidden on that node.
 */
package com.ixsavo.app.ui.fragment.screen

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import com.ixsavo.provider.BaseFragment
import app.device2.ScreenViewModel
import app.model.KeyboardHidden
import app.state.FragmentHolder
import app.screen.ViewModelInitializer

class ScreenKeyboardIMEFragment : BaseFragment() {

    /**
     * The same activity-scoped ScreenViewModel that ScreenKeyboardFragment updates.
     */
    val mViewModel: ScreenViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(inflater.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as ComposeView).setContent {
            val keyboardState by mViewModel.keyboardState.collectAsState()
            // Returning here leaves the composition empty, which drops the node and the effect
            // until the state changes again.
            if (keyboardState == KeyboardHidden) {
                return@setContent
            }
            val listenerAdapter = DOMListenerNode(this)
            ImeHiddenEffect(listenerAdapter) {
                listenerAdapter.onImeHidden()
            }
        }
    }
}
