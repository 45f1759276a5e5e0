/*
 * Edits one emulator's render mode, performance preset (CPU count and memory) and window
 * resolution, and sends the edits to the emulator through the screen view model's remote control.
 * onViewCreated wires the listeners and restores the emulator, edited settings, ranges and keys
 * from the transfer view model. It then applies picker indices left in the back stack's saved
 * state, and either binds the views or requests the config with ConfigUpdateAction. Edits set
 * dirtyMark on the settings, which enables the save button and makes isToolbarEnabled ask for
 * confirmation. onSaveInstanceState copies the four pieces of state back into the transfer view
 * model.
 */
package com.ixsavo.app.ui.fragment.screen.toolbar

import app.ui.settings.PadLayoutTransitionListener
import androidx.transition.TransitionSet
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.action.ConfigUpdateAction
import app.action.MetricsBuilder
import app.viewbinding.viewBinding as createInflaterWrapper
import app.base.ComposeFunction
import app.confirm.ConfirmDialogSetup
import app.coroutine.MultiLambda
import app.device2.ScreenViewModel
import app.dialog.TextLengthLimitWatcher
import app.emulator.EmulatorInstance
import app.recycler.ui.TextItem
import app.ui.settings.ToolbarViewModelInitializer as ViewModelInitializer
import app.settings.ResolutionItem
import app.settings.EmulatorSettings
import app.settings.SettingsKeys
import app.settings.SettingsRange
import app.transition.Fade
import app.transition.Slide
import app.ui.dispatch2.ActionDispatcher
import app.ui.settings.MuMuSettingsBindingInflater
import app.ui.settings.MuMuSettingsLoadAction
import app.ui.settings.NumericFieldFocusListener
import app.ui.settings.RendererToggleAction
import app.ui.settings.ScrollDividerListener
import app.ui.settings.SettingsClickAction
import app.ui.settings.ViewModelOwnerProducer
import app.ui.viewmodel.TransferViewModel
import app.ui3.disable
import app.ui3.enable
import app.ui3.setDebouncedClickListener
import app.ui3.setPaddingOptional
import app.util2.ContextUtil
import com.ixsavo.app.R
import com.ixsavo.app.databinding.FragmentMumuSettingsBinding
import com.ixsavo.widget.dialog.MessageDialog
import androidx.navigation.fragment.NavHostFragment
import app.util2.dpToPx
import app.util2.resString

class MuMuSettingsFragment : ToolbarBaseFragment() {
    val binding: FragmentMumuSettingsBinding by createInflaterWrapper(MuMuSettingsBindingInflater)

