/*
 * Shows a screen for adding virtual keys, made of a colored three-part hint, a Compose panel of
 * choices and a preview layout. Its behavior depends on a mode read once from the arguments. In
 * pick mode the clear and confirm buttons are hidden, and choosing a name either opens a nested
 * picker or posts an AddKeyEvent and pops back. Otherwise a chosen name from a fixed set of eight
 * is added to the preview, and confirm turns on only when the preview's key-size callback reports
 * 1. The SelectionViewModel is scoped to an ancestor fragment, so this screen reads the same items
 * as the screens around it.
 */
package com.ixsavo.virtual_key.ui.fragment

import app.ui.settings.VKAddContent
import app.ui2.UiHelpers
import com.ixsavo.provider.BlinkFragment
import com.ixsavo.virtual_key.R
import com.ixsavo.virtual_key.databinding.FragmentVkAddBinding
import app.config.ConfigHolder
import vkevents.AddKeyEvent as ActionRecord
import app.inputfilter.KeyMappingUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.support3.SupportUtils
import app.viewbinding.viewBinding
import androidx.activity.addCallback
import androidx.compose.runtime.currentComposer
import app.plan2.SelectionViewModel
import app.ui3.disable
import app.ui3.enable
import app.ui3.setDebouncedClickListener
import app.virtualkey.CombinedKeyEditParam
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import kotlin.math.min
import androidx.navigation.fragment.NavHostFragment
import app.util2.dpToPx
import app.util2.navigateSafely

class VKAddFragment : BlinkFragment() {
    /**
     * Lazy, so the arguments are read once, after the fragment is attached. The value is true
     * whenever "pick_mode" is anything other than "type_select", including when the arguments or
     * the key are missing.
     */
    private val pickMode: Boolean by lazy {
        arguments?.getString("pick_mode") != "type_select"
    }
    /**
     * The owner is the parent's parent if there is one, otherwise the parent;
     * requireParentFragment throws if the fragment has no parent.
     */
    val viewModel by viewModel<SelectionViewModel>(ownerProducer = { requireParentFragment().let { it.parentFragment ?: it } })
    val binding: FragmentVkAddBinding by viewBinding(
        FragmentVkAddBinding::inflate
    )

