/*
 * Renders a four-slot toolbar whose buttons change with a toolbar mode. The init block inflates
 * the layout, binds four item views into itemViews under keys 0 to 3, gets the activity-scoped
 * ScreenViewModel and applies NORMAL mode. setMode fills menuItems with button specs under the
 * same keys. It then hides every slot and shows, labels, enables and wires each slot that has a
 * spec, and clicks go out through onItemClick. While the view is attached and has a lifecycle
 * owner, a ToolbarStateCollector coroutine runs in that owner's lifecycleScope and is cancelled on
 * detach.
 */
package com.ixsavo.app.ui.view

import androidx.viewbinding.ViewBindings
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ixsavo.app.R
import com.tencent.mars.xlog.Log
import app.ui.binding3.ImageTextBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.ui.binding.MultiLayoutBinding
import app.stacktrace.Logger2 as LogConfig
import app.device2.ScreenViewModel
import app.toolbar.ButtonSpec
import app.toolbar.ExitButtonSpec
import app.toolbar.HelpButtonSpec
import app.toolbar.ParamButtonSpecA
import app.toolbar.ParamButtonSpecB
import app.toolbar.ParamButtonSpecC
import app.toolbar.PrimaryButtonSpec
import app.toolbar.SettingsButtonSpec
import app.toolbar.TextEdgeTouchListener
import toolbarmode.ToolbarMode
import app.toolbar.ToolbarStateCollector
import app.ui3.disableRecursively
import app.ui3.enableRecursively
import app.ui3.getActivity
import app.ui3.getStringRes
import app.ui3.gone
import app.ui3.setOnClickAction
import app.ui3.setPaddingOptional
import app.ui3.show