    /**
     * With LazyThreadSafetyMode.NONE there is no locking, so the first access must not race
     * another thread; here it is reached only from view callbacks.
     */
    val viewModel: ScreenViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(this, ViewModelOwnerProducer(this, 0), 14),
    )

    /**
     * Taken from the transfer view model, or else from the screen view model's current emulator.
     * Its vmIndex is used when the config has to be requested.
     */
    var emulatorInstance: EmulatorInstance? = null

    /**
     * Options and limits of the remote emulator; null until a config is restored or loaded, and
     * then bindSettings and the picker results cannot run.
     */
    var tempRes: SettingsRange? = null

    /**
     * Working copy of the settings; its dirtyMark drives the save button and the confirm-on-leave
     * check.
     */
    var tempInst: EmulatorSettings? = null

    /**
     * confirmSave treats a null value here like missing state and pops the page without asking.
     */
    var tempCache: SettingsKeys? = null
    /**
     * Holds the four state fields across onSaveInstanceState; they are read back only at the start
     * of onViewCreated.
     */
    val transferViewModel: TransferViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(this, ViewModelOwnerProducer(this, 1), 15),
    )

    var dirtyFlag = false

    /** The edited settings, as the click and focus handlers read them. */
    val emulatorSettings: EmulatorSettings?
        get() = tempInst

    /** The ranges the remote emulator allows, as the click and focus handlers read them. */
    val emulatorRange: SettingsRange?
        get() = tempRes

    /** The setting keys of the loaded config, as the click handler reads them. */
    val emulatorKeyList: SettingsKeys?
        get() = tempCache

    /** The emulator being edited, as the click handler reads it. */
    val emulatorAdapter: EmulatorInstance?
        get() = emulatorInstance

    /** After a valid width, height or dpi entry: takes the typed size and enables saving. */
    fun updateSaveButton() = saveCustomResolution()

    /** Sends the edited settings (EmulatorSettings.toSettingsMap) to the emulator on the PC. */
    fun applySettings(settings: MetricsBuilder) = dispatchCommand(settings)

    // s5tool: the names MuMuSettingsSaveAction (a loaded config applied to this page) uses.

    /** The loaded ranges, as MuMuSettingsSaveAction writes them. */
    var settingRange: SettingsRange?
        get() = tempRes
        set(value) { tempRes = value }

    /** The setting keys of the loaded config, as MuMuSettingsSaveAction writes them. */
    var settingsKeys: SettingsKeys?
        get() = tempCache
        set(value) { tempCache = value }

    /** The edited settings, as MuMuSettingsSaveAction writes them. */
    var settings: EmulatorSettings?
        get() = tempInst
        set(value) { tempInst = value }

    /** True until the page has its views; a config loaded then is only stored. */
    val isInitializing: Boolean
        get() = view == null

    /** Fills the page's views from a loaded config. */
    fun applySettings(res: SettingsRange, inst: EmulatorSettings) = bindSettings(res, inst)
    /**
     * Inclusive limits for the custom width, height and dpi fields, taken from the ranges in
     * bindSettings; they stay 0..0 until the first bind.
     */
    var widthRange: IntRange = 0..0
    var heightRange: IntRange = 0..0
    var dpiRange: IntRange = 0..0

    /**
     * Every command to the emulator passes through here, both the config request and the edited
     * settings sent by applySettings.
     */
    fun dispatchCommand(command: ComposeFunction) {
        viewModel.remoteControl.send(command)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The page slides in and fades out, each over 200 ms. The enter set carries
        // PadLayoutTransitionListener.
        val enterTransition = TransitionSet()
        enterTransition.addTransition(Slide(view))
        enterTransition.setDuration(200L)
        enterTransition.addListener(PadLayoutTransitionListener(this))
        setEnterTransition(enterTransition)
        val exitTransition = TransitionSet()
        exitTransition.addTransition(Fade(view))
        exitTransition.setDuration(200L)
        setExitTransition(exitTransition)
        // The content view must be set before the listeners below are attached to the binding's
        // views.
        setContentView(binding.root)
        with(binding) {
            // One SettingsClickAction class serves the save button (0), the back icon (3) and, in
            // bindSettings, the CPU (1) and memory (2) selectors; the instances differ only in the
            // number passed.
            saveTv.setDebouncedClickListener(SettingsClickAction(this@MuMuSettingsFragment, 0))
            // The Vulkan and DX rows share RendererToggleAction and differ only by index 0 and 1.
            vulkanLayout.setDebouncedClickListener(
                RendererToggleAction(
                    binding,
                    this@MuMuSettingsFragment,
                    0,
                ),
            )
            dxLayout.setDebouncedClickListener(
                RendererToggleAction(
                    binding,
                    this@MuMuSettingsFragment,
                    1,
                ),
            )
            // Each numeric field gets its own TextLengthLimitWatcher (3, 4, 5) and a
            // NumericFieldFocusListener indexed 0, 1 and 2 for width, height and dpi.
            widthInputEt.addTextChangedListener(TextLengthLimitWatcher(3))
            widthInputEt.onFocusChangeListener =
                NumericFieldFocusListener(
                    binding,
                    this@MuMuSettingsFragment,
                    0,
                )
            heightInputEt.addTextChangedListener(TextLengthLimitWatcher(4))
            heightInputEt.onFocusChangeListener =
                NumericFieldFocusListener(
                    binding,
                    this@MuMuSettingsFragment,
                    1,
                )
            dpiInputEt.addTextChangedListener(TextLengthLimitWatcher(5))
            dpiInputEt.onFocusChangeListener =
                NumericFieldFocusListener(
                    binding,
                    this@MuMuSettingsFragment,
                    2,
                )
            scrollView.setOnScrollChangeListener(ScrollDividerListener(binding, 1))
            backIv.setDebouncedClickListener(SettingsClickAction(this@MuMuSettingsFragment, 3))
        }
        // A saved session emulator takes precedence over the current one. When storageState is
        // present, the ranges and keys are taken with it even if those are null.
        if (transferViewModel.sessionState != null) emulatorInstance = transferViewModel.sessionState
        if (emulatorInstance == null) emulatorInstance = viewModel.currentEmulator.value
        if (transferViewModel.storageState != null) {
            tempInst = transferViewModel.storageState
            tempRes = transferViewModel.transferState
            tempCache = transferViewModel.networkState
        }

        // Local copies let the null checks smart-cast inside the lambdas below.
        val tempInst = this.tempInst
        val tempRes = this.tempRes
        // A restored settings-and-ranges pair is updated with picker results and bound at once;
        // otherwise the config has to be fetched first.
        if (tempInst != null && tempRes != null) {
            // Apply indices handed back through the current back stack entry's saved state.
            NavHostFragment.findNavController(this)
                .currentBackStackEntry
                ?.savedStateHandle
                ?.get<Int>("result_cpu")
                ?.let { cpuIndex ->
                    if (tempInst.performance.isCustom()) {
                        // cpuIndex indexes customCpuRange; for example, a range of [2, 4, 8] and
                        // index 1 give cpuCount 4. The edited settings change only while the
                        // custom preset is active.
                        tempInst.performance.cpuCount = tempRes.customCpuRange[cpuIndex as Int].toInt()
                        tempInst.dirtyMark = true
                    }
                    // The first custom entry of the option list is updated in every case, so the
                    // custom tab shows the picked value when it is selected later.
                    tempRes.performances.firstOrNull { it.isCustom() }?.let {
                        it.cpuCount = tempRes.customCpuRange[cpuIndex as Int].toInt()
                    }
                }
            NavHostFragment.findNavController(this)
                .currentBackStackEntry
                ?.savedStateHandle
                ?.get<Int>("result_mem")
                ?.let { memIndex ->
                    if (tempInst.performance.isCustom()) {
                        // Same flow as the CPU result: memIndex indexes customMemoryRange, and the
                        // value is stored as a Float.
                        tempInst.performance.memorySize = tempRes.customMemoryRange[memIndex as Int].toFloat()
                        tempInst.dirtyMark = true
                    }
                    tempRes.performances.firstOrNull { it.isCustom() }?.let {
                        it.memorySize = tempRes.customMemoryRange[memIndex as Int].toFloat()
                    }
                }
            // A resolution result replaces the edited resolution with res.resolutions at that
            // index and always marks the settings dirty, with no check that a preset is custom.
            NavHostFragment.findNavController(this)
                .currentBackStackEntry
                ?.savedStateHandle
                ?.get<Int>("result_resolution")
                ?.let { resIndex ->
                    tempInst.resolution = tempRes.resolutions[resIndex as Int]
                    tempInst.dirtyMark = true
                }
            bindSettings(tempRes, tempInst)
        } else {
            emulatorInstance?.let {
                // With no restored pair the config is requested by vmIndex. With no emulator at
                // all nothing is requested and the views stay unbound.
                dispatchCommand(ConfigUpdateAction(it.vmIndex))
            }
        }
        // The load action is launched on every view creation, including after a restore.
        launchInScope { MuMuSettingsLoadAction(this@MuMuSettingsFragment)() }
    }

    /**
     * The transfer view model outlives this view, so the next onViewCreated restores these fields
     * instead of requesting the config again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        transferViewModel.sessionState = emulatorInstance
        transferViewModel.storageState = tempInst
        transferViewModel.networkState = tempCache
        transferViewModel.transferState = tempRes
    }

    override fun updatePadLayout() {
        super.updatePadLayout()
        // Side padding is 16 dp on wide layouts, otherwise 5% of the view width. For example, a
        // 720 px view gets 36 px on each side, and a missing view gets 0.
        val h = if (isWideLayout()) dpToPx(16) else ((view?.width ?: 0) * 0.05f).toInt()
        binding.contentLayout.setPaddingOptional(left = h, right = h)
    }

    /**
     * Returns dirtyMark, or false with no settings. As a side effect, a true result shows the save
     * confirmation through confirmSave.
     */
    override fun isToolbarEnabled(): Boolean =
        (tempInst?.dirtyMark ?: false)
            .also {
                if (it) confirmSave()
            }

    /**
     * Does nothing once detached. It leaves the page when any state is missing or nothing changed,
     * and otherwise shows MessageDialog with ConfirmDialogSetup(12).
     */
    fun confirmSave() {
        if (!isAdded) {
            return
        }
        val tempInst = this.tempInst
        if (emulatorInstance == null ||
            tempRes == null ||
            tempInst == null ||
            tempCache == null
        ) {
            NavHostFragment.findNavController(this).popBackStack()
            return
        }
        if (!tempInst.dirtyMark) {
            NavHostFragment.findNavController(this).popBackStack()
            return
        }

        MessageDialog.show(parentFragmentManager, ConfirmDialogSetup(12))
    }

    fun bindSettings(
        res: SettingsRange,
        inst: EmulatorSettings,
    ) {
        // Every bind clears the overlay's foreground before filling the views.
        binding.rootOverlay.foreground = null
        with(binding) {
            val renderModeTabs = renderModeTabs
            val items = res.renderModes
            // A renderer row is shown only if the emulator offers its key, and it is selected only
            // if the edited render mode has that key.
            vulkanLayout.isVisible = items.any { it.key == "vk" }
            dxLayout.isVisible = items.any { it.key == "dx" }
            vulkanToggleTv.isSelected = inst.renderMode.key == "vk"
            dxToggleTv.isSelected = inst.renderMode.key == "dx"

            val perfOptions = res.performances
            val activeTab = inst.performance
            // indexOfFirst gives -1 when the edited preset's key is not among the options, and
            // that value goes straight to setTabs.
            val selectedIdx = perfOptions.indexOfFirst { it.key == activeTab.key }
            renderModeTabs.setTabs(
                perfOptions.map {
                    TextItem(
                        it.description,
                    )
                },
                selectedIdx,
                null,
            )
            renderModeTabs.setTabLayoutMargin(0)
            // The performance tab listener receives the same option list that built the tabs, so
            // tab positions line up with perfOptions.
            renderModeTabs.setOnTabSelectedListener(
                MultiLambda(
                    perfOptions,
                    this@MuMuSettingsFragment,
                    binding,
                    13,
                ),
            )
            // The labels show the active preset. The selectors are enabled at full alpha only for
            // the custom preset; otherwise they are dimmed to 0.4 and disabled.
            cpuSelectorTv.text = activeTab.cpuCount.toString()
            memorySelectorTv.text = formatFloatLabel(activeTab.memorySize)
            val isEnable = activeTab.isCustom()
            val alpha = if (isEnable) 1.0f else 0.4f
            cpuSelectorTv.alpha = alpha
            memorySelectorTv.alpha = alpha
            cpuSelectorTv.isEnabled = isEnable
            memorySelectorTv.isEnabled = isEnable

            cpuSelectorTv.setDebouncedClickListener(SettingsClickAction(this@MuMuSettingsFragment, 1))
            memorySelectorTv.setDebouncedClickListener(SettingsClickAction(this@MuMuSettingsFragment, 2))

            val windowSize = inst.resolution
            // Tab 0 is the automatic window size and tab 1 the custom one; the initial tab comes
            // from windowSize.isCustom().
            val activeResType =
                listOf(
                    getString(R.string.setting_window_auto).let(::TextItem),
                    getString(R.string.setting_window_custom).let(::TextItem),
                )
            resolutionTypeTabs.setTabLayoutMargin(0)
            resolutionTypeTabs.setTabs(
                activeResType,
                if (windowSize.isCustom()) 1 else 0,
            )
            resolutionTypeTabs.setOnTabSelectedListener(
                MultiLambda(
                    activeResType,
                    this@MuMuSettingsFragment,
                    binding,
                    15,
                ),
            )
            // Besides switching layouts, this refills the three inputs from the edited resolution.
            setCustomResolutionVisible(binding, windowSize.isCustom())
            // The "_follow_device_" preset is labelled with this app screen size and the display's
            // densityDpi; any other preset uses its own display string.
            val maxScreenSize = ContextUtil.getAppScreenSize()
            resolutionSelectorTv.text =
                if (windowSize.key == "_follow_device_") {
                    val context = requireContext()
                    resString(2131951983, maxScreenSize.x, maxScreenSize.y, context.resources.displayMetrics.densityDpi)
                } else {
                    windowSize.toDisplayString()
                }
            // The resolution picker handler receives the same screen size used for the label.
            resolutionSelectorTv.setDebouncedClickListener(
                ActionDispatcher(
                    8,
                    this@MuMuSettingsFragment,
                    maxScreenSize,
                ),
            )

            widthRange = res.customResolutionWidthMin..res.customResolutionWidthMax
            heightRange = res.customResolutionHeightMin..res.customResolutionHeightMax
            dpiRange = res.customResolutionDpiMin..res.customResolutionDpiMax
            // The save button state follows dirtyMark, so a restored edit stays saveable after
            // recreation.
            if (inst.dirtyMark) {
                saveTv.enable()
            } else {
                saveTv.disable()
            }
        }
    }

    /**
     * Shows exactly one of the custom and preset layouts, then writes the current width, height
     * and dpi as plain integers. The inputs are left as they are when no settings are loaded.
     */
    fun setCustomResolutionVisible(
        binding: FragmentMumuSettingsBinding,
        isCustom: Boolean,
    ) {
        binding.customResolutionLayout.isVisible = isCustom
        binding.presetResolutionLayout.isVisible = !isCustom

        val tempInst = this.tempInst
        if (tempInst != null) {
            binding.widthInputEt.setText("%d".format(tempInst.resolution.width))
            binding.heightInputEt.setText("%d".format(tempInst.resolution.height))
            binding.dpiInputEt.setText("%d".format(tempInst.resolution.dpi))
        }
    }

    /**
     * The save button and dirtyMark are set before parsing. An empty or non-numeric field makes
     * toInt throw NumberFormatException after the page is already marked dirty. On success the
     * resolution becomes a ResolutionItem keyed "custom".
     */
    fun saveCustomResolution() {
        binding.saveTv.enable()
        val tempInst = this.tempInst
        if (tempInst != null) {
            tempInst.dirtyMark = true
        }
        if (tempInst != null) {
            val width = binding.widthInputEt.text.toString().toInt()
            val height = binding.heightInputEt.text.toString().toInt()
            val dpi = binding.dpiInputEt.text.toString().toInt()
            tempInst.resolution = ResolutionItem("custom", width, height, dpi)
        }
    }

    companion object {
        /**
         * Drops trailing zeros via value * 100 truncated to Int: 4.0 gives 400 % 100 = 0, so "4";
         * 2.5 gives 250 % 100 = 50 and 50 % 10 = 0, so "2.5"; 1.25 gives 125, so "1.25". The
         * decimal formats use the default locale.
         */
        fun formatFloatLabel(value: Float): String =
            if ((value * 100).toInt() % 100 == 0) {
                "%d".format(value.toInt())
            } else if ((value * 100).toInt() % 10 == 0) {
                "%.1f".format(value)
            } else {
                "%.2f".format(value)
            }
    }
}
