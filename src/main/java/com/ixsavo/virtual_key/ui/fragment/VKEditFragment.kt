/*
 * Runs the editor for a plan's virtual keys. Each key has a model in the editor view model and a
 * draggable widget in contentLayout, and each widget is tagged with its key's vkId so that
 * findKeyView and onUpdateKeys can find it. onViewCreated reports a create or edit event and wires
 * every panel control to its listener. The first time it runs, it rebuilds keys and widgets from
 * the selected plan's config. bindKeyEditor sets the panel's rows for the selected key, and the
 * update methods write choices back into that key. Sticky bus events add keys, rename combination
 * keys and refresh collections; the bus is registered last in onViewCreated and unregistered in
 * onDestroyView. onStop serializes the snapshot and the built config and compares them.
 */
package com.ixsavo.virtual_key.ui.fragment

import app.dialog.ActionFunction as NewWidgetMoveAction
import android.animation.ValueAnimator
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.currentComposer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.activity.addCallback
import app.config.ConfigHolder.DEFAULT_CONFIG as DEFAULT
import app.events.registerSafely
import com.ixsavo.provider.BaseFragment
import com.ixsavo.virtual_key.R
import com.ixsavo.virtual_key.databinding.OptionPairBinding
import com.ixsavo.virtual_key.databinding.VirtualKeyEditFragmentBinding
import com.tencent.mars.xlog.Log
import contextext.ContextUtil
import app.device.apps.FocusChangeListener as FocusListener
import app.remote.entity.PlanSource
import json.JsonHolder as JsonProvider
import app.inputfilter.KeyMappingUtils
import app.inputfilter.WeightedLengthFilter
import app.controls.KeyView as CombinationKeyView
import app.controls.DirectionPadView as DpadView
import app.controls.KeyLabelView
import app.controls.KeyPadContract
import app.controls.JoystickView as LetterWheelView
import app.controls.MacroKeyView
import app.controls.KeyBindView as MouseScrollView
import app.controls.VirtualKeyWheel as RoundCollectionView
import app.controls.ExpandableKeyView as TableCollectionView
import app.controls.VkWidget
import lambdas.ConfigDiffLogger
import app.screen.keyboard.NameMessage as ViewModelInitializer
import lifecycleext.LifecycleLaunch
import app.stacktrace.Logger2 as Logger
import app.dialog.ActionFunction as WidgetMoveAction
import app.connect.FunctionObserver
import app.ui.action.FragmentInvoker as OwnerProducer
import reporting.EditVKEvent
import ui.material.TabLayoutHelper as EditUserVKEvent
import app.protocol.FlagSource as CreateVKEvent
import app.font.AppHelpers
import app.ui3.gone
import app.ui3.invisible
import app.ui3.setDebouncedClickListener as setDebouncedOnClickListener
import viewext.setOnTapListener as setQuickOnClickListener
import app.util2.resString as string
import app.ui3.visible
import app.ui3.getDrawableCompat
import vkchecks.VKInfoTypes
import app.pelrarix.model.ConfigVKInfo
import vkconfig.ConfigVKTypes
import app.pelrarix.model.CacheSnapshot as PelraRixKeysConfig
import app.ui.callbacks.collectLifecycle
import app.ui.callbacks.EditAnimatorListener
import app.ui.callbacks.VKEditClickHandler as EditBindingClickListener
import app.ui.callbacks.VKEditCallback as EditClickListener
import app.ui.callbacks.EditComposableLambda
import app.ui.callbacks.EditAnimatorProvider as EditFragmentProducer
import app.ui.callbacks.observeFoldingState
import app.ui.callbacks.EditClickListener as OperatingModeClickListener
import app.ui.callbacks.updatePlanControl
import app.ui.callbacks.SelectRunnable
import app.ui.callbacks.VKEditSeekListener
import app.ui.callbacks.VirtualKeyEditInflater
import app.plan2.PlanViewModel as ProfileViewModel
import app.plan2.SelectionViewModel as VKEditViewModel
import vkevents.AddKeyEvent
import app.cynenor.CombinedVKNameChange as ChangeCombinedVKNameEvent
import app.cynenor.UpdateLocalCyneNor as UpdateKeysEvent
import app.virtualkey.PositionalVirtualKey as CollectionKey
import app.virtualkey.CollectionRoundKey
import app.virtualkey.CollectionTableKey
import app.virtualkey.CombinationKey
import app.virtualkey.DirectionKey
import app.virtualkey.DirectionalMouseScrollKey
import app.virtualkey.FunctionKey
import app.virtualkey.MacroKey
import app.virtualkey.MouseButtonKey
import app.virtualkey.CodedVirtualKey as MouseScrollKey
import app.virtualkey.OnewayMouseScrollKey
import app.virtualkey.VisibilitySwitchKey as PositionalVirtualKey
import app.virtualkey.QuickZoomKey
import app.virtualkey.VirtualKey
import app.widget.EditMode
import watchers.KeyNameWatcher
import kotlin.math.roundToInt
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.dpToPx

class VKEditFragment : BaseFragment() {

