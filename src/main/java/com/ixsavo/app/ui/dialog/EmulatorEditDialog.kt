/*
 * Shows a bottom sheet of actions for one emulator instance, which is read from the fragment
 * arguments in onCreate. In onViewCreated the instance's isIdle flag chooses the rows: a launch
 * text when idle, or shutdown and reboot texts plus disabled first and second rows when not idle.
 * Every row then gets a debounced listener that passes the possibly null instance to one of the
 * callback fields, which the caller assigns. A tap on the root dismisses the sheet. Edge-to-edge
 * handling runs on view creation and on every configuration change, and updateDialogMargin
 * restyles the two dividers after the base margins are applied.
 */
package com.ixsavo.app.ui.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.os.BundleCompat
import app.emulator.EmulatorInstance
import app.screen.keyboard.EmulatorMenuLambda
import app.screen.keyboard.ManageEmulatorCallback
import app.screen.keyboard.ManageEmulatorLambda
import app.ui3.disable
import app.ui3.setDebouncedClickListener
import app.viewbinding.viewBinding
import com.ixsavo.app.R
import app.ui.binding3.CoordinatorBinding as DialogEmulatorEditBinding
import com.ixsavo.widget.dialog.BaseBottomDialog
import ui.compat.UiCallbacks
import app.util2.dpToPx

/**
 * 模拟器编辑选项对话框
 * 提供模拟器的启动、关闭和重启操作
 *
 * 位置：ui/dialog/EmulatorEditDialog.kt
 */
class EmulatorEditDialog : BaseBottomDialog() {

    val binding: DialogEmulatorEditBinding by viewBinding(DialogEmulatorEditBinding::inflate)

    var launchOption: ManageEmulatorCallback? = null
    var rebootOption: ManageEmulatorCallback? = null
    var shutdownOption: EmulatorMenuLambda? = null

    var emulatorInfo: EmulatorInstance? = null
    var launchAction: EmulatorMenuLambda? = null
    var rebootAction: EmulatorMenuLambda? = null
    var shutdownAction: EmulatorMenuLambda? = null
    var actionGroup: ManageEmulatorLambda? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppThemeEmulatorEditDialog)

        // This replaces any value assigned before onCreate. It becomes null when the arguments or
        // the "mumu_emulator" entry are absent, and then the state-dependent setup below is
        // skipped.
        emulatorInfo = arguments?.let { bundle ->
            BundleCompat.getParcelable(bundle, "mumu_emulator", EmulatorInstance::class.java)
        }
    }

    override fun createContentView(inflater: LayoutInflater): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, UiCallbacks(9))

        emulatorInfo?.let { info ->
            binding.actionText.text = info.name
            // This flag decides which text rows are shown and whether the first two rows are
            // disabled.
            val isIdle = info.isIdle

            binding.run {
                val crashLayoutBinding = firstBinding
                val icon = crashLayoutBinding.icon
                val title = crashLayoutBinding.titleTv
                val accessoryIcon = crashLayoutBinding.forwardIv

                val runLayoutBinding = secondBinding
                val runIcon = runLayoutBinding.icon
                val runTitle = runLayoutBinding.titleTv
                val runAccessoryIcon = runLayoutBinding.forwardIv

                // In the idle state, only the launch text is visible. The reset and start rows
                // keep their enabled icons and are not disabled.
                if (isIdle) {
                    launchTv.isVisible = true
                    shutdownTv.isVisible = false
                    rebootTv.isVisible = false

                    icon.setImageResource(R.drawable.ic_emulator_crash)
                    title.setText(R.string.str_emulator_action_reset)
                    accessoryIcon.isVisible = false

                    runIcon.setImageResource(R.drawable.ic_emulator_run)
                    runTitle.setText(R.string.emulator_start)
                    runAccessoryIcon.isVisible = false
                } else {
                    launchTv.isVisible = false
                    shutdownTv.isVisible = true
                    rebootTv.isVisible = true

                    icon.setImageResource(R.drawable.ic_emulator_crash_disable)
                    title.setText(R.string.str_emulator_action_reset)
                    accessoryIcon.isVisible = false
                    crashLayoutBinding.root.disable()
                    title.disable()

                    runIcon.setImageResource(R.drawable.ic_emulator_run_disable)
                    runTitle.setText(R.string.emulator_start)
                    runAccessoryIcon.isVisible = false
                    runLayoutBinding.root.disable()
                    runTitle.disable()
                }
            }
        }

        // Shutdown goes to shutdownAction, launch to actionGroup and reboot to rebootAction, each
        // with the possibly null emulatorInfo.
        binding.shutdownTv.setDebouncedClickListener {
            shutdownAction?.invoke(emulatorInfo)
        }

        binding.launchTv.setDebouncedClickListener {
            actionGroup?.invoke(emulatorInfo)
        }

        binding.rebootTv.setDebouncedClickListener {
            rebootAction?.invoke(emulatorInfo)
        }

        // The first row carries the reset label but reports to rebootAction, the same callback as
        // the reboot text.
        binding.firstBinding.root.setDebouncedClickListener {
            rebootAction?.invoke(emulatorInfo)
        }

        // The second row reports to launchAction, while the launch text above reports to
        // actionGroup instead.
        binding.secondBinding.root.setDebouncedClickListener {
            launchAction?.invoke(emulatorInfo)
        }

        // The third row is set up the same way in both states: it has a close label, a visible
        // forward icon and the shutdown callback.
        binding.thirdBinding.run {
            root.setDebouncedClickListener {
                shutdownAction?.invoke(emulatorInfo)
            }
            icon.setImageResource(R.drawable.ic_emulator_close)
            titleTv.setText(R.string.close)
            forwardIv.isVisible = true
        }

        // Taps on rows with their own listeners are consumed by those rows, so only taps on the
        // rest of the root dismiss the sheet.
        binding.root.setDebouncedClickListener {
            dismiss()
        }

        applyEdgeToEdge()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Repeated here so that the edge-to-edge handling follows rotation and other configuration
        // changes after the first layout.
        applyEdgeToEdge()
    }

    /**
     * Runs the base margin update first, then makes both dividers gray and sets their height to
     * dpToPx(0.3f).
     */
    override fun updateDialogMargin() {
        super.updateDialogMargin()

        binding.run {
            firstDivider.setBackgroundResource(R.color.gray)
            secondDivider.setBackgroundResource(R.color.gray)

            firstDivider.updateLayoutParams<LinearLayout.LayoutParams> {
                height = dpToPx(0.3f)
            }

            secondDivider.updateLayoutParams<LinearLayout.LayoutParams> {
                height = dpToPx(0.3f)
            }
        }
    }

    companion object
}
