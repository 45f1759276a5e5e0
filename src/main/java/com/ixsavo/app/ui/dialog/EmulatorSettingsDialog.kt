/*
 * Shows a bottom dialog for editing one emulator instance's render mode, performance preset, CPU
 * count, memory size and resolution, and reports the result through saveAction or cancelAction.
 * onCreate reads the arguments written by show. onViewCreated wires the listeners and starts a
 * loading spinner. It then either fills the views at once from the passed range and settings, or
 * sends a ConfigUpdateAction and waits. Every entry from the remote control's instance flow goes
 * through loadSettings, which keeps only the matching vmIndex, stores the parsed range, keys and
 * settings on the dialog and calls populateViews. populateViews stops the spinner, builds each
 * selector through showPopupSelector and records selection indexes and custom-resolution bounds in
 * public fields.
 */
package com.ixsavo.app.ui.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.action.ConfigUpdateAction
import androidx.core.os.BundleCompat
import app.connect2.ConnectError
import app.connect2.ConnectState
import app.connect2.StreamerCallback
import app.device2.ScreenViewModel
import app.devices.ui.GamePcSpecAdapter
import app.dialog.EmulatorSettingsSliderListener
import app.dialog.PerformanceTabListener
import app.dialog.SettingsClickListener
import app.dialog.SettingsFocusListener
import app.dialog.TextLengthLimitWatcher
import androidx.fragment.app.FragmentManager
import app.emulator.EmulatorInstance
import app.executors.ActivityUtils
import app.service.AppUtils
import app.protocol.SettingRangeConfig as InstanceEntry
import app.util2.dpToPx
import app.util2.resString as formatResString
import app.settings.EmulatorSettings
import app.settings.SettingsKeys
import app.settings.SettingsRange
import app.toast.ToastType
import app.toast.showFragmentPopup
import app.ui3.setDebouncedClickListener
import app.ui3.setStrokeOutline
import app.ui3.show
import app.util2.ContextUtil
import app.viewbinding.viewBinding
import com.ixsavo.app.R
import com.ixsavo.app.databinding.DialogEmulatorSettingsBinding
import com.ixsavo.app.databinding.LayoutPopupSelectorBinding
import com.ixsavo.widget.dialog.BaseBottomDialog
import kotlinx.coroutines.launch
import ui.compat.UiCallbacks