    var pendingKeyTitle: String? = null
    /**
     * While this is null, every bindKeyEditor call also asks setDrawerExpanded to expand the
     * drawer. Once it is set, selecting keys leaves the drawer as it is.
     */
    var originalKeyName: String? = null
    /**
     * This is assigned only in bindKeyEditor, when the operating-mode stub is inflated. It is read
     * only after that, to show the pair or to hide it once the stub has left its parent. Reading
     * it before any right_mouse_mode or quick_zoom key is bound would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var operatingModeBinding: OptionPairBinding
    /**
     * The layout is inflated through the inflater wrapper and returned from onCreateView. Most
     * methods here take this binding as a parameter rather than reading the property themselves.
     */
    val binding: VirtualKeyEditFragmentBinding by AppHelpers.createInflaterWrapper(
        this,
        VirtualKeyEditInflater.inflateRef
    )

    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first access must not race across threads.
     * The getter below casts the built value on every read.
     */
    private val profileViewModelLazy = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(this, EditFragmentProducer(this, 0), 27)
    )

    private val editorViewModelLazy = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelInitializer(this, OwnerProducer(18, this), 28)
    )

    /**
     * This uses the default synchronized lazy. One animator is built once and reused by every
     * setDrawerExpanded call, which swaps its listener each time.
     */
    private val drawerAnimatorLazy = lazy(EditFragmentProducer(this, 1))

    /**
     * The cast runs on every read and throws ClassCastException if the initializer builds a
     * different type.
     */
    val profileViewModel: ProfileViewModel
        get() = profileViewModelLazy.value as ProfileViewModel

    val editorViewModel: VKEditViewModel
        get() = editorViewModelLazy.value as VKEditViewModel

    private val drawerAnimator: ValueAnimator
        get() = drawerAnimatorLazy.value as ValueAnimator

    /**
     * The controller is looked up from fragmentContainer and its parents on each read. The lookup
     * throws IllegalStateException when none is attached, so this works only while the view
     * exists.
     */
    val navController: androidx.navigation.NavController
        get() = androidx.navigation.Navigation.findNavController(binding.fragmentContainer)

    // ================================================================
    // Lifecycle
    // ================================================================

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reading binding inflates the layout, so inflater and container go unused.
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with registerSafely at the end of onViewCreated, so bus handlers, which all
        // read binding, stop receiving events once the view is torn down.
        DEFAULT.unregister(this)
    }

    override fun onStop() {
        super.onStop()
        // Only the background diff logging takes effect here; the changed flag that is returned is
        // discarded.
        saveConfigIfChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Edit mode means the profile view model holds a plan being edited. In edit mode,
        // user-sourced plans report one event and other plans report the plan name, falling back
        // to an empty name when nothing is selected.
        val mode = if (profileViewModel.editingPlan.value != null) "edit" else "create"
        when (mode) {
            "create" -> CreateVKEvent(8).report()
            "edit" -> if (profileViewModel.selectedPlan()?.source == PlanSource.User) {
                EditUserVKEvent(8).report()
            } else {
                EditVKEvent(profileViewModel.selectedPlan()?.plan?.name ?: "").report()
            }
        }

        // This coroutine lives in the fragment's lifecycle scope, not the view's. It is cancelled
        // when the fragment is destroyed, not when only the view goes away.
        lifecycleScope.launch { observeFoldingState(this@VKEditFragment) }
        val b = binding
        b.root.setDebouncedOnClickListener(EditBindingClickListener(b, this, 0))

        b.editPanel.run {
            nameEt.setText(R.string.virtual_key_edit_key_optional_title)
            nameEt.addTextChangedListener(KeyNameWatcher(1, this@VKEditFragment))

            val selectedPlan = profileViewModel.selectedPlan()

            // For a read-only selected plan, the single, combined, clear and view-control tabs are
            // hidden. Their click listeners below are attached either way.
            if (selectedPlan != null && selectedPlan.isReadOnly()) {
                val tabs = listOf(singleKeyTv, combinedKeyTv, clearTv, viewControlTv)
                tabs.forEach { it.invisible() }
            } else {
                val tabs = listOf(singleKeyTv, combinedKeyTv, clearTv, viewControlTv)
                tabs.forEach { it.visible() }
            }
            singleKeyTv.setDebouncedOnClickListener(EditClickListener(this@VKEditFragment, 1))
            combinedKeyTv.setDebouncedOnClickListener(EditClickListener(this@VKEditFragment, 2))
            viewControlTv.setDebouncedOnClickListener(EditClickListener(this@VKEditFragment, 3))
            clearTv.setDebouncedOnClickListener(EditClickListener(this@VKEditFragment, 4))
            cancelTv.setDebouncedOnClickListener(EditClickListener(this@VKEditFragment, 5))
            saveTv.setDebouncedOnClickListener(EditBindingClickListener(this@VKEditFragment, b, 1))
            addKeyTitleEt.setOnFocusChangeListener(FocusListener(1, b, this@VKEditFragment))

            (sizeRow.first as TextView).setText(R.string.virtual_key_edit_area_alpha_label)
            // The size bar spans 0..20. bindKeyEditor fills it from the selected widget's
            // radiusToProgress of the key's alpha.
            val sizeSeekBar = sizeRow.third as SeekBar
            sizeSeekBar.max = 20
            sizeSeekBar.setOnSeekBarChangeListener(VKEditSeekListener(this@VKEditFragment, b, 0))

            (opacityRow.first as TextView).setText(R.string.virtual_key_touch_sensitivity)
            val opacitySeekBar = opacityRow.third as SeekBar
            // The bar spans 0..100. bindKeyEditor shows the key's opacity here and uses 100 when
            // the key has none.
            opacitySeekBar.max = 100
            opacitySeekBar.setOnSeekBarChangeListener(VKEditSeekListener(b, this@VKEditFragment))

            (zoomRow.first as TextView).setText(R.string.virtual_key_edit_area_width_label)
            val zoomSeekBar = zoomRow.third as SeekBar
            // Fourteen steps of 0.1 cover zoom 1.1..2.5, matching bindKeyEditor. The label reads
            // (progress + 11) * 10 percent, so progress 0 shows 110% and progress 14 shows 250%.
            zoomSeekBar.max = 14
            zoomSeekBar.setOnSeekBarChangeListener(VKEditSeekListener(this@VKEditFragment, b, 2))

            (scrollCountRow.first as TextView).setText(R.string.virtual_key_edit_wheel_key_count)
            val scrollCountSeekBar = scrollCountRow.third as SeekBar
            // Progress 0..99 stands for counts 1..100, because bindKeyEditor sets the progress to
            // keyCode minus one.
            scrollCountSeekBar.max = 99
            scrollCountSeekBar.setOnSeekBarChangeListener(VKEditSeekListener(this@VKEditFragment, b, 3))

            layoutType.firstOption.setDebouncedOnClickListener(EditBindingClickListener(this@VKEditFragment, b, 2))
            layoutType.secondOption.setDebouncedOnClickListener(EditBindingClickListener(this@VKEditFragment, b, 3))
            touchModeRow.first.setDebouncedOnClickListener(EditBindingClickListener(this@VKEditFragment, b, 4))
            touchModeRow.second.setDebouncedOnClickListener(EditBindingClickListener(this@VKEditFragment, b, 5))
            touchModeRow.third.setDebouncedOnClickListener(EditBindingClickListener(this@VKEditFragment, b, 6))
            removeKeyIv.setDebouncedOnClickListener(EditBindingClickListener(this@VKEditFragment, b, 7))
            // Assigning the array replaces any filters the layout declared for this field with the
            // single weighted length filter.
            addKeyTitleEt.filters = arrayOf<InputFilter>(WeightedLengthFilter())
            // Unlike the other panel buttons, the expand toggle uses the quick tap listener rather
            // than the debounced one.
            expandCollectionTv.setQuickOnClickListener(EditBindingClickListener(this@VKEditFragment, b, 8))
            editCollectionTv.setDebouncedOnClickListener(EditClickListener(this@VKEditFragment, 7))
            editMacroKeyTv.setDebouncedOnClickListener(EditClickListener(this@VKEditFragment, 8))
            editWheelKeyTv.setDebouncedOnClickListener(EditClickListener(this@VKEditFragment, 6))

        }

        // The drawer starts selected with the unlock icon, and setDrawerExpanded reads isSelected
        // as the expanded flag. A later non-forced request to expand therefore returns early.
        b.drawer.run {
            setDebouncedOnClickListener(EditBindingClickListener(this@VKEditFragment, b, 9))
            setImageResource(R.drawable.product_btn_res_unlock)
            isSelected = true
        }
        // This binds whatever key the editor view model already has selected. With no selection,
        // only the title group is hidden.
        bindKeyEditor(b, editorViewModel.selectedKey())

        // The sliders' body is in compiled form, so it runs on the stand-in composer.
        b.editPanel.composeView.setContent(app.state.standInView(EditComposableLambda(this@VKEditFragment, 0)))

        // The callback is tied to this fragment's lifecycle, so the dispatcher drops it when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressed = EditClickListener(this, 13))
        // Observing through viewLifecycleOwner detaches the observer with the view, so drawer
        // changes never reach a destroyed binding.
        editorViewModel.drawerExpanded.observe(viewLifecycleOwner, FunctionObserver(EditClickListener(this, 0)))

        // The rebuild runs once per editor view model. restored is set to true afterwards in every
        // case, even in create mode or with no plan, so a later onViewCreated with the same view
        // model skips it.
        if (!editorViewModel.restored) {
            val isEditMode = if (profileViewModel.editingPlan.value != null) "edit" else "create"
            if (isEditMode == "edit") {
                val selectedPlan = profileViewModel.selectedPlan()
                if (selectedPlan != null) {
                    val keysConfig = selectedPlan.keysConfig
                    val plan = selectedPlan.plan
                    val planMeta = keysConfig.meta
                    // The meta is renamed to the plan's name before it is stored in the editor
                    // view model.
                    planMeta.name = plan.name
                    editorViewModel.planMeta = planMeta
                    binding.editPanel.nameEt.setText(plan.name)
                    // Existing widgets are cleared first so that the loop's addView calls are the
                    // only children.
                    binding.contentLayout.removeAllViews()

                    // Two whens on the same type string run for each entry: the first builds the
                    // model key and the second builds its widget. An entry reaches the model list
                    // only when both give a value.
                    for (configVK in keysConfig.keys) {
                        val extra = configVK.extra
                        val configId = configVK.id
                        val configKeyName = configVK.keyName
                        // A missing collectionCount means 2 slots, and a missing zoom means 1.5. A
                        // function key with code quick_zoom becomes a QuickZoomKey, and single
                        // keys split on isMouseKey. Any other type string gives null and the entry
                        // is skipped.
                        val vkInfo: VirtualKey? = when (configVK.type) {
                            "collection_round" -> CollectionRoundKey(
                                extra.collectionCount ?: 2,
                                configId,
                                configKeyName
                            )

                            "collection_table" -> CollectionTableKey(
                                extra.collectionCount ?: 2,
                                configId,
                                configKeyName
                            )

                            "macro_key" -> MacroKey(configId, configKeyName, configVK.macroSteps)
                            "combination_key" -> {
                                CombinationKey(
                                    configId,
                                    configVK.code(),
                                    extra.sensitivityX,
                                    extra.sensitivityY
                                ).also {
                                    it.displayName = configKeyName
                                }
                            }

                            "function_key" -> if (configVK.code() == "quick_zoom") {
                                QuickZoomKey(configId, configKeyName, extra.zoom ?: 1.5f)
                            } else {
                                FunctionKey(configId, configVK.code(), configKeyName)
                            }

                            "letter_wheel", "direction_swipehold" -> DirectionKey(
                                configVK.id,
                                configVK.type,
                                configVK.code(),
                                configVK.keyName,
                                extra.wheelSize,
                                extra.bindQuadrant
                            )

                            "oneway_mouse_scroll" -> OnewayMouseScrollKey(
                                configId,
                                configKeyName,
                                extra.direction,
                                extra.scrollCount
                            )

                            "single_key" -> {
                                if (configVK.isMouseKey()) {
                                    MouseButtonKey(
                                        configVK.id,
                                        configVK.code(),
                                        configVK.keyName,
                                        extra.sensitivityX,
                                        extra.sensitivityY
                                    )
                                } else {
                                    PositionalVirtualKey(
                                        configVK.id,
                                        configVK.code(),
                                        configVK.keyName,
                                        extra.sensitivityX,
                                        extra.sensitivityY
                                    )
                                }
                            }

                            "directional_mouse_scroll" -> DirectionalMouseScrollKey(
                                extra.scrollCount,
                                configId,
                                configKeyName
                            )

                            else -> null
                        }

                        val collection = configVK.collection
                        val configTitle = configVK.title
                        val layout = configVK.layout
                        if (vkInfo != null) {
                            // Position, layout and collection membership are copied from the
                            // config. group and minValue stay null for keys outside
                            // a collection.
                            vkInfo.scaleX = configVK.rateX()
                            vkInfo.scaleY = configVK.rateY()
                            vkInfo.alpha = layout.radius
                            vkInfo.opacity = layout.opacity
                            vkInfo.clickMode = configVK.touchMode()
                            vkInfo.updateTitle(configTitle)
                            vkInfo.state = extra.state
                            vkInfo.group = collection?.id
                            vkInfo.minValue = collection?.index
                        }

                        if (vkInfo != null) {
                            val contentBinding = binding
                            val widget: VkWidget? = when (configVK.type) {
                                "collection_round" -> {
                                    // Slots come from the selected plan's snapshot keys for this
                                    // collection id, sized by the same count (default 2) that the
                                    // model key got.
                                    val slotCount = extra.collectionCount ?: 2
                                    val slots = KeyMappingUtils.indexByCollection(
                                        configId,
                                        profileViewModel.selectedPlan()?.snapshot?.keys,
                                        slotCount
                                    )
                                    RoundCollectionView(
                                        ContextUtil.requireHostContext(this@VKEditFragment),
                                        0
                                    ).apply {
                                        setExpand(true)
                                        setKeyTitle(configTitle)
                                        setKeys(slots, -1)
                                    }
                                }

                                "collection_table" -> {
                                    val slotCount = extra.collectionCount ?: 2
                                    val slots = KeyMappingUtils.indexByCollection(
                                        configId,
                                        profileViewModel.selectedPlan()?.snapshot?.keys,
                                        slotCount
                                    )
                                    TableCollectionView(
                                        ContextUtil.requireHostContext(this@VKEditFragment),
                                        0,
                                        binding.contentLayout
                                    ).apply {
                                        setExpand(true)
                                        setKeyTitle(configTitle)
                                        setKeys(slots, -1)
                                    }
                                }

                                "macro_key" -> MacroKeyView(
                                    ContextUtil.requireHostContext(this@VKEditFragment)
                                ).apply {
                                    setKeyTitle(configTitle)
                                }

                                "combination_key" -> CombinationKeyView(requireContext()).apply {
                                    setKeyTitle(configTitle)
                                    setKeyName(configKeyName, false)
                                }

                                "letter_wheel" -> LetterWheelView(
                                    ContextUtil.requireHostContext(this@VKEditFragment),
                                    null,
                                    30
                                ).apply {
                                    setWheelLabel(configVK.code())
                                }

                                "oneway_mouse_scroll", "directional_mouse_scroll" ->
                                    MouseScrollView(requireContext()).apply {
                                        applyInfo(configVK)
                                    }

                                "direction_swipehold" -> if (configVK.code() == "gamepad_dpad") {
                                    DpadView(requireContext()).apply {
                                        setIcons(
                                            R.drawable.key_indication_dpad_top,
                                            R.drawable.key_indication_dpad_right,
                                            R.drawable.key_indication_dpad_bottom,
                                            R.drawable.key_indication_dpad_left
                                        )
                                        setCenterMargin(dpToPx(9))
                                        setContainerPadding(dpToPx(12))
                                        setBackgroundResource(R.drawable.product_bg_res_custom)
                                    }
                                } else {
                                    LetterWheelView(
                                        ContextUtil.requireHostContext(this@VKEditFragment),
                                        null,
                                        30
                                    ).apply {
                                        setWheelLabel(configVK.code())
                                    }
                                }

                                "function_key", "single_key" -> when {
                                    // Mouse keys are tested first, so a mouse single key gets the
                                    // scroll-style widget even if it also counts as a unique
                                    // function key.
                                    configVK.isMouseKey() -> MouseScrollView(requireContext()).apply {
                                        applyInfo(configVK)
                                    }

                                    // A unique function key gets an icon chosen by its code. An
                                    // unlisted code gives a null widget, so that entry is neither
                                    // shown nor added to the model.
                                    ConfigVKTypes.isUniqueFunctionKey(configVK) -> when (configVK.code()) {
                                        "visibility_switch" -> KeyLabelView(requireContext()).apply {
                                            setIconDrawable(getDrawableCompat(R.drawable.view_icon_hand))
                                        }

                                        "right_mouse_mode" -> KeyLabelView(requireContext()).apply {
                                            setIconDrawable(getDrawableCompat(R.drawable.product_icon_res_select_target))
                                        }

                                        "quick_zoom" -> KeyLabelView(requireContext()).apply {
                                            setIconDrawable(getDrawableCompat(R.drawable.product_icon_res_quick_zoom))
                                        }

                                        "keyboard_switch" -> KeyLabelView(requireContext()).apply {
                                            setIconDrawable(getDrawableCompat(R.drawable.product_icon_res_keyboard_switch))
                                        }

                                        else -> null
                                    }

                                    else -> KeyLabelView(requireContext()).apply {
                                        setKeyBinding(configKeyName, configTitle)
                                    }
                                }

                                else -> null
                            }

                            if (widget != null) {
                                // The tag must be the vkId string, because findKeyView and
                                // onUpdateKeys both match children by comparing their tag with a
                                // key id.
                                widget.tag = vkInfo.vkId
                                widget.setWidgetMode("mode_edit", EditMode.CLICK_TO_LOCK)
                                widget.setEnableDrag(true)
                                // The widget is placed from the config's x and y rates and its
                                // radius. These are the same values copied into the model key
                                // above.
                                widget.setInitRateAndSize(configVK.rateX(), configVK.rateY(), layout.radius)
                                widget.selectionListener = EditComposableLambda(this, 2)::invoke
                                widget.onDragStart = WidgetMoveAction(widget, vkInfo, widget, this, 4)
                                contentBinding.contentLayout.addView(widget)
                                // Collection members are added but hidden. onUpdateKeys applies
                                // the same rule later from key.group, which was set from
                                // collection?.id above.
                                widget.visibility = if (collection == null) View.VISIBLE else View.GONE
                            }
                            // Only keys that got a widget join the model list. combinationCount
                            // counts them so onAddKey can number new combination keys after the
                            // existing ones.
                            if (widget != null) {
                                val viewModel = editorViewModel
                                viewModel.keys.add(vkInfo)
                                if (vkInfo is CombinationKey) {
                                    viewModel.combinationCount++
                                }
                            }
                        }
                    }

                    // Launched in the view lifecycle scope, so it is cancelled if the view is
                    // destroyed before it finishes.
                    viewLifecycleOwner.lifecycleScope.launch { updatePlanControl(this@VKEditFragment, selectedPlan) }
                }
            }
            editorViewModel.restored = true
        }

        // Registration comes after the rebuild. Sticky events for the subscribed types are
        // delivered as soon as registration happens, so they find the restored keys and widgets
        // already in place.
        DEFAULT.registerSafely(this)
        LifecycleLaunch.launch(lifecycle) { collectLifecycle(this@VKEditFragment) }
    }

    /**
     * Slides the drawer with the shared animator: expanding plays it in reverse, collapsing plays
     * it forward. The drawer's isSelected flag holds the current state, and force bypasses the
     * same-state check.
     */
    fun setDrawerExpanded(binding: VirtualKeyEditFragmentBinding, show: Boolean, force: Boolean) {
        if (!force && binding.drawer.isSelected == show) return

        if (show) {
            // Cancelling and clearing listeners first stops a running slide and keeps exactly one
            // end listener attached. Without this, listeners from earlier slides would fire again.
            drawerAnimator.cancel()
            drawerAnimator.removeAllListeners()
            drawerAnimator.addListener(EditAnimatorListener(this, 0))
            drawerAnimator.reverse()
        } else {
            drawerAnimator.cancel()
            drawerAnimator.removeAllListeners()
            drawerAnimator.addListener(EditAnimatorListener(this, 1))
            drawerAnimator.start()
        }

        // The icon and the isSelected flag are updated right away, before the animation ends. A
        // quick second call therefore sees the new state.
        binding.drawer.run {
            setImageResource(
                if (show) R.drawable.product_btn_res_unlock else R.drawable.product_btn_res_lock
            )
            isSelected = show
        }
    }

    /**
     * Fits the edit panel to one key: title fields, touch mode, size, opacity, sensitivity,
     * collection, macro, zoom, scroll count, layout type and operating-mode rows. A null key hides
     * only the title group and leaves the other rows as they were.
     */
    fun bindKeyEditor(binding: VirtualKeyEditFragmentBinding, key: VirtualKey?) {
        if (key == null) {
            binding.editPanel.keyTitleGroup.gone()
            return
        }
        binding.editPanel.keyTitleGroup.visible()
        val isSingleKey = key.type == "single_key"
        val isCombinationKey = key.type == "combination_key"
        val selectedPlan = profileViewModel.selectedPlan()
        // In a gamepad plan the title editor, title label, remove button and touch mode row are
        // all hidden.
        val isNonKeyboardPlan =
            selectedPlan != null && selectedPlan.isGamepad()
        val isVisibilitySwitch = key.label == "visibility_switch"
        val label = key.getLabelText()
        val isDirectionKey = key is DirectionKey
        // && binds tighter than ||, so this is true for a swipe-hold key labelled W+A+S+D or for
        // any letter wheel key, in both cases only for a DirectionKey.
        val showLayoutType = isDirectionKey &&
            (key.type == "direction_swipehold" && key.label == "W+A+S+D" || key.type == "letter_wheel")

        val panel = binding.editPanel
        val addKeyTitleEt = panel.addKeyTitleEt
        // Exactly one of the edit field and the label is shown: the field when the key's label
        // text is empty, the label otherwise. Neither is shown in a gamepad plan.
        addKeyTitleEt.visibility =
            if (label.isEmpty() && !isNonKeyboardPlan) View.VISIBLE else View.GONE
        val keyTitleTv = panel.keyTitleTv
        keyTitleTv.text = label
        keyTitleTv.visibility =
            if (label.isNotEmpty() && !isNonKeyboardPlan) View.VISIBLE else View.GONE
        panel.removeKeyIv.visibility = if (!isNonKeyboardPlan) View.VISIBLE else View.GONE
        // The touch mode row is shown only for single and combination keys, never in a gamepad
        // plan, and never for a visibility_switch key.
        panel.touchModeRow.root.visibility =
            if (!isSingleKey && !isCombinationKey || isNonKeyboardPlan || isVisibilitySwitch) View.GONE else View.VISIBLE
        // PositionalVirtualKey, MouseButtonKey and CombinationKey re-apply their own clickMode to
        // the three options. Every other key clears movableState.
        if (key !is PositionalVirtualKey && key !is MouseButtonKey) {
            if (key is CombinationKey) {
                updateTouchMode(binding, key.clickMode)
            } else {
                editorViewModel.movableState.value = false
            }
        } else {
            updateTouchMode(binding, key.clickMode)
        }

        var title = key.title
        // A blank title is replaced in the edit field by a default string resource. The key's own
        // title is not changed here.
        if (title.isBlank()) {
            title = getString(2131951657)
        }
        addKeyTitleEt.setText(title)

        val keyId = key.vkId
        // The size row is updated only when the key's widget is found, since its progress comes
        // from that widget's radiusToProgress. Otherwise it keeps the previous key's value.
        val keyView = findKeyView(binding, keyId)
        if (keyView != null) {
            val progress = keyView.radiusToProgress(key.alpha)
            val sizeRow = panel.sizeRow
            (sizeRow.third as SeekBar).progress = progress
            (sizeRow.second as AppCompatTextView).text = progress.toString()
        }
        val opacityRow = panel.opacityRow
        (opacityRow.third as SeekBar).progress = key.opacity ?: 100
        (opacityRow.second as AppCompatTextView).text = (key.opacity ?: 100).toString()
        // Missing startMargin and endMargin values both default to a sensitivity of 1.0.
        editorViewModel.sensitivityXState.value = key.startMargin ?: 1.0f
        editorViewModel.sensitivityYState.value = key.endMargin ?: 1.0f

        val editCollectionTv = panel.editCollectionTv
        val expandCollectionTv = panel.expandCollectionTv
        // For a collection key, the expand toggle mirrors the widget's currentExpandState, but
        // only when the widget implements KeyPadContract.
        if (key is CollectionKey) {
            val collectionView = findKeyView(binding, keyId) as? KeyPadContract
            if (collectionView != null) {
                expandCollectionTv.isSelected = collectionView.currentExpandState
            }
            expandCollectionTv.visibility = View.VISIBLE
            editCollectionTv.visibility = View.VISIBLE
        } else {
            expandCollectionTv.visibility = View.GONE
            editCollectionTv.visibility = View.GONE
        }
        panel.editMacroKeyTv.visibility = if (key is MacroKey) View.VISIBLE else View.GONE
        panel.editWheelKeyTv.visibility = if (showLayoutType) View.VISIBLE else View.GONE

        val zoomRow = panel.zoomRow
        if (key is QuickZoomKey) {
            zoomRow.root.visibility = View.VISIBLE
            val zoomSeekBar = zoomRow.third as SeekBar
            // Zoom 1.1..2.5 is mapped to progress 0..14
            var progress = ((key.zoomFactor - 1.1f) * 10).roundToInt()
            // For example, zoom 1.5 gives round(0.4 * 10) = 4 and a label of (4 + 11) * 10 = 150%.
            // Zoom 1.0 gives -1, clamped to 0 (110%), and 3.0 gives 19, clamped to 14 (250%).
            if (progress < 0) {
                progress = 0
            }
            zoomSeekBar.progress = if (progress > 14) 14 else progress
            (zoomRow.second as AppCompatTextView).text = "${(zoomSeekBar.progress + 11) * 10}%"
        } else {
            zoomRow.root.visibility = View.GONE
        }

        val scrollCountRow = panel.scrollCountRow
        // For example, a keyCode of 3 gives progress 2 and a label of "3", so keyCode 1 is the
        // lowest value that keeps progress at or above 0.
        if (key is MouseScrollKey) {
            scrollCountRow.root.visibility = View.VISIBLE
            (scrollCountRow.third as SeekBar).progress = key.keyCode - 1
            (scrollCountRow.second as AppCompatTextView).text = key.keyCode.toString()
        } else {
            scrollCountRow.root.visibility = View.GONE
        }

        val layoutType = panel.layoutType
        if (showLayoutType) {
            layoutType.root.visibility = View.VISIBLE
            if (isDirectionKey) {
                val directionKey = key as DirectionKey
                // The two layout options are exclusive: the first is selected when quadrantCount
                // is 0, and the second when it is positive.
                layoutType.firstOption.isSelected = directionKey.quadrantCount() == 0
                layoutType.secondOption.isSelected = directionKey.quadrantCount() > 0
            }
        } else {
            layoutType.root.visibility = View.GONE
        }

        val isRightMouseMode = key.label == "right_mouse_mode"
        val vsOperatingMode = panel.vsOperatingMode
        // The operating-mode pair appears only for right_mouse_mode and quick_zoom keys. For other
        // keys, it is hidden only once the stub has been inflated, which is exactly when
        // operatingModeBinding has been assigned.
        if (!isRightMouseMode && key.label != "quick_zoom") {
            // A stub without parent has already been inflated
            if (vsOperatingMode.parent == null) {
                operatingModeBinding.root.gone()
            }
        } else {
            // A ViewStub keeps a parent until inflate() replaces it in the layout. This branch
            // therefore inflates once, and later calls only show the existing binding.
            if (vsOperatingMode.parent != null) {
                val view = vsOperatingMode.inflate()
                // missingId follows the three child lookups in order and ends up holding the id of
                // the first view that was not found. The exception below then names that view.
                var missingId = 2131362093
                var modeBinding: OptionPairBinding? = null
                var longPressKeep: AppCompatTextView? = null
                val clickLock = ViewBindings.findChildViewById<View>(view, 2131362093) as AppCompatTextView?
                if (clickLock != null) {
                    missingId = 2131362588
                    longPressKeep = ViewBindings.findChildViewById<View>(view, 2131362588) as AppCompatTextView?
                    if (longPressKeep != null) {
                        val layout = view as ConstraintLayout
                        if (ViewBindings.findChildViewById<View>(view, 2131362763) as AppCompatTextView? != null) {
                            modeBinding = OptionPairBinding(layout, clickLock, longPressKeep, 1)
                        } else {
                            missingId = 2131362763
                        }
                    }
                }
                // Any missing child aborts binding with NullPointerException, so the inflated
                // layout must contain all three ids.
                if (modeBinding == null || clickLock == null || longPressKeep == null) {
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                // The binding is stored before the listeners are attached, because the visible()
                // call below and later bindKeyEditor calls read it.
                operatingModeBinding = modeBinding
                longPressKeep.setDebouncedOnClickListener(OperatingModeClickListener(this, modeBinding, 0))
                clickLock.setDebouncedOnClickListener(OperatingModeClickListener(this, modeBinding, 1))
                // The pair starts from the key's current clickMode. A value other than click or
                // lock leaves both options unselected.
                updateLongPressState(modeBinding, key.clickMode)
            }
            operatingModeBinding.root.visible()
        }

        // A non-forced expand does nothing when the drawer is already selected.
        if (originalKeyName == null) {
            setDrawerExpanded(binding, true, false)
        }
    }

    /**
     * Selects one of the click, lock and movable options, sets movableState only for movable, and
     * writes the mode into the selected key. Any other string deselects all three but is still
     * stored on the key.
     */
    fun updateTouchMode(binding: VirtualKeyEditFragmentBinding, mode: String) {
        with(binding.editPanel.touchModeRow) {
            (first as AppCompatTextView).isSelected = mode == "click"
            (second as AppCompatTextView).isSelected = mode == "lock"
            val isMovable = mode == "movable"
            (third as AppCompatTextView).isSelected = isMovable
            editorViewModel.movableState.value = isMovable
        }
        editorViewModel.selectedKey()?.clickMode = mode
    }

    /**
     * This is the two-option version for the operating-mode pair. It likewise stores the mode on
     * the selected key even when neither option matches.
     */
    fun updateLongPressState(binding: OptionPairBinding, mode: String) {
        binding.firstOption.isSelected = mode == "click"
        binding.secondOption.isSelected = mode == "lock"
        editorViewModel.selectedKey()?.clickMode = mode
    }

    /**
     * Renames the selected key and its widget together. It returns silently without a selected key
     * or a tagged widget, and for widget types matching none of the branches the key's title is
     * left unchanged as well.
     */
    fun updateKeyTitle(binding: VirtualKeyEditFragmentBinding, title: String) {
        val key = editorViewModel.selectedKey() ?: return
        val keyView = findKeyView(binding, key.vkId) ?: return
        when (keyView) {
            is KeyLabelView -> {
                key.updateTitle(title)
                // A label widget shows both the display name and the title. Here and in the last
                // two branches the widget reads key.title after updateTitle, whereas the
                // combination branch passes the raw argument.
                keyView.setKeyBinding(key.displayName, key.title)
            }

            is CombinationKeyView -> {
                key.updateTitle(title)
                keyView.setKeyTitle(title)
            }

            is KeyPadContract -> {
                key.updateTitle(title)
                keyView.setKeyTitle(key.title)
            }

            is MacroKeyView -> {
                key.updateTitle(title)
                keyView.setKeyTitle(key.title)
            }
        }
    }

    /**
     * Compares the selected plan's snapshot with the config built from the editor view model, both
     * as JSON from the same serializer. A missing plan or a failed encoding becomes an empty
     * string after logging, so if both sides fail they compare equal.
     */
    fun saveConfigIfChanged(): Boolean {
        val originalConfig = profileViewModel.selectedPlan()
            ?.snapshot
            ?.let {
                try {
                    JsonProvider.json.encodeToString(
                        PelraRixKeysConfig.serializer(),
                        it
                    )
                } catch (e: Exception) {
                    Logger.error("JsonIO", PelraRixKeysConfig::class.simpleName ?: "", e)
                    ""
                }
            }
            .orEmpty()

        val updatedConfig = try {
            JsonProvider.json.encodeToString(
                PelraRixKeysConfig.serializer(),
                editorViewModel.buildConfig()
            )
        } catch (e: Exception) {
            Logger.error("JsonIO", PelraRixKeysConfig::class.simpleName ?: "", e)
            ""
        }

        // The two JSON strings are handed to the diff logger on a background executor, so no
        // comparison output blocks the caller.
        BackgroundExecutor.execute(
            ConfigDiffLogger(
                1,
                originalConfig,
                updatedConfig
            )
        )

        // The result is true when the strings differ at all, including a difference only in field
        // order or formatting produced by the encoder.
        return originalConfig != updatedConfig
    }

    // ================================================================
    // Event Bus Handlers
    // ================================================================
    @org.greenrobot.eventbus.Subscribe(sticky = true)
    fun onAddKey(event: AddKeyEvent) {
        // Removing the sticky event first keeps it from being redelivered when the fragment
        // registers again after a view recreation.
        DEFAULT.removeStickyEvent(event)

        val config = event.vkInfo
        Log.i("[" + Logger.processTag + "][VKEditFragment]", "add key " + config.displayName)

        // A unique function key can be added only once per label. If one already exists, its
        // widget, when found, is selected on the next frame and the handler returns without adding
        // anything.
        if (VKInfoTypes.isUniqueFunctionKey(config)) {
            editorViewModel.keys.firstOrNull { it.label == config.label }?.let { existingKey ->
                findKeyView(binding, existingKey.vkId)?.let {
                    it.post(SelectRunnable(it, 0))
                }
                return
            }
        }

        val contentBinding = binding
        val keyView: VkWidget? = when (config) {
            is PositionalVirtualKey, is FunctionKey -> {
                when {
                    VKInfoTypes.isUniqueFunctionKey(config) -> when (config.label) {
                        "visibility_switch" -> KeyLabelView(requireContext()).apply {
                            setIconDrawable(
                                getDrawableCompat(R.drawable.view_icon_hand)
                            )
                        }

                        "right_mouse_mode" -> KeyLabelView(requireContext()).apply {
                            setIconDrawable(
                                getDrawableCompat(R.drawable.product_icon_res_select_target)
                            )
                        }

                        "quick_zoom" -> KeyLabelView(requireContext()).apply {
                            setIconDrawable(
                                getDrawableCompat(R.drawable.product_icon_res_quick_zoom)
                            )
                        }

                        "keyboard_switch" -> KeyLabelView(requireContext()).apply {
                            setIconDrawable(
                                getDrawableCompat(R.drawable.product_icon_res_keyboard_switch)
                            )
                        }

                        else -> null
                    }

                    else -> KeyLabelView(requireContext()).apply {
                        setKeyBinding(
                            config.displayName,
                            config.title
                        )
                    }
                }
            }

            is CombinationKey -> CombinationKeyView(requireContext()).apply {
                // A blank title becomes the combination string plus the current combinationCount.
                // For example, with two combination keys already counted, the suffix is 2. The
                // display name is always rebuilt from the key's label parts.
                val renamed =
                    string(R.string.key_pad_icon_btn_combination) + editorViewModel.combinationCount
                val keyName = KeyMappingUtils.joinKeyNames(
                    KeyMappingUtils.splitKeyLabels(config.label),
                    resources
                )
                if (config.title.isBlank()) {
                    config.updateTitle(renamed)
                }

                config.displayName = keyName
                this.setKeyTitle(config.title)
                setKeyName(config.displayName, true)
            }

            is DirectionKey -> {
                // gamepad_dpad keys get the pad widget with its four icons and margins in dp;
                // every other DirectionKey gets a letter wheel showing its label.
                if (config.label == "gamepad_dpad") {
                    DpadView(requireContext()).apply {
                        setIcons(
                            R.drawable.key_indication_dpad_top,
                            R.drawable.key_indication_dpad_right,
                            R.drawable.key_indication_dpad_bottom,
                            R.drawable.key_indication_dpad_left
                        )
                        setCenterMargin(dpToPx(9))
                        setContainerPadding(dpToPx(12))
                        setBackgroundResource(R.drawable.product_bg_res_custom)
                    }
                } else {
                    LetterWheelView(ContextUtil.requireHostContext(this), null, 30).apply {
                        setWheelLabel(config.label)
                    }
                }
            }

            is MouseButtonKey, is MouseScrollKey -> MouseScrollView(
                requireContext()
            ).apply {
                showIcon(
                    config.displayName,
                    config.label
                )
            }

            is CollectionRoundKey -> {
                // A new collection starts with slotCount empty slots. onUpdateKeys fills them
                // later from members that name this key as owner.
                RoundCollectionView(ContextUtil.requireHostContext(this), 0).apply {
                    setExpand(true)
                    setKeyTitle(config.title)
                    setKeys(
                        arrayOfNulls<ConfigVKInfo>(config.slotCount),
                        -1
                    )
                }
            }

            is CollectionTableKey -> {
                TableCollectionView(
                    ContextUtil.requireHostContext(this),
                    0,
                    binding.contentLayout
                ).apply {
                    setExpand(true)
                    setKeyTitle(config.title)
                    setKeys(
                        arrayOfNulls<ConfigVKInfo>(config.slotCount),
                        -1
                    )
                }
            }

            is MacroKey -> MacroKeyView(ContextUtil.requireHostContext(this)).apply {
                setKeyTitle(config.title)
            }

            else -> null
        }

        // The widget gets the same tag, edit mode and drag setup as restored widgets, so
        // findKeyView and onUpdateKeys treat it the same way.
        keyView?.apply {
            selectionListener = EditComposableLambda(this@VKEditFragment, 1)::invoke
            onDragStart = NewWidgetMoveAction(
                this,
                config, this,
                this@VKEditFragment,
                4
            )
            tag = config.vkId
            setWidgetMode(
                "mode_edit",
                EditMode.CLICK_TO_LOCK
            )
            setEnableDrag(true)

            // An alpha of 0 marks a key that was never placed. It takes the widget's initial rates
            // and vkRadius, so a repeated add of the same config keeps its first placement.
            if (config.alpha == 0f) {
                val initRateXY = getInitRateXY()
                config.scaleX = initRateXY.first
                config.scaleY = initRateXY.second
                config.alpha = vkRadius
                Log.i("[" + Logger.processTag + "][VKEditFragment]", "init localVKInfo: " + config.scaleX + ", " + config.scaleY + ", " + config.alpha)
            }

            // 使用VKInfo中存储的百分比位置和半径信息
            setInitRateAndSize(
                config.scaleX,
                config.scaleY,
                config.alpha
            )
            contentBinding.contentLayout.addView(this)
            // Selection is posted so it runs after addView has been processed, not while the
            // widget is still being attached.
            post(SelectRunnable(this, 1))
        }
        // Unlike the restore path, the key joins the model list and the combination count even
        // when no widget was created for it.
        val viewModel = editorViewModel
        viewModel.keys.add(config)
        if (config is CombinationKey) {
            viewModel.combinationCount++
        }
    }

    /**
     * Renames the selected combination key from the edited parameters. The widget is then
     * refreshed from the key's own label, not from the parameters.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true)
    fun onChangeCombinedVKName(event: ChangeCombinedVKNameEvent) {
        val viewModel = editorViewModel
        val editParams = event.editParams
        val resources = resources
        // Every edit parameter must be a CombinedKeyEditParam, or this cast throws before any
        // rename happens.
        val keyCodes = editParams.mapTo(ArrayList()) { (it as app.virtualkey.CombinedKeyEditParam).label }
        val combinationKey = viewModel.selectedKey() as? CombinationKey
        if (combinationKey != null) {
            combinationKey.displayName = KeyMappingUtils.joinKeyNames(keyCodes, resources)
        }
        Logger.info(
            "VKEditFragment",
            "changeCombinedVKName " + event.editParams
        )
        val currentBinding = binding
        // A second lookup feeds the widget. If the selected key is not a CombinationKey or its
        // widget is another type, only the model's display name was changed.
        val selectedCombinationKey = editorViewModel.selectedKey() as? CombinationKey
        if (selectedCombinationKey != null) {
            val keyName = KeyMappingUtils.joinKeyNames(
                KeyMappingUtils.splitKeyLabels(selectedCombinationKey.label),
                resources
            )
            Logger.info("VKEditFragment", "tuningCombinedVKName " + keyName)
            val keyView = findKeyView(currentBinding, selectedCombinationKey.vkId)
            if (keyView != null && keyView is CombinationKeyView) {
                Logger.info("VKEditFragment", "tuningCombinedVKName, set key name to " + keyName)
                keyView.setKeyName(keyName, true)
            }
        }
        // The sticky event is cleared only after processing, so an exception above leaves it in
        // place for the next registration.
        DEFAULT.removeStickyEvent(event)
    }

    /**
     * Refreshes the widgets for each listed key id. Ids with no model key are skipped, and keys of
     * other kinds only have their widget's visibility reset from whether they belong to a group.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true)
    fun onUpdateKeys(event: UpdateKeysEvent) {
        DEFAULT.removeStickyEvent(event)
        event.vkIds.forEach { keyId ->
            editorViewModel.findKey(keyId)?.let { key ->
                when (key) {
                    is CollectionKey -> {
                        (editorViewModel.findKey(keyId) as? CollectionKey)?.let { collectionKey ->
                            val collectionView = binding.contentLayout.children
                                .firstOrNull { (it.tag as? String) == keyId } as? KeyPadContract
                            if (collectionView != null) {
                                // Slots are rebuilt from every model key whose collection owner is
                                // this id. An index outside 0 until slotCount is dropped, and a
                                // later key at the same index overwrites an earlier one. For
                                // example, with 4 slots an index of 4 is ignored.
                                val slotCount = collectionKey.slotCount
                                val slots = arrayOfNulls<ConfigVKInfo>(slotCount)
                                for (vkInfo in editorViewModel.keys) {
                                    val configVK = KeyMappingUtils.toConfigVKInfo(vkInfo)
                                    val collection = configVK.collectionInfo
                                    if (collection != null && collection.ownerId == keyId) {
                                        val index = collection.index
                                        if (index >= 0 && index < slotCount) {
                                            slots[index] = configVK
                                        }
                                    }
                                }
                                collectionView.setKeys(slots, -1)
                            }
                        }
                    }

                    is DirectionKey -> {
                        (editorViewModel.findKey(keyId) as? DirectionKey)?.let { directionKey ->
                            (binding.contentLayout.children
                                .firstOrNull { (it.tag as? String) == keyId } as? LetterWheelView)
                                ?.setWheelLabel(directionKey.label)
                        }
                    }

                    else -> {
                        // As in the restore loop, a key with a group stays hidden and a key
                        // without one is shown. Widgets without a matching string tag are
                        // untouched.
                        binding.contentLayout.children
                            .firstOrNull { (it.tag as? String) == keyId }
                            ?.apply {
                                visibility = if (key.group == null) View.VISIBLE else View.GONE
                            }
                    }
                }
            }
        }
    }

    companion object {
        /** The fragment's delegated properties (its view binding), as the Java listeners read them. */
        @JvmField
        val delegatedProperties: Array<kotlin.reflect.KProperty<*>> = arrayOf(VKEditFragment::binding)

        /**
         * Scans contentLayout children in order and stops at the first one whose tag equals keyId.
         * Non-string or null tags never match.
         */
        @JvmStatic
        fun findKeyView(binding: VirtualKeyEditFragmentBinding, keyId: String): VkWidget? {
            val contentLayout = binding.contentLayout
            val childCount = contentLayout.childCount
            var index = 0
            while (index < childCount) {
                val child = contentLayout.getChildAt(index)
                val tag = child?.tag
                if (keyId != (tag as? String)) {
                    index++
                    continue
                }
                // If the first matching child is not a VkWidget, the scan stops and returns null
                // rather than looking further.
                if (child is VkWidget) {
                    return child
                }
                break
            }
            return null
        }
    }
}
