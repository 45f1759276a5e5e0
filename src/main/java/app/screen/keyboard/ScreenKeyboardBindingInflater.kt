/*
 * Builds the screen keyboard's view binding by hand: it inflates the layout without a parent,
 * finds each listed child view by id and wraps them in two nested bindings and the outer one.
 * Lookups run in the order the views are passed. Each failed lookup throws through missing, so a
 * layout lacking any listed id fails at inflate time rather than on first use. Some lookups keep
 * no result and serve only to require that the view exists.
 */
package app.screen.keyboard

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.ixsavo.screen_keyboard.databinding.KeyboardHintBinding as RowBinding
import com.ixsavo.screen_keyboard.databinding.KeyboardTitleBinding as PageBinding
import com.google.android.material.tabs.TabLayout
import com.ixsavo.app.R
import com.ixsavo.screen_keyboard.databinding.FragmentScreenKeyboardBinding
import com.ixsavo.screen_keyboard.ui.view.InvisibleEditText

object ScreenKeyboardBindingInflater : (LayoutInflater) -> FragmentScreenKeyboardBinding {
    override fun invoke(inflater: LayoutInflater): FragmentScreenKeyboardBinding {
        // With a null parent and attachToRoot false, the returned view is the layout's own root,
        // and the caller must attach it.
        val rootView = inflater.inflate(R.layout.fragment_screen_keyboard, null, false)
        // viewId is reassigned before each lookup so that the same variable feeds the error
        // message for whichever id is absent.
        var viewId = R.id.keyboard_container
        val keyboardHolder = (ViewBindings.findChildViewById<FrameLayout>(rootView, viewId)
            ?: missing(rootView, viewId))
        viewId = R.id.input_view
        val keyboardInput = (ViewBindings.findChildViewById<InvisibleEditText>(rootView, viewId)
            ?: missing(rootView, viewId))
        viewId = R.id.screen_keyboard_fragment_row
        val rowRoot = (ViewBindings.findChildViewById<View>(rootView, viewId)
            ?: missing(rootView, viewId))
        // The result is discarded; the lookup only requires that the view exists.
        viewId = R.id.mode_icon
        (ViewBindings.findChildViewById<ImageView>(rowRoot, viewId)
            ?: missing(rowRoot, viewId))
        viewId = R.id.more_icon
        // more_icon is searched under rowRoot here and under shortcutPanel further down, so the
        // same id yields two distinct views, one per included layout.
        val rowIcon = (ViewBindings.findChildViewById<ImageView>(rowRoot, viewId)
            ?: missing(rowRoot, viewId))
        viewId = R.id.locked_items
        (ViewBindings.findChildViewById<LinearLayout>(rowRoot, viewId)
            ?: missing(rowRoot, viewId))
        viewId = R.id.text_hidden
        val hiddenLabel = (ViewBindings.findChildViewById<TextView>(rowRoot, viewId)
            ?: missing(rowRoot, viewId))
        // The cast to ConstraintLayout throws ClassCastException if the included root is any other
        // type.
        val row = RowBinding(rowRoot as ConstraintLayout, rowIcon, hiddenLabel)
        viewId = R.id.key_view_pager
        val pager = (ViewBindings.findChildViewById<ViewPager2>(rootView, viewId)
            ?: missing(rootView, viewId))
        viewId = R.id.shortcut_keys
        val shortcutPanel = (ViewBindings.findChildViewById<View>(rootView, viewId)
            ?: missing(rootView, viewId))
        viewId = R.id.more_icon
        val moreIcon = (ViewBindings.findChildViewById<ImageView>(shortcutPanel, viewId)
            ?: missing(shortcutPanel, viewId))
        viewId = R.id.shortcut_item_container
        val itemsHolder = (ViewBindings.findChildViewById<FrameLayout>(shortcutPanel, viewId)
            ?: missing(shortcutPanel, viewId))
        viewId = R.id.text_shortcut
        (ViewBindings.findChildViewById<TextView>(shortcutPanel, viewId)
            ?: missing(shortcutPanel, viewId))
        viewId = R.id.tab_layout
        val tabLayout = (ViewBindings.findChildViewById<TabLayout>(shortcutPanel, viewId)
            ?: missing(shortcutPanel, viewId))
        viewId = R.id.bottom_tab_layout_container
        val tabContainer = (ViewBindings.findChildViewById<FrameLayout>(shortcutPanel, viewId)
            ?: missing(shortcutPanel, viewId))
        viewId = R.id.tab_hidden_text
        (ViewBindings.findChildViewById<TextView>(shortcutPanel, viewId)
            ?: missing(shortcutPanel, viewId))
        val page = PageBinding(
            shortcutPanel as ConstraintLayout, moreIcon, itemsHolder,
            tabLayout, tabContainer
        )
        return FragmentScreenKeyboardBinding(
            rootView as ConstraintLayout, keyboardHolder,
            keyboardInput, row, pager, page
        )
    }

    /**
     * Returning Nothing lets each elvis expression keep a non-null type. The message names the id
     * through the resources of the view that was searched.
     */
    private fun missing(root: View, viewId: Int): Nothing =
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(viewId)
            )
        )
}