class EmulatorSettingsDialog() : BaseBottomDialog(), StreamerCallback {
    /**
     * These four values are what both callbacks receive. They come from the arguments in onCreate
     * or later from loadSettings, and any of them may stay null.
     */
    var emulator: EmulatorInstance? = null
    var settingsRange: SettingsRange? = null
    var settingsKey: SettingsKeys? = null
    var editSettings: EmulatorSettings? = null
    /**
     * saveAction is run only by applySettings and cancelAction only by onCancel; both are set as
     * fields by show rather than carried in the arguments.
     */
    var saveAction: ((EmulatorInstance, SettingsRange, SettingsKeys, EmulatorSettings) -> Unit)? = null
    var cancelAction: ((EmulatorInstance, SettingsRange, SettingsKeys, EmulatorSettings) -> Unit)? = null
    /**
     * Read once in onViewCreated to show or hide the back icon, so it has to be set before the
     * view is created.
     */
    var showBack: Boolean = false
    private val binding by viewBinding(DialogEmulatorSettingsBinding::bind)
    /**
     * Scoped to the activity, so it shares the activity's remote control; requireActivity throws
     * if this is first touched before the dialog is attached.
     */
    private val activityViewModel: ScreenViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(requireActivity())[ScreenViewModel::class.java]
    }

    /**
     * Positions of the current values in the range lists, found with indexOfFirst in
     * populateViews, so a value missing from its list gives -1.
     */
    var cpuIndex = 0
    var memoryIndex = 0
    var resolutionIndex = 0
    /**
     * Inclusive bounds for the custom width, height and dpi inputs; they stay 0..0 until
     * populateViews copies them from the range.
     */
    var widthRange: IntRange = 0..0
    var heightRange: IntRange = 0..0
    var dpiRange: IntRange = 0..0
    /**
     * Holds the spinner started in onViewCreated so that populateViews can cancel it once the
     * content is shown.
     */
    private var loadingAnimator: ObjectAnimator? = null

    /**
     * Does nothing until all four values are present, so saving before settings have
     * loaded reports nothing.
     */
    fun applySettings() {
        if (emulator == null ||
            settingsRange == null ||
            settingsKey == null ||
            editSettings == null
        ) {
            return
        }
        saveAction?.invoke(emulator!!, settingsRange!!, settingsKey!!, editSettings!!)
    }

    private fun populateViews(
        range: SettingsRange,
        settings: EmulatorSettings,
    ) {
        // Shows the content and stops the spinner first, so a later failure while filling the
        // widgets still leaves the content visible.
        val binding = binding
        binding.contentView.isVisible = true
        binding.loadingIcon.isGone = true
        binding.loadingIcon.clearAnimation()
        loadingAnimator?.cancel()
        loadingAnimator = null
        binding.overlay.foreground = null
        val renderMode = settings.renderMode
        // Only the render modes offered by the range get their row shown; a row is never hidden
        // again here, so a second call keeps rows from the first.
        range.renderModes.forEach {
            if (it.key == "vk") {
                binding.vulkanLayout.show()
            }
            if (it.key == "dx") {
                binding.dxLayout.show()
            }
        }
        // Exactly one of the two switches ends up selected when the current mode is "vk" or "dx";
        // any other key leaves both unselected.
        binding.vulkanSwitch.isSelected = renderMode.key == "vk"
        binding.dxSwitch.isSelected = renderMode.key == "dx"
        val binding1 = binding
        val performance = settings.performance
        // populateViews can run again for each matching flow entry, so old listeners are dropped
        // before the tabs are removed and rebuilt, and removing tabs does not reach
        // PerformanceTabListener.
        binding1.performanceTabLayout.clearOnTabSelectedListeners()
        binding1.performanceTabLayout.removeAllTabs()
        val performances = range.performances
        performances.forEach {
            val tab = binding1.performanceTabLayout.newTab()
            tab.setCustomView(R.layout.layout_performance_tab)
            (tab.customView as TextView).text = it.description
            binding1.performanceTabLayout.addTab(tab)
        }
        val initialTabIndex = performances.indexOfFirst { it.key == performance.key }
        // The listener is added only after the initial select, so restoring the saved preset does
        // not count as a user choice; an unknown key gives index -1, getTabAt returns null and
        // nothing is selected.
        binding1.performanceTabLayout.getTabAt(initialTabIndex)?.select()
        val isCustom = performance.isCustom()
        // The custom CPU and memory selectors are visible only while the current preset is custom.
        binding1.customPerformanceGroup.isGone = !isCustom
        binding1.performanceTabLayout.addOnTabSelectedListener(
            PerformanceTabListener(
                this,
                performances,
                binding1,
            ),
        )
        val binding3 = binding
        val performance2 = settings.performance
        val cpus = range.cpus
        cpuIndex = cpus.indexOfFirst { it == performance2.cpuCount }
        showPopupSelector(
            binding3.cpuSelectorTv,
            cpus.map { "$it" },
            cpuIndex,
            EmulatorSettingsSliderListener(this, cpus, binding3, 2),
        )
        val memories = range.memories
        memoryIndex = memories.indexOfFirst { it == performance2.memorySize }
        // Memory labels drop trailing zeros: 4.0 gives 400, divisible by 100, so "4"; 2.5 gives
        // 250, divisible only by 10, so "2.5"; 1.25 gives 125, so "1.25".
        showPopupSelector(
            binding3.memorySelectorTv,
            memories.map { value ->
                val number = value * 100
                if (number.toInt() % 100 == 0) {
                    String.format("%d", value.toInt())
                } else if (number.toInt() % 10 == 0) {
                    String.format("%.1f", value)
                } else {
                    String.format("%.2f", value)
                }
            },
            memoryIndex,
            EmulatorSettingsSliderListener(this, memories, binding3, 1),
        )
        val binding4 = binding
        val resolution = settings.resolution
        val screenSizePx = ContextUtil.getAppScreenSize()
        val resolutions = range.resolutions
        // The custom entry gets a fixed label, and the "_follow_device_" entry shows the app's
        // screen size in pixels and the density dpi, for example 1080, 2400 and 420; every other
        // entry uses its own display string.
        val resolutionLabels =
            resolutions.map {
                when {
                    it.isCustom() -> getString(R.string.device_resolution_custom)
                    it.key == "_follow_device_" ->
                        formatResString(
                            R.string.settings_following_device,
                            screenSizePx.x,
                            screenSizePx.y,
                            requireContext().resources.displayMetrics.densityDpi,
                        )
                    else -> it.toDisplayString()
                }
            }
        resolutionIndex = resolutions.indexOfFirst { it.key == resolution.key }
        // Sets the custom width, height and dpi fields from editSettings, not from resolution, and
        // shows them only when the current resolution is custom.
        updateCustomResolution(
            binding4,
            isCustom = resolution.isCustom(),
        )
        showPopupSelector(
            binding4.resolutionSelectorTv,
            resolutionLabels,
            resolutionIndex,
            EmulatorSettingsSliderListener(this, resolutions, binding4),
        )
        // These bounds are assigned after the widgets are built, so they are read only once the
        // user starts editing.
        widthRange = range.customResolutionWidthMin..range.customResolutionWidthMax
        heightRange = range.customResolutionHeightMin..range.customResolutionHeightMax
        dpiRange = range.customResolutionDpiMin..range.customResolutionDpiMax
    }

    /**
     * Each call builds its own popup bound to v. The label is set to the current item now, a click
     * on v opens the list as a drop-down, and a pick calls selectorSettings before updating the
     * label and dismissing.
     */
    fun showPopupSelector(
        v: AppCompatTextView,
        items: List<String>,
        selectedItem: Int,
        selectorSettings: (index: Int) -> Unit,
    ) {
        val context = requireContext()
        val dimAlpha = 0.32f
        val popupBinding =
            LayoutPopupSelectorBinding
                .inflate(LayoutInflater.from(context), null, false)
        val screenSizePx = context.resources.displayMetrics
        // The popup is half the screen wide and 0.32 of the screen tall; on a 1080 by 2400 display
        // that gives 540 by 768 pixels.
        val popupWindow =
            PopupWindow(
                popupBinding.root,
                (screenSizePx.widthPixels * 0.5f).toInt(),
                (screenSizePx.heightPixels * dimAlpha).toInt(),
            )
        // Together with focusable, touching outside the popup dismisses it and keeps the touch
        // from reaching the dialog below.
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        val bindAdapter =
            GamePcSpecAdapter(
                items,
                selectedItem,
            ) { selectedIndex ->
                selectorSettings(selectedIndex)
                v.text = items[selectedIndex]
                popupWindow.dismiss()
            }
        // items[selectedItem] is read with no bounds check, so the caller must pass an index
        // inside items.
        v.text = items[selectedItem]
        v.setDebouncedClickListener {
            popupWindow.showAsDropDown(v)
        }
        popupBinding.fpsRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = bindAdapter
        }
    }

    fun updateCustomResolution(
        binding: DialogEmulatorSettingsBinding,
        isCustom: Boolean,
    ) {
        // Shows or hides the group; the text fields are filled only when editSettings is set,
        // using "%d" for each value.
        binding.customResolutionGroup.isGone = !isCustom
        editSettings?.let {
            binding.widthInputEt.setText(String.format("%d", it.resolution.width))
            binding.heightInputEt.setText(String.format("%d", it.resolution.height))
            binding.dpiInputEt.setText(String.format("%d", it.resolution.dpi))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super<BaseBottomDialog>.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.GameSettingsDialogStyle)
        // With no arguments all four values stay null; with arguments, each key that was stored as
        // null also reads back as null.
        arguments?.let { bundle ->
            emulator =
                BundleCompat.getParcelable(bundle, "mumu_emulator", EmulatorInstance::class.java)
            settingsRange =
                BundleCompat.getParcelable(bundle, "mumu_settings_range", SettingsRange::class.java)
            settingsKey =
                BundleCompat.getParcelable(bundle, "mumu_settings_key", SettingsKeys::class.java)
            editSettings =
                BundleCompat.getParcelable(
                    bundle,
                    "mumu_edit_settings",
                    EmulatorSettings::class.java,
                )
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super<BaseBottomDialog>.onViewCreated(view, savedInstanceState)
        val binding = binding
        ViewCompat.setOnApplyWindowInsetsListener(
            this.binding.root,
            UiCallbacks(10),
        )

        val title = binding.titleTv
        title.setStrokeOutline()

        val save = binding.saveTv
        save.setStrokeOutline()
        save.setDebouncedClickListener { applySettings() }

        val vulkan = binding.vulkanLayout
        // Both render rows share SettingsClickListener and differ only by the last argument, 1 or
        // 2; the three inputs below are set up the same way with 0, 1 and 2.
        vulkan.setDebouncedClickListener(SettingsClickListener(binding, this, 1))

        val dx = binding.dxLayout
        dx.setDebouncedClickListener(SettingsClickListener(binding, this, 2))

        val et1 = binding.widthInputEt
        et1.addTextChangedListener(TextLengthLimitWatcher(0))
        et1.onFocusChangeListener = SettingsFocusListener(binding, this, 0)

        val et2 = binding.heightInputEt
        et2.addTextChangedListener(TextLengthLimitWatcher(1))
        et2.onFocusChangeListener = SettingsFocusListener(binding, this, 1)

        val et3 = binding.dpiInputEt
        et3.addTextChangedListener(TextLengthLimitWatcher(2))
        et3.onFocusChangeListener = SettingsFocusListener(binding, this, 2)
        // A click on the root view dismisses the dialog through dismissSafely, and so does the
        // back icon, which shows only when showBack is true.
        this.binding.root.setDebouncedClickListener { dismissSafely() }
        binding.backIv.apply {
            isVisible = showBack
            setDebouncedClickListener { dismissSafely() }
        }
        applyEdgeToEdge()
        // The content stays hidden until populateViews runs; meanwhile the icon turns through 360
        // degrees each 1000 ms and repeats until cancelled.
        this.binding.contentView.isGone = true
        this.binding.loadingIcon.isVisible = true
        val showLoading =
            ObjectAnimator
                .ofFloat(this.binding.loadingIcon, "rotation", 0f, 360f)
        showLoading.duration = 1000
        showLoading.repeatCount = ValueAnimator.INFINITE
        showLoading.repeatMode = ValueAnimator.RESTART
        showLoading.start()
        loadingAnimator = showLoading
        // With no emulator nothing is requested, and loadSettings also ignores every entry while
        // emulator is null.
        emulator?.let { emu ->
            if (settingsRange != null && editSettings != null) {
                populateViews(settingsRange!!, editSettings!!)
            } else {
                // Settings are not cached yet, request them from the emulator
                val action = ConfigUpdateAction(emu.vmIndex)
                activityViewModel.remoteControl.sendAction(action)
            }
        }
        // Runs even when the views were filled from the arguments, so a later matching entry
        // repopulates the dialog; lifecycle.coroutineScope cancels the collection when the
        // dialog's lifecycle is destroyed.
        lifecycle.coroutineScope.launch {
            activityViewModel.remoteControl.instanceFlow.collect {
                loadSettings(this@EmulatorSettingsDialog, it)
            }
        }
    }

    /**
     * All six StreamerCallback methods are empty, so connection and stream events change nothing
     * in this dialog.
     */
    override fun onConnected() {}

    override fun onDisconnected() {}

    override fun onPositionChanged(frames: Long) {}

    override fun onStreamEnded() {}

    override fun onStatusChanged(error: ConnectError) {}

    override fun onErrorReceived(state: ConnectState) {}

    /**
     * Cancelling by back or by touching outside hands the edits to cancelAction, once all four
     * values are present; nothing is saved.
     */
    override fun onCancel(dialog: DialogInterface) {
        if (emulator != null && settingsRange != null && settingsKey != null && editSettings != null) {
            cancelAction?.invoke(emulator!!, settingsRange!!, settingsKey!!, editSettings!!)
        }
    }

    /**
     * Screen height and width change on rotation, so the container's minimum height is worked out
     * again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super<BaseBottomDialog>.onConfigurationChanged(newConfig)
        applyEdgeToEdge()
    }

    override fun createContentView(inflater: LayoutInflater): View = binding.root

    /**
     * Wide screens get a fixed 300 dp minimum height. Otherwise a tablet gets 0.7 of the screen
     * height and a phone 0.4; on a 2000 pixel tall screen that is 1400 or 800 pixels.
     */
    override fun applyEdgeToEdge() {
        super.applyEdgeToEdge()
        if (ContextUtil.isTablet(requireActivity())) {
            binding.container.minHeight =
                if (isWideScreen()) {
                    dpToPx(300)
                } else {
                    (requireActivity().resources.displayMetrics.heightPixels * 0.7).toInt()
                }
        } else {
            binding.container.minHeight =
                if (isWideScreen()) {
                    dpToPx(300)
                } else {
                    (requireActivity().resources.displayMetrics.heightPixels * 0.4).toInt()
                }
        }
    }

    /**
     * After the base class has adjusted its margins, the render row's background is set to the
     * bottom sheet drawable.
     */
    override fun updateDialogMargin() {
        super.updateDialogMargin()
        binding.vulkanLayout.setBackgroundResource(R.drawable.mt_bottom_sheet_bg)
    }

    companion object {
        /**
         * Opens the settings of [emulator]. The range, keys and settings already loaded travel in
         * the arguments under the keys onCreate reads; a null one is loaded from the instance flow.
         * [saveAction] runs on save and [cancelAction] when the dialog is closed without saving.
         */
        fun show(
            fragmentManager: FragmentManager,
            emulator: EmulatorInstance,
            settingsRange: SettingsRange?,
            settingsKey: SettingsKeys?,
            editSettings: EmulatorSettings?,
            saveAction: ((EmulatorInstance, SettingsRange, SettingsKeys, EmulatorSettings) -> Unit)?,
            cancelAction: ((EmulatorInstance, SettingsRange, SettingsKeys, EmulatorSettings) -> Unit)?,
        ) {
            // Nullable values are still put into the bundle, so onCreate reads them back as null
            // and the dialog waits for the instance flow.
            val dialog = EmulatorSettingsDialog()
            dialog.arguments = Bundle().apply {
                putParcelable("mumu_emulator", emulator)
                putParcelable("mumu_settings_range", settingsRange)
                putParcelable("mumu_settings_key", settingsKey)
                putParcelable("mumu_edit_settings", editSettings)
            }
            dialog.saveAction = saveAction
            dialog.cancelAction = cancelAction
            dialog.show(fragmentManager, "EmulatorSettingsDialog")
        }

        /**
         * Ignores entries for other vmIndex values and entries that arrive while emulator is null.
         * The parsed range, keys and settings are stored before populateViews is called, so
         * applySettings and onCancel see them even if populating throws. Any exception from
         * parsing or populating shows a failure popup and closes the dialog.
         */
        fun loadSettings(
            dialog: EmulatorSettingsDialog,
            settings: InstanceEntry,
        ) {
            val emu = dialog.emulator ?: return
            if (settings.vmIndex != emu.vmIndex) return
            runCatching {
                val range = AppUtils.parseSettingsRange(settings)
                val keys = AppUtils.buildSettingKeys(settings)
                val loaded = AppUtils.resolveSettingsForDevice(settings, range)
                dialog.settingsRange = range
                dialog.settingsKey = keys
                dialog.editSettings = loaded
                dialog.populateViews(range, loaded)
            }.onFailure {
                val msg = dialog.getString(R.string.settings_failed_reading)
                dialog.showFragmentPopup(msg, type = ToastType.FAILED_TOAST)
                dialog.dismissSafely()
            }
        }
    }
}
