/*
 * Edits a macro as an ordered list of steps held in `steps`. A step is a start placeholder, a key
 * action (click, press or release) or a delay, and each carries a SelectedData with a payload and
 * a selection flag. onViewCreated loads the steps from the stored MacroKey named by the
 * "update_id" argument. It then pushes them to the RecyclerView through stepsLiveData and
 * MacroListDiffer.submitItems. Editing methods change `steps` in place and then repeat that
 * setValue and submitItems pair, so observers and the list see the same instance. selectStep
 * controls the virtual keyboard panel and the action buttons, and saveMacro turns the steps back
 * into Macro entries before navigating back.
 */
package com.ixsavo.virtual_key.ui.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import back.addBackCallback
import app.ui.callbacks.DownloadCheckpoint
import com.ixsavo.provider.BlinkFragment
import com.ixsavo.virtual_key.R
import com.tencent.mars.xlog.Log
import compose.MacroKeyboard
import app.config.ConfigHolder
import app.connect.FunctionObserver
import app.ui.dialog.LayoutChangeHandler
import app.ui.callbacks.MacroStepsObserver
import vkevents.AddKeyEvent as AddLocalVirtualKey
import app.cynenor.UpdateLocalCyneNor
import fragmentext.contextOf
import app.pelrarix.model.ConfigVKUtils
import app.keycode.KeyCode
import app.pelrarix.model.StateDetailMacro as Macro
import app.stacktrace.Logger2 as LogTags
import app.ui.callbacks.ImeMarginCollector
import app.ui.callbacks.MacroEditActions
import app.ui.callbacks.MacroEditAdapter
import app.ui.callbacks.MacroEditBindingInflater
import app.ui.callbacks.MacroEditProvider
import app.ui.callbacks.MacroKeyViewHolder
import app.ui.callbacks.MacroListDiffer
import app.ui.callbacks.SelectedData
import app.ui.callbacks.ViewModelLazyInit
import app.inputfilter.KeyMappingUtils
import app.plan2.SelectionViewModel
import app.recycler.ui.HeaderFooterAdapter
import app.util2.ViewInsetsBinder as MacroEditState
import app.toast.showFragmentPopupRes
import app.viewbinding.viewBinding
import viewext.applyClickStyle
import viewext.parentGroup
import app.ui3.setDebouncedClickListener as setOnSingleClickListener
import viewext.setOnTapListener
import app.virtualkey.MacroKey
import app.virtualkey.VirtualKey
import kotlin.math.min
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util2.dpToPx
import androidx.lifecycle.lifecycleScope

/**
 * The step list lives in the fragment itself, not in a view model. It survives view recreation
 * because the arguments are read and then cleared.
 */
class VKMacroEditFragment : BlinkFragment() {

    val binding by viewBinding(MacroEditBindingInflater)
    /**
     * Non-null when an existing macro is being edited, taken from "update_id". When null,
     * saveMacro creates a new macro instead of updating one.
     */
    var macroId: String? = null

