/*
 * Builds a bottom-sheet menu of five icon-and-title rows plus a quit button, all drawn from one
 * view binding that `createContentView` returns as the content. Four rows show a forward arrow and
 * hide their switch. They pass their clicks, along with a row index from 0 to 3, to a
 * `DismissClickListener` that holds this dialog. The quit button uses the same listener type with
 * index 4. The one remaining row shows a switch instead of the arrow. The switch starts from a
 * boolean in the arguments and reports changes to a `CheckedChangeDispatcher` created with id 1
 * and this dialog.
 */
package com.ixsavo.app.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import app.dialog.DismissClickListener
import app.dialog.GameControlSettingsBindingInflater
import app.ui3.setDebouncedClickListener
import app.viewbinding.viewBinding
import com.ixsavo.app.R
import com.ixsavo.widget.dialog.BaseBottomDialog
import widget.CheckedChangeDispatcher

class GameControlSettingsDialog : BaseBottomDialog() {
    /**
     * `createContentView` returns this binding's root as the dialog content, and `onViewCreated`
     * configures its rows.
     */
    private val binding by viewBinding(GameControlSettingsBindingInflater)

    companion object {
        // Argument key holding the switch row's starting state.
        const val displayGameVkKey = "display_game_vk"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set here, before the dialog is created, so that it takes effect.
        setStyle(STYLE_NORMAL, R.style.ZdBottomSheetDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val argumentsLocal = arguments
        // A missing arguments bundle or a missing key both leave the switch unchecked.
        val isForceShowHost = argumentsLocal?.getBoolean(displayGameVkKey) ?: false

        binding.extraSection.apply {
            switchView.isVisible = false
            forwardIv.isVisible = true
            bodyView.setImageResource(R.drawable.ic_menu_header_extra)
            titleView.setText(R.string.dialog_title_extra)
            // The index tells the shared listener type which row was tapped.
            root.setDebouncedClickListener(DismissClickListener(this@GameControlSettingsDialog, 0))
        }

        binding.headerSection.apply {
            switchView.isVisible = false
            forwardIv.isVisible = true
            bodyView.setImageResource(R.drawable.ic_keyboard_mouse)
            titleView.setText(R.string.widget_keyboard_mouse_settings)
            root.setDebouncedClickListener(DismissClickListener(this@GameControlSettingsDialog, 1))
        }

        // 唯一带开关的一行：显示开关，隐藏箭头
        binding.bodySection.apply {
            switchView.isVisible = true
            forwardIv.isVisible = false
            bodyView.setImageResource(R.drawable.ic_game_controller)
            titleView.setText(R.string.tv_show_game_keyboard)
            // The checked state is set before the listener is attached, so this initial value does
            // not reach the dispatcher.
            switchView.isChecked = isForceShowHost
            switchView.setOnCheckedChangeListener(CheckedChangeDispatcher(1, this@GameControlSettingsDialog))
        }

        binding.footerSection.apply {
            switchView.isVisible = false
            forwardIv.isVisible = true
            bodyView.setImageResource(R.drawable.ic_app_rating)
            titleView.setText(R.string.tv_interface_quality_title)
            root.setDebouncedClickListener(DismissClickListener(this@GameControlSettingsDialog, 2))
        }

        binding.appBarSection.apply {
            switchView.isVisible = false
            forwardIv.isVisible = true
            bodyView.setImageResource(R.drawable.ic_appbar_extra)
            titleView.setText(R.string.tv_appbar_title)
            root.setDebouncedClickListener(DismissClickListener(this@GameControlSettingsDialog, 3))
        }

        // Index 4 continues the row numbering for the quit button.
        binding.quitTv.setDebouncedClickListener(DismissClickListener(this, 4))
    }

    override fun createContentView(inflater: LayoutInflater): View {
        return binding.root
    }
}
