/*
 * Lets the user create or edit a custom shortcut as a key combination plus a name, using a
 * landscape or portrait layout chosen once in onCreateView. The shortcut being replaced, if any,
 * comes from the fragment arguments and seeds both text fields. Typing in the keys field or
 * tapping a key in the horizontal key list rebuilds keyParts, which together with the name decides
 * whether save is enabled. Save writes through SKAddViewModel and removes the fragment. Cancel and
 * back compare the fields with the original and either close directly or ask through a dialog
 * whether to save.
 */
package com.ixsavo.app.ui.fragment.screen

import app.dialog.safeShow
import adapter.SkAddKeyAdapter
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsavo.app.R
import com.ixsavo.provider.BaseFragment
import com.ixsavo.screen_keyboard.databinding.FragmentLandSkAddBinding
import com.ixsavo.screen_keyboard.databinding.FragmentPortSkAddBinding
import com.ixsavo.widget.dialog.MsgBtnDivideDialog
import app.ui3.setDebouncedClickListener
import app.ui3.setupEditText
import keyboard.KeyItemAlignHelper
import app.remote.entity.CustomShortcutKey as ShortcutKey
import app.viewbinding.viewBinding

class SKAddFragment : BaseFragment() {

    /**
     * Fixed in onCreateView, and from then on it picks the binding that every accessor below
     * reads, so it must be set before any of them is used.
     */
    var isLandscape = false

    companion object

    val landscapeBinding by viewBinding(FragmentLandSkAddBinding::inflate)
    val portraitBinding by viewBinding(FragmentPortSkAddBinding::inflate)