    // Lazily initialize macroRepository using the provider
    private val macroRepository by lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelLazyInit(this, MacroEditProvider(this, 0), 0)
    )

    /**
     * Created in onViewCreated. Its header count is added to every step index to get an adapter
     * position.
     */
    var editAdapter: MacroEditAdapter? = null
    /**
     * Receives the whole step list through submitItems. It observes its own liveData and the
     * fragment lifecycle, and both registrations are removed again in onDestroyView.
     */
    var dragCallback: MacroListDiffer? = null

    // region 键盘
    var keyboardVisible = false
    /**
     * Type given to newly inserted or replaced key steps. highlightActionType updates it together
     * with the button state, so the two always match.
     */
    private var actionType = TYPE_CLICK  // 默认点击类型
    /**
     * Fallback value that getDelayValue returns when no delay step exists at or before the
     * requested index.
     */
    val defaultDelay = 300  // 默认延迟300ms
    // endregion

    // region 步骤数据结构
    val steps = ArrayList<DownloadCheckpoint>()
    /**
     * Always set to the same `steps` instance, so observers receive the mutated list itself rather
     * than a snapshot.
     */
    val stepsLiveData = MutableLiveData<ArrayList<DownloadCheckpoint>>()
    private val viewModel by lazy(MacroEditProvider(this, 1))

    /**
     * Only click, press and release count as actions. Start and delay steps are excluded, and so
     * is any other type code.
     */
    fun isActionStep(c: DownloadCheckpoint): Boolean {
        return c.type == TYPE_CLICK || c.type == TYPE_PRESS || c.type == TYPE_RELEASE
    }

    fun isDelayStep(c: DownloadCheckpoint): Boolean {
        return c.type == TYPE_DELAY
    }

    fun isStartStep(c: DownloadCheckpoint): Boolean {
        return c.type == TYPE_START
    }

    /**
     * Scans from the end. It returns -1 when there is no action, and insertKeyEvent then inserts
     * at positions 0 and 1.
     */
    fun findLastActionIndex(): Int {
        for (i in steps.indices.reversed()) {
            if (isActionStep(steps[i])) return i
        }
        return -1
    }

    /**
     * First selected step of any type, or -1. These finders rely on selectStep clearing other
     * selections, so that at most one step is selected.
     */
    fun findSelectedIndex(): Int {
        for (i in steps.indices) {
            if (steps[i].selectedData.selected) return i
        }
        return -1
    }

    fun findSelectedActionIndex(): Int {
        for (i in steps.indices) {
            if (isActionStep(steps[i]) && steps[i].selectedData.selected) return i
        }
        return -1
    }

    fun findSelectedDelayIndex(): Int {
        for (i in steps.indices) {
            if (isDelayStep(steps[i]) && steps[i].selectedData.selected) return i
        }
        return -1
    }

    fun findSelectedStartIndex(): Int {
        for (i in steps.indices) {
            if (isStartStep(steps[i]) && steps[i].selectedData.selected) return i
        }
        return -1
    }

    /**
     * An index outside the list is ignored.
     */
    fun selectStep(index: Int, selected: Boolean) {
        if (index < 0 || index >= steps.size) return

        // Once a selected start step exists next to other steps, both branches below return
        // without changing any selection, even when the call asks to deselect the start. Example:
        // steps [A, start(selected)] and selectStep(0, true) gives start=1 and size 2, so the
        // start row flashes and a popup shows.
        val start = findSelectedStartIndex()
        // 如果存在开始步骤并且macro中的步骤数量大于1个或者步骤只有一个然后这个步骤不是开始步骤
        if (start != -1 && (steps.size != 1 || !isStartStep(steps.first()))) {
            if (start != index || selected) {
                editAdapter?.let {
                    // 获取开始步骤的View
                    val viewHolder =
                        binding.recyclerView.findViewHolderForAdapterPosition(it.headers.size + start)
                    if (viewHolder is MacroKeyViewHolder) {
                        // 执行3次闪动
                        ObjectAnimator.ofFloat(viewHolder.fragment, "alpha", 1f, 0.5f).apply {
                            duration = 100 // 动画时间
                            repeatCount = 3  // 重复次数
                            repeatMode = ObjectAnimator.REVERSE  // 反向播放
                        }.start()
                    }
                }
                showFragmentPopupRes(R.string.only_one_start_step)
                return
            }
            return
        } else {
            // Selecting a step also clears every other selected step, which keeps the selection
            // single. Deselecting touches only the target. Each change is notified with the new
            // flag as payload.
            editAdapter?.let {
                for (i in steps.indices) {
                    val selectedData = steps[i].selectedData
                    val newItems = it.headers
                    if (i == index) {
                        selectedData.selected = selected
                        it.notifyItemChanged(i + newItems.size, selected)
                    } else if (selected && selectedData.selected) {
                        selectedData.selected = false
                        it.notifyItemChanged(i + newItems.size, false)
                    }
                }
            }
        }

        // 获取第一个选中步骤
        val currentIndex = findSelectedIndex()
        if (currentIndex == -1) {
            hideVkKeyboard()
            return
        }
        if (!isDelayStep(steps[currentIndex])) {
            showVkKeyboard()
            scrollToSelected()
        }

        if (isActionStep(steps[currentIndex])) {
            highlightActionType(steps[currentIndex].type)
        }
    }
    // endregion

    fun showVkKeyboard() {
        // The flag stops repeated calls from re-running the transition. beginDelayedTransition
        // must run before the layout params change so that ChangeBounds animates the resize over
        // 100 ms. With height 0 and weight 1, preLayout takes only the space left over in its
        // LinearLayout parent.
        if (!keyboardVisible) {
            keyboardVisible = true
            Log.d("[${LogTags.prefix}][VKMacroEditFragment]", "show vk keyboard")
            with(binding.preLayout) {
                val parentView = this.parentGroup()
                val transition = ChangeBounds().apply {
                    duration = 100
                    interpolator = LinearInterpolator()
                }
                TransitionManager.beginDelayedTransition(parentView, transition)
                // The cast requires preLayout's parent to be a LinearLayout.
                val params = layoutParams as LinearLayout.LayoutParams
                params.bottomMargin = 0
                params.height = 0  // 修改为 0
                params.weight = 1f
                layoutParams = params
                parentView?.requestLayout()
            }
        }
    }

    fun highlightActionType(type: Int) {
        // Exactly one of the three buttons ends up selected. A start or delay code still sets
        // actionType but leaves the buttons unchanged.
        actionType = type
        // 视觉反馈
        when (type) {
            TYPE_CLICK -> {
                binding.actionClickTv.isSelected = true
                binding.actionPressTv.isSelected = false
                binding.actionReleaseTv.isSelected = false
            }

            TYPE_PRESS -> {
                binding.actionClickTv.isSelected = false
                binding.actionPressTv.isSelected = true
                binding.actionReleaseTv.isSelected = false
            }

            TYPE_RELEASE -> {
                binding.actionClickTv.isSelected = false
                binding.actionPressTv.isSelected = false
                binding.actionReleaseTv.isSelected = true
            }
        }
    }

    fun applyActionType() {
        // Rebuilds the selected action with the current actionType and keeps its SelectedData, so
        // the key and the selection carry over. Nothing happens when no action step is selected.
        val actionIndex = findSelectedActionIndex()
        if (actionIndex != -1) {
            val action = steps[actionIndex]
            // 列表可以直接使用索引修改: 更新actionType
            steps[actionIndex] = DownloadCheckpoint(
                actionType, action.selectedData
            )
            stepsLiveData.setValue(steps)
            dragCallback?.submitItems(steps)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Undoes the registrations that onViewCreated made with the fragment as owner. Otherwise the
     * differ would keep observing after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dragCallback?.apply {
            liveData.removeObserver(this)
            editFragment?.let {
                it.lifecycle.removeObserver(this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化数据（仅首次）
        arguments?.let { data ->
            steps.clear()
            // The id is present only when an existing macro is opened for editing.
            data.getString("update_id")?.let {
                macroId = it
            }
            if (macroId != null) {
                // If the lookup result is not a MacroKey, macroKey is null and no steps are
                // loaded.
                val macroKey =
                    (macroRepository as SelectionViewModel).findKey(macroId!!) as? MacroKey
                val macroSteps = macroKey?.macros
                if (macroSteps != null) {
                    // Each stored step is mapped by its type string. Delays carry step.delay and
                    // actions carry step.key, all unselected. A null or unknown type is dropped
                    // silently.
                    for (step in macroSteps) {
                        val typeStr = step.type
                        // 从 macro 转成 DownloadCheckpoint
                        val checkpoint = if (typeStr != null) {
                            val key = step.key
                            when (typeStr) {
                                "click" -> {
                                    DownloadCheckpoint(
                                        TYPE_CLICK,
                                        SelectedData(key, false)
                                    )
                                }

                                "delay" -> {
                                    DownloadCheckpoint(
                                        TYPE_DELAY,
                                        SelectedData(step.delay, false)
                                    )
                                }

                                "press" -> {
                                    DownloadCheckpoint(
                                        TYPE_PRESS,
                                        SelectedData(key, false)
                                    )
                                }

                                "release" -> {
                                    DownloadCheckpoint(
                                        TYPE_RELEASE,
                                        SelectedData(key, false)
                                    )
                                }

                                else -> null
                            }
                        } else null
                        if (checkpoint != null) {
                            steps.add(checkpoint)
                        }
                    }
                }
            }
            // Clearing the arguments makes the load run once. On a later view creation this block
            // is skipped, and `steps` keeps its in-memory edits.
            setArguments(null)
        }

        addBackCallback(requireActivity().onBackPressedDispatcher, this, MacroEditActions(this, 8))

        val binding = binding
        binding.clearTv.applyClickStyle()
        binding.saveTv.applyClickStyle()
        binding.backIv.setOnSingleClickListener(MacroEditActions(this, 13))
        binding.clearTv.setOnSingleClickListener(MacroEditActions(this, 0))
        binding.saveTv.setOnSingleClickListener(MacroEditActions(this, 1))

        val state = viewModel as MacroEditState
        // Runs in the view lifecycle scope, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { ImeMarginCollector(state, this@VKMacroEditFragment).collect() }

        // 订阅步骤数据的变化
        stepsLiveData.observe(viewLifecycleOwner, MacroStepsObserver(binding, this@VKMacroEditFragment))

        // Applies the initial button state, which is click unless actionType was changed earlier.
        highlightActionType(actionType)

        binding.apply {
            actionClickTv.setOnSingleClickListener(MacroEditActions(this@VKMacroEditFragment, 9))
            actionPressTv.setOnSingleClickListener(MacroEditActions(this@VKMacroEditFragment, 10))
            actionReleaseTv.setOnSingleClickListener(MacroEditActions(this@VKMacroEditFragment, 11))
            hideKeyboardIv.setOnTapListener(MacroEditActions(this@VKMacroEditFragment, 12))

        }

        binding.recyclerView.apply {
            // Without an item animator, payload updates and submitted lists redraw immediately.
            itemAnimator = null
            layoutManager = object : LinearLayoutManager(contextOf(this@VKMacroEditFragment)) {}
        }

        editAdapter = MacroEditAdapter(this@VKMacroEditFragment)
        binding.recyclerView.adapter = editAdapter

        // If the root is already measured, composeView is sized now; otherwise a layout listener
        // does it later. Height = min(dpToPx(278), root height − buttonGroup height − dpToPx(67)).
        // Example: root 1600, buttons 200, dpToPx(67)=201 and dpToPx(278)=834 gives min(834, 1199)
        // = 834.
        binding.root.apply {
            if (isLaidOut && !isLayoutRequested) {
                val availableHeight = this.height - binding.buttonGroup.height - dpToPx(67)
                val maxHeight = dpToPx(278)
                val h = min(maxHeight, availableHeight)
                val lp = binding.composeView.layoutParams as ViewGroup.LayoutParams
                lp.height = h
                binding.composeView.layoutParams = lp
            } else {
                addOnLayoutChangeListener(LayoutChangeHandler(14, binding))
            }
        }
        binding.composeView.setContent {
            MacroKeyboard(this@VKMacroEditFragment)
        }


        // Non-null here because it was assigned a few lines above.
        val editAdapter = this@VKMacroEditFragment.editAdapter!!
        val dragCallback = MacroListDiffer(editAdapter)
        this.dragCallback = dragCallback
        dragCallback.editFragment = this
        // Observed with the fragment, not viewLifecycleOwner, as owner. That is why onDestroyView
        // removes the observer explicitly.
        dragCallback.liveData.observe(this, dragCallback)
        lifecycle.addObserver(dragCallback)
        dragCallback.previous = dragCallback
        // Like the compose sizing, the first submission waits for layout. ensureDefaultStep makes
        // sure at least a start step is shown.
        if (view.isLaidOut && !view.isLayoutRequested){
            ensureDefaultStep()
            stepsLiveData.setValue(steps)
            dragCallback.submitItems(steps)
        } else{
            view.addOnLayoutChangeListener(HeaderFooterAdapter(5, this@VKMacroEditFragment, dragCallback))
        }

    }

    override fun updatePadLayout() {
        super.updatePadLayout()
        binding.composeView.layoutParams = (binding.composeView.layoutParams as ViewGroup.LayoutParams).apply {
            // The keyboard area becomes 40% of the root height plus 48 dp. Example: a root of 2000
            // gives 800 + dpToPx(48).
            height = (0.4f * binding.root.height).toInt() + dpToPx(48)
        }
    }

    fun insertKeyEvent(key: VirtualKey) {
        // Cases are tried in this order: selected start, selected action, selected delay, no
        // selection. None of them calls selectStep, so keyboard and scroll state are not touched
        // here.
        val actionData = KeyMappingUtils.toKeyCode(key)
        val startIndex = findSelectedStartIndex()
        if (startIndex != -1) {
            // The selected start becomes a selected action of the current actionType.
            steps[findSelectedStartIndex()] = DownloadCheckpoint(
                actionType, SelectedData(actionData, true)
            )
        } else if (findSelectedActionIndex() != -1) {
            // Only the key changes. The type and selected flag are kept through copy.
            val actionIndex = findSelectedActionIndex()
            val action = steps[actionIndex]
            // 替换键
            steps[actionIndex] = DownloadCheckpoint(
                action.type,
                action.selectedData.copy(data = actionData)
            )
        } else {
            val delayIndex = findSelectedDelayIndex()
            // The delay is deselected, and then the new selected action and a delay are inserted
            // after it. getDelayValue(selectedDelay) finds this same delay, so its value is
            // copied. Example: [A, D300(sel)] becomes [A, D300, B(sel), D300].
            if (delayIndex != -1) {
                val selectedDelay = findSelectedDelayIndex()
                val step = steps[selectedDelay]
                // 清除延迟的选中状态
                steps[selectedDelay] = DownloadCheckpoint(
                    step.type, step.selectedData.copy(selected = false)
                )
                // 插入按键动作
                steps.add(
                    selectedDelay + 1,
                    DownloadCheckpoint(
                        actionType, SelectedData(actionData, true)
                    )
                )
                // 延迟
                steps.add(
                    selectedDelay + 2,
                    DownloadCheckpoint(
                        TYPE_DELAY, SelectedData(
                            getDelayValue(selectedDelay), false
                        )
                    )
                )
            } else {
                var start = -1
                // Nothing is selected here. The first start step is replaced in place by the new
                // selected action.
                if (steps.isNotEmpty() && steps.any { isStartStep(it) }) {
                    for (i in steps.indices) {
                        if (isStartStep(steps[i])) {
                            start = i
                            break
                        }
                    }
                    // 用按键动作替换开始步骤
                    steps[start] = DownloadCheckpoint(
                        actionType,
                        SelectedData(actionData, true)
                    )
                } else {
                    // Appends a delay and then the action after the last action. The delay reuses
                    // the nearest earlier delay value. Example: [A, D200, B] becomes [A, D200, B,
                    // D200, C(sel)]. With no action and no start, the index is -1 and the result
                    // is D300 followed by the action at positions 0 and 1.
                    val actionIndex = findLastActionIndex()
                    // 插入延迟
                    steps.add(
                        actionIndex + 1,
                        DownloadCheckpoint(
                            TYPE_DELAY, SelectedData(
                                getDelayValue(actionIndex), false
                            )
                        )
                    )
                    // 插入按键动作
                    steps.add(
                        actionIndex + 2,
                        DownloadCheckpoint(
                            actionType,
                            SelectedData(actionData, true)
                        )
                    )
                }
            }
        }
        // Both notifications follow every branch so that the list reflects the inserted or
        // replaced steps.
        stepsLiveData.setValue(steps)
        dragCallback?.submitItems(steps)
    }

    fun saveMacro() {
        // 获取steps中的数据生成List<Macro>
        val newMacros = steps
            .map {
                // An action becomes a Macro with its type string and the data as KeyCode, or null
                // if the data is not a KeyCode. A delay becomes "delay" with its Int data. Start
                // steps map to null and are removed by filterNotNull.
                val selectedData = it.selectedData
                when {
                    isActionStep(it) -> {
                        val actionType = when (it.type) {
                            TYPE_CLICK -> "click"
                            TYPE_PRESS -> "press"
                            TYPE_RELEASE -> "release"
                            else -> null
                        }
                        Macro(actionType, selectedData.data as? KeyCode)
                    }

                    it.type == TYPE_DELAY -> {
                        Macro("delay", delay = selectedData.data as? Int)
                    }

                    else -> null
                }
            }
            .filterNotNull()
            .toMutableList()
        if (macroId != null) {  // 更新宏
            // The found MacroKey's macros are replaced in place, and then an update event with
            // this id is posted. The event is posted even when the lookup finds nothing.
            val macroData = (macroRepository as SelectionViewModel).findKey(macroId!!) as? MacroKey
            macroData?.macros = newMacros
            ConfigHolder.DEFAULT_CONFIG.post(
                UpdateLocalCyneNor(
                    listOf(macroId!!)
                )
            )
        } else { // 添加宏
            // 确保仓库已初始化
            macroRepository as SelectionViewModel
            // A new macro gets a generated id and a fixed name before the add event is posted.
            val id = ConfigVKUtils.generateId()
            val macroKey =
                MacroKey(id, "\u5b8f\u6309\u952e", newMacros)
            ConfigHolder.DEFAULT_CONFIG.post(AddLocalVirtualKey(macroKey))
        }

        // Returns to a fixed back-stack destination, keeping that destination.
        NavHostFragment.findNavController(this).popBackStack(2131362311, false)
    }

    fun ensureDefaultStep() {
        // Keeps the list from ever being empty by adding an unselected start step with default
        // SelectedData. It also opens the keyboard so a key can replace that step.
        if (steps.isEmpty()) {
            steps.add(DownloadCheckpoint(TYPE_START, SelectedData()))
            showVkKeyboard()
        }
    }

    fun getDelayValue(i: Int): Int {
        // Searches backward from min(i, last index) to 0 and returns the first delay's value.
        // Example: [A, D200, B] with i=2 returns 200. A negative i or an empty list gives an empty
        // range, so defaultDelay (300) is returned.
        for (index in minOf(
            i,
            steps.size - 1
        ) downTo 0) {
            if (isDelayStep(steps[index])) {
                return steps[index].selectedData.data as Int
            }
        }
        return defaultDelay
    }

    fun scrollToSelected() {
        binding.recyclerView.let { recyclerView ->
            val selectedIndex = findSelectedIndex()
            // Only action and start rows are scrolled to. Posting defers the scroll until after
            // pending layout, and the position is offset by the header count.
            if (selectedIndex < 0 || selectedIndex >= steps.size) return
            if (isActionStep(steps[selectedIndex]) || isStartStep(steps[selectedIndex])) {
                recyclerView.post {
                    recyclerView.scrollToPosition(selectedIndex + (editAdapter?.headers?.size ?: 0))
                }
            }
        }
    }

    fun deleteSelectedStep(macroFragment: VKMacroEditFragment) {
        // Works on the passed fragment's state. Nothing happens unless the selected step is an
        // action or a start.
        val index = macroFragment.findSelectedIndex()
        if (index != -1 && (macroFragment.isActionStep(macroFragment.steps[index]) || macroFragment.isStartStep(
                macroFragment.steps[index]
            ))
        ) {
            // For a non-first step, the nearest earlier action is remembered before removal. Then
            // the step and the delay just before it are removed. Example: [A, D, B(sel), D, C]
            // becomes [A, D, C], and A is reselected.
            if (index != 0) {
                var beforeActionIndex: Int = -1
                val beforeChunck =
                    macroFragment.steps.take(index)
                val iterator: ListIterator<DownloadCheckpoint> =
                    beforeChunck.listIterator(beforeChunck.size)
                while (iterator.hasPrevious()) {
                    if (macroFragment.isActionStep(iterator.previous())) {
                        beforeActionIndex = iterator.nextIndex()
                        break
                    }
                }
                var beforeAction: DownloadCheckpoint? =
                    macroFragment.steps.getOrNull(beforeActionIndex)
                // 删除点击事件
                macroFragment.steps.removeAt(index)
                // 设置index_before为当前index-1（因为删除了一个元素）
                val currTypeIndex = index - 1
                // 判断前一个是延迟才删除
                if (currTypeIndex >= 0 &&
                    currTypeIndex < macroFragment.steps.size &&
                    macroFragment.isDelayStep(macroFragment.steps[currTypeIndex])
                ) { // 删除延迟事件
                    macroFragment.steps.removeAt(currTypeIndex)
                }

                if (beforeAction != null) {
                    // Indices shifted after the removals, so the remembered action is found again
                    // with indexOf.
                    val updateIndex =
                        macroFragment.steps.indexOf(
                            beforeAction
                        )
                    if (updateIndex >= 0 &&
                        updateIndex < macroFragment.steps.size
                    ) {
                        macroFragment.selectStep(
                            updateIndex,
                            true
                        )
                    }
                }
            } else {
                // 如果是删除的第一个点击事件
                // 判断下一个是延迟才删除
                val nextTypeIndex = index + 1
                // When the first step is deleted, the delay after it is removed first so that
                // index stays valid. Example: [A(sel), D, B] becomes [B], and B is selected.
                val size = macroFragment.steps.size
                if (nextTypeIndex >= 0 &&
                    nextTypeIndex < size &&
                    macroFragment.isDelayStep(macroFragment.steps[nextTypeIndex])
                ) { // 删除延迟事件
                    macroFragment.steps.removeAt(nextTypeIndex)
                }
                macroFragment.steps.removeAt(index)
                if (macroFragment.steps.isNotEmpty()) {
                    macroFragment.selectStep(0, true)
                }
            }
            // If the deletion emptied the list, a start step is restored before the list is
            // notified.
            macroFragment.ensureDefaultStep()
            macroFragment.stepsLiveData.setValue(macroFragment.steps)
            macroFragment.dragCallback?.submitItems(macroFragment.steps)
        }
    }

    fun hideVkKeyboard() {
        // Reverses showVkKeyboard. preLayout goes back to MATCH_PARENT with weight 0 and gets the
        // same 100 ms transition, and the flag prevents a repeat.
        if (keyboardVisible) {
            keyboardVisible = false
            Log.d("[${LogTags.prefix}][VKMacroEditFragment]", "hide vk keyboard")
            with(binding.preLayout) {
                val parentView = this.parentGroup()
                val transition = ChangeBounds().apply {
                    duration = 100
                    interpolator = LinearInterpolator()
                }
                TransitionManager.beginDelayedTransition(parentView, transition)
                val params = layoutParams as LinearLayout.LayoutParams
                params.height = ViewGroup.LayoutParams.MATCH_PARENT // 恢复原高度
                params.weight = 0f
                layoutParams = params
                parentView?.requestLayout()
            }
        }
    }

    /**
     * 规范化步骤：删除延迟后面紧跟开始步骤的组合
     */
    fun normalizeSteps() {
        // Walks backward from the second-to-last index. The in-range check is needed because each
        // match removes two items and shrinks the list. Example: [A, D, start] loses the last two
        // steps and becomes [A].
        var modified = false
        // 从后向前遍历，删除那些延迟后面跟着开始步骤的组合
        for (i in steps.size - 2 downTo 0) {
            if (i !in steps.indices) continue
            if (i + 1 < steps.size && isStartStep(steps[i + 1])) {
                if (isDelayStep(steps[i])) {
                    steps.removeAt(i + 1)// 删除开始步骤
                    steps.removeAt(i) // 删除延迟
                    modified = true
                }
            }
        }
        // 通知更新
        if (modified) {
            stepsLiveData.setValue(steps)
            dragCallback?.submitItems(steps)
        }
        // Afterwards any selection is cleared and the keyboard is hidden, whether or not steps
        // were removed.
        val index = findSelectedIndex()
        if (index >= 0 && index < steps.size) {
            selectStep(index, false)
        }
        hideVkKeyboard()
    }

    companion object : app.ui.callbacks.MacroEditTag() {
        // 点击方式
        const val TYPE_START: Int = 0
        const val TYPE_CLICK: Int = 1
        const val TYPE_PRESS: Int = 2
        const val TYPE_RELEASE: Int = 3

        // 延迟方式
        const val TYPE_DELAY: Int = TYPE_RELEASE + 1
    }
}
