package com.ixsavo.virtual_key.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.pelrarix.model.PelraRixViewControl
import app.plan2.SelectionViewModel
import app.ui.callbacks.VKViewControlProvider
import app.ui.callbacks.saveViewControl
import app.ui3.setDebouncedClickListener
import app.util2.dpToPx
import app.util2.resString
import com.ixsavo.app.R
import com.ixsavo.provider.BlinkFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Edits the view control of the plan being edited (dragging on the screen turns the camera):
 * whether it is on and whether keys hide themselves while it is used. Saving hands the settings
 * back to the editor's model (saveViewControl).
 */
class VKViewControlFragment : BlinkFragment() {

    /** The editor's key model, held by the editor two levels up (VKViewControlProvider kind 0). */
    val viewModel: Lazy<SelectionViewModel> =
        viewModel(ownerProducer = { VKViewControlProvider(this, 0).invoke() as ViewModelStoreOwner })

    val selectionViewModel: SelectionViewModel get() = viewModel.value

    /** The settings being edited; starts from the editor's current view control. */
    val state: MutableState<PelraRixViewControl> = mutableStateOf(PelraRixViewControl())
    val viewState: MutableState<PelraRixViewControl> get() = state

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        state.value = selectionViewModel.summaryState.value
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = dpToPx(16)
        val openBox = CheckBox(context).apply {
            text = resString(R.string.view_control_open)
            isChecked = state.value.isOpen
            setOnCheckedChangeListener { _, checked -> state.value = state.value.copy(isOpen = checked) }
        }
        val autoHideBox = CheckBox(context).apply {
            text = resString(R.string.view_control_auto_hide)
            isChecked = state.value.autoHideOpen
            setOnCheckedChangeListener { _, checked -> state.value = state.value.copy(autoHideOpen = checked) }
        }
        val saveButton = TextView(context).apply {
            text = resString(R.string.confirm)
            setPadding(padding, padding, padding, padding)
            setDebouncedClickListener {
                viewLifecycleOwner.lifecycleScope.launch {
                    saveViewControl()
                    NavHostFragment.findNavController(this@VKViewControlFragment).popBackStack()
                }
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(openBox)
            addView(autoHideBox)
            addView(saveButton)
        }
    }
}