    private val viewModel: SKAddViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[SKAddViewModel::class.java]
    }

    private val shortcutData: ShortcutKey? by lazy {
        arguments?.getParcelable<ShortcutKey>("arg_key_replace")
    }

    private val defaultKeys by lazy { mutableListOf<String>() }

    val keyEditText: EditText get() = if (isLandscape) landscapeBinding.keyEt else portraitBinding.keyEt
    val shortcutEditText: EditText get() = if (isLandscape) landscapeBinding.nameEt else portraitBinding.nameEt

    // Parts of the key combination, e.g. "Ctrl+A" is held as ["Ctrl", "A"]
    val keyParts = arrayListOf<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Any orientation other than portrait, including an undefined one, is treated as
        // landscape.
        isLandscape = resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
        return if (isLandscape) landscapeBinding.root else portraitBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dismisses any DialogFragment still held by the child manager when the view is created
        // again, such as the save prompt from onSaveClick.
        childFragmentManager.fragments.forEach { fragment ->
            (fragment as? DialogFragment)?.dismiss()
        }

        keyParts.clear()
        // Seeds keyParts from the replaced shortcut, e.g. keyName "Ctrl+Shift+S" gives three
        // parts; the posted setText below later rebuilds it through the watcher.
        shortcutData?.let { data ->
            data.keyName?.let { keyName ->
                keyParts.addAll(keyName.split("+"))
            }
        }

        (if (isLandscape) landscapeBinding.contentLayout else portraitBinding.contentLayout).let { container ->
            ViewCompat.setOnApplyWindowInsetsListener(container) { v, insets ->
                val systemInsets = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                )
                // Side padding is changed only when a system bar or cutout takes space at the left
                // or right; otherwise the insets pass through untouched and the layout keeps its
                // own padding.
                if (systemInsets.left != 0 || systemInsets.right != 0) {
                    v.updatePadding(left = systemInsets.left, right = systemInsets.right)
                    insets.consumeSystemWindowInsets()
                } else insets
            }
        }

        if (isLandscape) {
            // Cancel and back both go through saveShortcut, which may prompt before closing, while
            // the system back callback closes at once.
            landscapeBinding.cancelTv.setDebouncedClickListener { saveShortcut() }
            landscapeBinding.backTv.setDebouncedClickListener { saveShortcut() }
            landscapeBinding.saveTv.setDebouncedClickListener {
                // Saves without a prompt; the button can only be tapped when updateSaveButton has
                // enabled it.
                viewModel.saveShortcut(shortcutData, keyEditText.text.toString(), shortcutEditText.text.toString())
                closeFragment()
            }
            setupKeyList(landscapeBinding.keyRv)
        } else {
            portraitBinding.cancelTv.setDebouncedClickListener { saveShortcut() }
            portraitBinding.backTv.setDebouncedClickListener { saveShortcut() }
            portraitBinding.saveTv.setDebouncedClickListener {
                viewModel.saveShortcut(shortcutData, keyEditText.text.toString(), shortcutEditText.text.toString())
                closeFragment()
            }
            setupKeyList(portraitBinding.keyRv)
        }
        (if (isLandscape) landscapeBinding.rootLayout else portraitBinding.rootLayout)
            .setDebouncedClickListener {
                // Tapping the empty root area hides the soft keyboard.
                val inputMethodManager = requireContext().getSystemService(InputMethodManager::class.java)
                inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
            }

        keyEditText.apply {
            setSingleLine()
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    keyParts.clear()
                    val keys = s?.toString().orEmpty()
                    // Without this check, splitting an empty string gives one empty part, leaving
                    // keyParts non-empty so save could be enabled with no keys.
                    if (keys.isNotEmpty()) {
                        keyParts.addAll(keys.split("+"))
                    }
                    updateSaveButton()
                }
            })
        }
        keyEditText.setupEditText(R.drawable.explorer_ic_more)

        shortcutEditText.apply {
            setSingleLine()
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    shortcutEditText.setSelection(shortcutEditText.length())
                }
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    updateSaveButton()
                }
            })
        }

        // Filling the fields goes through the watchers added above, so keyParts and the save
        // button are refreshed once the posted calls run.
        keyEditText.post {
            val title = shortcutData?.keyName
            keyEditText.setText(title)
        }
        shortcutEditText.post {
            val content = shortcutData?.keyAlias.orEmpty()
            shortcutEditText.setText(content)
            // Puts the cursor after the loaded name, e.g. after the fifth character for a
            // five-letter alias.
            shortcutEditText.setSelection(content.length)
        }

        // Sets the first state from the seeded keyParts and the name field's current text; the
        // watchers update it again once the posted texts arrive.
        updateSaveButton()
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeFragment()
            }
        })
    }

    /**
     * Save is enabled only when at least one key part exists and the name is not empty.
     */
    fun updateSaveButton() {
        val isEnabled = keyParts.isNotEmpty() && shortcutEditText.text.isNotEmpty()
        (if (isLandscape) landscapeBinding.saveTv else portraitBinding.saveTv).isEnabled = isEnabled
    }

    private fun saveShortcut() {
        val keyTitle = keyEditText.text.toString()
        val shortcutText = shortcutEditText.text.toString()

        // Closes without a prompt when neither field differs from the replaced shortcut; with no
        // shortcut the stored name is null, never equals the field text, so the prompt path is
        // always taken.
        if (shortcutData?.keyName == keyTitle && shortcutData?.keyAlias == shortcutText) {
            closeFragment()
            return
        }
        onSaveClick()
    }

    fun onSaveClick() {
        // Input that cannot be saved, with no keys or no name, is dropped without asking.
        if (!(if (isLandscape) landscapeBinding.saveTv else portraitBinding.saveTv).isEnabled) {
            closeFragment()
            return
        }
        // The dialog's neutral button closes without saving; its confirm button saves the current
        // fields and then closes.
        val block: MsgBtnDivideDialog.() -> Unit = {
            title = "保存更改"
            content = "是否保存当前自定义快捷键"
            showNeutral = true
            neutralText = "不保存"
            onNeutralAction = {
                closeFragment()
            }
            showConfirm = true
            confirmText = "保存"
            onConfirmAction = {
                viewModel.saveShortcut(shortcutData, keyEditText.text.toString(), shortcutEditText.text.toString())
                closeFragment()
            }
        }
        val dialog = MsgBtnDivideDialog()
        block(dialog)
        dialog.safeShow(childFragmentManager, "MsgBtnDivideDialog")
    }

    fun closeFragment() {
        // Returns early when already removed, so a second close from a dialog or repeated tap does
        // not commit against a detached fragment.
        if (!isAdded) return
        parentFragmentManager.commit {
            remove(this@SKAddFragment)
        }
    }

    private fun setupKeyList(view: RecyclerView) {
        view.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // The adapter reads the last key part and defaultKeys through lambdas, so it sees their
        // current values each time it asks.
        val keyAdapter = SkAddKeyAdapter(isLandscape, { keyParts.lastOrNull() }) {
            defaultKeys
        }
        // A tapped key is added to the combination in the keys field, whose watcher rebuilds keyParts.
        keyAdapter.onKey = { key ->
            keyEditText.setText((keyParts + key).joinToString("+"))
            keyEditText.setSelection(keyEditText.length())
            keyAdapter.notifyDataSetChanged()
        }
        keyAdapter.notifyDataSetChanged()
        view.adapter = keyAdapter

        view.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Before the item is measured its width is guessed as an equal share of the list;
                // coerceAtLeast(1) avoids dividing by zero when the adapter is empty.
                val itemWidth = view.measuredWidth.takeIf { it != 0 }
                    ?: (parent.measuredWidth / keyAdapter.itemCount.coerceAtLeast(1))
                // Right offset is half the list width minus half the item width, e.g. list 1000
                // and item 400 gives 300.
                outRect.right = (parent.measuredWidth / 2) - (itemWidth / 2)
            }
        })
        view.onFlingListener = KeyItemAlignHelper(this)
        // The page marks follow the page that shows in full.
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Between pages no item may be fully visible, which yields NO_POSITION; the marks
                // then stay as they are.
                val page = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                if (page != RecyclerView.NO_POSITION) updateIndicators(page)
            }
        })
        // The list starts on its first page, so the first mark is selected.
        updateIndicators(0)
    }

    private fun updateIndicators(position: Int) {
        // Only the portrait layout has page marks; position 0 selects the first mark and any other
        // position selects the second.
        if (isLandscape) return
        portraitBinding.firstIndicator.isSelected = position == 0
        portraitBinding.secondIndicator.isSelected = position != 0
    }
}