    fun isPickMode(): Boolean {
        return pickMode
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The layout is inflated by the binding delegate, so the inflater and container arguments
        // go unused.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            clearAllButton.isVisible = !isPickMode()
            confirmButton.isVisible = !isPickMode()
            // Confirm starts disabled and is turned back on only by the key-size callback set
            // below.
            confirmButton.disable()
            val headColor = resources.getColor(R.color.color_F3B63D, null)
            val descriptionColor = resources.getColor(R.color.colorAppGreen, null)
            // Builds the hint as three colored runs separated by uncolored spaces: tip_2 in the
            // first color, a mode-dependent tip_3 in the second color, then a mode-dependent tip_4
            // in the first color again. Each run records start before appending, so its span
            // covers exactly the appended text. For example, a 4-character tip_2 gets the span
            // [0,4), and the next run starts at 5, after the space.
            val headSpan = SpannableStringBuilder()
            var span = ForegroundColorSpan(headColor)
            var start = headSpan.length
            SupportUtils.appendWithSpan(headSpan, resources.getString(R.string.tip_2))
            headSpan.setSpan(
                span, start, headSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            SupportUtils.appendWithSpan(headSpan, " ")
            span = ForegroundColorSpan(descriptionColor)
            start = headSpan.length
            val res = if (isPickMode()) R.string.tip_3_2 else R.string.tip_3_1
            SupportUtils.appendWithSpan(headSpan, resources.getString(res))
            headSpan.setSpan(
                span, start, headSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            SupportUtils.appendWithSpan(headSpan, " ")
            span = ForegroundColorSpan(headColor)
            start = headSpan.length
            val res2 = if (isPickMode()) R.string.tip_4_2 else R.string.tip_4_1
            SupportUtils.appendWithSpan(headSpan, resources.getString(res2))
            headSpan.setSpan(
                span, start, headSpan.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            summaryText.text = headSpan
            toolbarBackerLayout.setDebouncedClickListener {
                NavHostFragment.findNavController(this@VKAddFragment).popBackStack()
            }
            clearAllButton.setDebouncedClickListener {
                // Passes true, the same value the initial reset uses outside pick mode, which is
                // the only mode where this button is visible.
                preLayout.reset(true)
            }
            confirmButton.setDebouncedClickListener {
                // Disabled at once, so another tap before the screen leaves can't pop the back
                // stack a second time.
                confirmButton.disable()
                NavHostFragment.findNavController(this@VKAddFragment).popBackStack()
            }
            // The flag is true only outside pick mode.
            preLayout.reset(!isPickMode())
            // Only sizes 0 and 1 change the button; any other reported value leaves confirm as it
            // was.
            preLayout.setKeySizeCallback {
                when (it) {
                    0 -> {
                        confirmButton.disable()
                    }

                    1 -> {
                        confirmButton.enable()
                    }
                }
            }
            // Runs after layout, when real heights are known. The panel gets 278dp, capped by the
            // root height minus the toolbar and 67dp. For example, with a 600px root, a 100px
            // toolbar and density 1, the height is min(278, 433) = 278.
            root.doOnLayout {
                min(dpToPx(278), root.height - toolbarBackerLayout.height - dpToPx(67))
                    .let {
                        composeView.updateLayoutParams { height = it }
                    }
            }
            // Type handed to the Compose content: 3 in pick mode, 2 otherwise.
            val type = if (isPickMode()) 3 else 2
            val content = VKAddContent(type, this@VKAddFragment)
            composeView.setContent(app.state.standInView(content))
            // The callback is bound to this fragment's lifecycle, and back pops the navigation
            // stack instead of leaving the activity.
            requireActivity().onBackPressedDispatcher.addCallback(this@VKAddFragment) {
                NavHostFragment.findNavController(this@VKAddFragment).popBackStack()
            }
        }
    }

    /**
     * On pad layouts the panel height becomes 40% of the root plus 48dp, replacing the doOnLayout
     * sizing. For example, a 1000px root at density 1 gives 400 + 48 = 448px.
     */
    override fun updatePadLayout() {
        super.updatePadLayout()
        binding.composeView.updateLayoutParams {
            height =
                (binding.root.height * 0.4f).toInt() + dpToPx(48)
        }
    }

    fun onKeySelected(displayName: String) {
        if (isPickMode()) {
            when (displayName) {
                "轮盘功能夹", "列表功能夹" -> {
                    val navController = NavHostFragment.findNavController(this)
                    val bundle = Bundle()
                    bundle.putString("pick_mode", "type_select")
                    // Only combined keys not yet in any group are offered, and their ids are
                    // passed as list_ids.
                    val ids = viewModel.items.filter {
                        KeyMappingUtils.isCombinedKey(it) && it.group.isNullOrEmpty()
                    }.map { it.vkId }.toTypedArray()
                    bundle.putStringArrayList("list_ids", arrayListOf(*ids))
                    // Each collection name maps to a vk_type and a pick_range: 2..6 for
                    // collection_round and 2..10 for collection_table. These match the slot limits
                    // in VKCollectionEditFragment.updateButtons.
                    val pair = when (displayName) {
                        "轮盘功能夹" -> "collection_round" to intArrayOf(2, 6)
                        "列表功能夹" -> "collection_table" to intArrayOf(2, 10)
                        else -> null
                    }
                    if (pair != null) {
                        bundle.putString("vk_type", pair.first)
                        bundle.putIntArray("pick_range", pair.second)
                    }
                    navController.navigateSafely(R.id.action_add_pick_round, bundle)
                }
                "宏按键" -> NavHostFragment.findNavController(this).navigateSafely(R.id.action_add_pick_macro)
                "wasd" -> NavHostFragment.findNavController(this).navigateSafely(R.id.action_add_pick_wasd)
                else -> {
                    // Any other name becomes a new key that is posted with postSticky on the
                    // default config, and then this screen is popped.
                    val item = KeyMappingUtils.createVKInfo(displayName, null)
                    ConfigHolder.DEFAULT_CONFIG.postSticky(ActionRecord(item))
                    NavHostFragment.findNavController(this).popBackStack()
                }
            }
        } else {
            when (displayName) {
                "下侧键", "上侧键", "左键", "右键", "中键", "下滚轮", "上滚轮", "双向滚轮" -> {
                    // Outside pick mode, only the eight listed names are accepted. Each is
                    // translated to a key label and added to the preview together with its display
                    // name; any other name throws.
                    val afk = KeyMappingUtils.translateKeyLabel(displayName)
                    binding.preLayout.addKey(
                        CombinedKeyEditParam(
                            afk,
                            displayName
                        )
                    )
                }

                else -> throw IllegalArgumentException("buildWithDisplayName, displayName: ${displayName}")
            }
        }
    }
}