@SuppressLint("ClickableViewAccessibility")
class ScreenMenuToolbar(
    context: Context,
    attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs, 0) {

    /**
     * Holds the root and the four slot bindings; setMode compares each slot binding with its
     * payload to pick the slot that gets the edge touch listener.
     */
    private val binding: MultiLayoutBinding
    /**
     * Maps slot index to its item views, filled in init for keys 0 to 3; render and click wiring
     * look slots up here by the same keys as menuItems.
     */
    val itemViews = mutableMapOf<Int, ImageTextBinding>()
    /**
     * Button spec per slot for the current mode; a slot with no entry here stays hidden after
     * setMode.
     */
    private val menuItems = mutableMapOf<Int, ButtonSpec>()
    val viewModel: ScreenViewModel
    /**
     * Ordinal of the last applied mode; -1 matches no ordinal, so the first setMode call in init
     * always runs.
     */
    private var currentMode: Int = -1

    /**
     * Kept so the collector can be cancelled before a relaunch and on detach.
     */
    private var collectorJob: Job? = null

    /**
     * Read when a click happens, so it may be assigned after setMode has wired the slots.
     */
    var onItemClick: ((ButtonSpec) -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.item_screen_menu_toolbar, this)
        val firstItem = bindItem(2131362494)
        val secondItem = bindItem(2131362495)
        val thirdItem = bindItem(2131362496)
        val fourthItem = bindItem(2131362497)
        binding = MultiLayoutBinding(this, firstItem, secondItem, thirdItem, fourthItem)
        itemViews[0] = firstItem
        itemViews[1] = secondItem
        itemViews[2] = thirdItem
        itemViews[3] = fourthItem

        // Must be assigned before setMode below, which reads viewModel.modeStateFlow; the cast
        // fails if the activity is not a ViewModelStoreOwner.
        viewModel = ViewModelProvider(getActivity() as ViewModelStoreOwner)[ScreenViewModel::class.java]
        setMode(ToolbarMode.NORMAL)
    }

    // 查找并绑定菜单项视图, 缺失时抛出异常
    private fun bindItem(id: Int): ImageTextBinding {
        // A missing child fails at construction, with the resource name in the message, instead of
        // failing later on a null.
        val view = ViewBindings.findChildViewById<View>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        return ImageTextBinding.bind(view)
    }

    /**
     * Sets the specs used by GAME and EMULATOR_MANAGE: the primary button plus three parameter
     * buttons, each with its own title and icon. Clearing first means no slot keeps a spec from
     * the previous mode; only setMode renders the result.
     */
    fun fillMenuItems() {
        menuItems.clear()
        menuItems[0] = PrimaryButtonSpec()
        menuItems[1] = ParamButtonSpecA(
            R.string.action_param_a,
            R.drawable.ic_action_param_a
        )
        menuItems[2] = ParamButtonSpecB(
            R.string.action_param_b,
            R.drawable.ic_action_param_b
        )
        menuItems[3] = ParamButtonSpecC(
            R.string.action_param_c,
            R.drawable.ic_action_param_c
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without a lifecycle owner no collector starts. The launched one is cancelled on detach
        // or with the owner's lifecycle.
        findViewTreeLifecycleOwner()?.let {
            @Suppress("UNCHECKED_CAST")
            val toolbarCollector: suspend CoroutineScope.() -> Unit = ToolbarStateCollector(this)
            // Cancels any collector left from an earlier attach, so at most one runs.
            collectorJob?.cancel()
            collectorJob = it.lifecycleScope.launch(block = toolbarCollector)
        }
    }

    override fun onDetachedFromWindow() {
        collectorJob?.cancel()
        collectorJob = null
        super.onDetachedFromWindow()
    }

    fun getFirstItemLocation(): IntArray {
        val location = IntArray(2)
        // Slot 0 is bound in init, so the !! holds unless that entry was removed; x lands at index
        // 0 and y at index 1, in window coordinates.
        itemViews[0]!!.imageView.getLocationInWindow(location)
        Log.d(
            "[${LogConfig.tag}][ScreenMenuToolbar]",
            "first item loc ${location[0]},${location[1]}"
        )
        return location
    }

    fun setMenuCutout(paddingRight: Int) {
        // The same right padding goes to every slot's root, including slots that are currently
        // hidden.
        itemViews.forEach { (index, item) ->
            item.rootLayout.setPaddingOptional(right = paddingRight)
        }
    }

    fun setMode(mode: ToolbarMode) {
        // Repeating the current mode returns early, so specs, enabled states and listeners are not
        // rebuilt.
        if (mode.ordinal == currentMode) {
            return
        }
        // 取当前值
        val isFocusMode = viewModel.modeStateFlow.value
        // 初始化
        when (mode) {
            ToolbarMode.NORMAL -> {
                menuItems.clear()
                menuItems.put(0, PrimaryButtonSpec())
                menuItems.put(1, ExitButtonSpec())
                menuItems.put(2, SettingsButtonSpec())
                menuItems.put(3, HelpButtonSpec())
            }

            ToolbarMode.GAME -> {
                fillMenuItems()
            }

            ToolbarMode.MUMU -> {
                menuItems.clear()
                menuItems.put(0, PrimaryButtonSpec())
                menuItems.put(1, ExitButtonSpec())
                menuItems.put(2, SettingsButtonSpec())
                menuItems.put(3, HelpButtonSpec())
            }

            ToolbarMode.EMULATOR_MANAGE -> {
                fillMenuItems()
                // Disables every spec except the primary one; the flag is applied when the slots
                // are rendered below.
                menuItems.forEach { (index, item) ->
                    item.enabled = item is PrimaryButtonSpec
                }
            }
        }
        // Recorded before rendering, so a later call with this mode returns early.
        currentMode = mode.ordinal
        // 重置渲染
        itemViews.forEach { (index, item) ->
            // 不显示
            item.rootLayout.gone()
        }
        // 按照新状态渲染
        menuItems.forEach { (index, item) ->
            itemViews[index]?.let {

                // 显示
                it.rootLayout.show()
                // 配置文本
                it.textView.text = getStringRes(item.titleRes)
                // 配置图标
                it.imageView.setImageResource(item.iconRes)
                // 配置启用或禁用状态
                if (item.enabled) {
                    it.rootLayout.enableRecursively()
                } else {
                    it.rootLayout.disableRecursively()
                }
            }
        }
        // 配置所有onClick监听器
        menuItems.forEach { (index, item) ->
            itemViews[index]?.let { binding ->
                binding.rootLayout.setOnClickAction {
                    // The lambda captures this mode's spec, so a click reports the spec that was
                    // present when the mode was set.
                    onItemClick?.invoke(item)
                }
                // 一次性配置触摸监听
                if (binding == this.binding.payload) {
                    // Only the slot whose binding equals binding.payload gets this listener, built
                    // with the mode value read at the start of this call.
                    binding.rootLayout.setOnTouchListener((TextEdgeTouchListener(binding, isFocusMode)))
                }
            }
        }
    }
}
