/*
 * Builds a grid of key views inside one RecyclerView row holder, choosing between a wide PC-style
 * layout and two compact layouts. The init block clears the root. For each of six rows it picks an
 * array of ServiceSpec keys from hard-coded label lists and turns each spec into a spacer, image
 * or text view sized by its weight. It then appends the finished row to root. Enabled keys carry
 * their name as a view tag, and a click hands that tag to onKeySelected.
 */
package app.keyboard3

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.ServiceSpec
import app.ui3.setDebouncedClickListener
import keyboard.FullKeyboardConfigCompanion
import app.util2.dpToPx

/**
 * isFullKeyboard selects the wide layout and also sets the row gap and key height. layoutType only
 * matters when isFullKeyboard is false: 1 picks the letter layout, 2 the function/numeric one, and
 * any other value leaves all six rows empty. onKeySelected receives the name of an enabled key on
 * each click.
 */
class KeyboardRowViewHolder(
    val root: LinearLayout,
    val isFullKeyboard: Boolean,
    val layoutType: Int,
    val onKeySelected: (String) -> Unit
) : RecyclerView.ViewHolder(root) {
    /**
     * Key views are built once, when the holder is constructed, from the constructor arguments
     * alone.
     */
    init {
        // Clearing first means root holds only the six rows added below; any children already in
        // the passed-in layout would otherwise stay alongside them.
        root.removeAllViews()
        val context = root.context
        val resources = root.resources
        // Rows are numbered 1 to 6 to match the when branches below; each pass creates one
        // horizontal LinearLayout and adds it to root at the end of the pass.
        for (row in 1..6) {
            // Vertical gap between rows is 6 in full mode and 4 in compact mode, passed through
            // dpToPx with the view's resources.
            val rowMargin = if (isFullKeyboard) {
                dpToPx(resources, 6)
            } else {
                dpToPx(resources, 4)
            }
            val rowLayout = LinearLayout(context)
            val rowParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Only rows 2 to 6 get the top margin, so the first row sits flush with the top of
            // root and five gaps separate the six rows.
            if (row > 1) {
                rowParams.setMargins(0, rowMargin, 0, 0)
            }
            rowLayout.layoutParams = rowParams
            rowLayout.orientation = LinearLayout.HORIZONTAL

            // config holds this row's keys in left-to-right order; its size decides how many views
            // the row gets and its priorities decide their widths.
            val config: Array<ServiceSpec> = if (isFullKeyboard) {
                // Extended PC-like keyboard
                when (row) {
                    // In full mode every key goes through createKey with true and a literal layout
                    // type of 1, whatever the layoutType argument is. Rows 1 to 6 hold 17, 17, 17,
                    // 16, 13 and 8 keys.
                    1 -> {
                        val textArray = arrayOf(
                            "Esc", "F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8", "F9",
                            "F10", "F11", "F12", "/", "*", "-", "+"
                        )
                        // The size-and-init Array constructor calls createKey once per index, so
                        // the spec array lines up one-to-one with textArray.
                        Array<ServiceSpec>(textArray.size) {
                            FullKeyboardConfigCompanion.createKey(
                                textArray[it],
                                true,
                                1
                            )
                        }
                    }
                    2 -> {
                        val textArray = arrayOf(
                            "~  `", "1", "2", "3", "4", "5", "6", "7", "8", "9",
                            "0", "- _", "= +", "Back", "Num7", "Num8", "Num9"
                        )
                        Array<ServiceSpec>(textArray.size) {
                            FullKeyboardConfigCompanion.createKey(
                                textArray[it],
                                true,
                                1
                            )
                        }
                    }
                    3 -> {
                        val textArray = arrayOf(
                            "Tab", "Q", "W", "E", "R", "T", "Y", "U", "I", "O",
                            "P", "{ [", "} ]", "| \\", "Num4", "Num5", "Num6"
                        )
                        Array<ServiceSpec>(textArray.size) {
                            FullKeyboardConfigCompanion.createKey(
                                textArray[it],
                                true,
                                1
                            )
                        }
                    }
                    // With 16 keys instead of 17, this row shares its width among fewer weights;
                    // if all weights were equal, each key would get 1/16 rather than 1/17 of the
                    // row.
                    4 -> {
                        val textArray = arrayOf(
                            "Caps Lock", "A", "S", "D", "F", "G", "H", "J", "K", "L",
                            ": ;", "“ '", "Enter", "Num1", "Num2", "Num3"
                        )
                        Array<ServiceSpec>(textArray.size) {
                            FullKeyboardConfigCompanion.createKey(
                                textArray[it],
                                true,
                                1
                            )
                        }
                    }

                    5 -> {
                        val textArray = arrayOf(
                            "Shift", "Z", "X", "C", "V", "B", "N", "M", "< ,", "> .",
                            "? /", "Right Shift", "Num0"
                        )
                        Array<ServiceSpec>(textArray.size) {
                            FullKeyboardConfigCompanion.createKey(
                                textArray[it],
                                true,
                                1
                            )
                        }
                    }

                    // Only 8 keys here, so with equal weights each would be a little over twice as
                    // wide as a row-1 key (17/8); actual widths follow the weights createKey
                    // returns.
                    6 -> {
                        val textArray = arrayOf(
                            "Ctrl", "Win", "Alt", "Space", "Left", "Up", "Down", "Right"
                        )
                        Array<ServiceSpec>(textArray.size) {
                            FullKeyboardConfigCompanion.createKey(
                                textArray[it],
                                true,
                                1
                            )
                        }
                    }
                    else -> {
                        // Not reached while the loop runs rows 1 to 6; an out-of-range row would
                        // produce an empty row layout.
                        arrayOf()
                    }
                }
            } else {
                when (layoutType) { // 1 for letter keys, 2 for function and numeric keys
                    // Compact letter layout: rows of 10, 10, 10, 10, 8 and 6 keys, with Back
                    // closing the home row and Enter closing row 5.
                    1 -> {
                        when (row) {
                            1 -> {
                                val textArray =
                                    arrayOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0")
                                // None of the labels in this layout are blank, so every key here
                                // comes from createKey with isFullKeyboard false and the current
                                // layoutType.
                                Array(textArray.size) { i: Int ->
                                    if (textArray[i].isBlank()) {
                                        // A blank label becomes a placeholder spec built directly,
                                        // with empty strings, a weight from keyWeight(layoutType,
                                        // "") and false and null for the last two arguments. The
                                        // gap therefore still claims its weighted share of the
                                        // row.
                                        ServiceSpec(
                                            "", FullKeyboardConfigCompanion.keyWeight(
                                                layoutType, ""
                                            ), "", false, null
                                        )
                                    } else {
                                        FullKeyboardConfigCompanion.createKey(
                                            textArray[i], isFullKeyboard = false,
                                            layoutType
                                        )
                                    }
                                }
                            }
                            2 -> {
                                val textArray =
                                    arrayOf("Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P")
                                Array(textArray.size) { i: Int ->
                                    if (textArray[i].isBlank()) {
                                        ServiceSpec(
                                            "", FullKeyboardConfigCompanion.keyWeight(
                                                layoutType, ""
                                            ), "", false, null
                                        )
                                    } else {
                                        FullKeyboardConfigCompanion.createKey(
                                            textArray[i],
                                            false,
                                            layoutType
                                        )
                                    }
                                }
                            }
                            3 -> {
                                val textArray =
                                    arrayOf("A", "S", "D", "F", "G", "H", "J", "K", "L", "Back")
                                Array(textArray.size) { i: Int ->
                                    if (textArray[i].isBlank()) {
                                        ServiceSpec(
                                            "", FullKeyboardConfigCompanion.keyWeight(
                                                layoutType, ""
                                            ), "", false, null
                                        )
                                    } else {
                                        FullKeyboardConfigCompanion.createKey(
                                            textArray[i], isFullKeyboard = false,
                                            layoutType
                                        )
                                    }
                                }
                            }
                            4 -> {
                                val textArray = arrayOf(
                                    "Z", "X", "C", "V", "B", "N", "M",
                                    "< ,", "> .", "? /"
                                )
                                Array(textArray.size) { i: Int ->
                                    if (textArray[i].isBlank()) {
                                        ServiceSpec(
                                            "", FullKeyboardConfigCompanion.keyWeight(
                                                layoutType, ""
                                            ), "", false, null
                                        )
                                    } else {
                                        FullKeyboardConfigCompanion.createKey(
                                            textArray[i], isFullKeyboard = false,
                                            layoutType
                                        )
                                    }
                                }
                            }
                            5 -> {
                                val textArray = arrayOf(
                                    "- _", "= +", "{ [", "} ]", "| \\", ": ;", "“ '",
                                    "Enter"
                                )
                                Array(textArray.size) { i: Int ->
                                    if (textArray[i].isBlank()) {
                                        ServiceSpec(
                                            "", FullKeyboardConfigCompanion.keyWeight(
                                                layoutType, ""
                                            ), "", false, null
                                        )
                                    } else {
                                        FullKeyboardConfigCompanion.createKey(
                                            textArray[i], isFullKeyboard = false,
                                            layoutType
                                        )
                                    }
                                }
                            }
                            6 -> {
                                val textArray = arrayOf("Esc", "Ctrl", "Win", "Alt", "Shift", "Space")
                                Array(textArray.size) { i: Int ->
                                    if (textArray[i].isBlank()) {
                                        ServiceSpec(
                                            "", FullKeyboardConfigCompanion.keyWeight(
                                                layoutType, ""
                                            ), "", false, null
                                        )
                                    } else {
                                        FullKeyboardConfigCompanion.createKey(
                                            textArray[i], isFullKeyboard = false,
                                            layoutType
                                        )
                                    }
                                }
                            }
                            else -> {
                                arrayOf()
                            }
                        }
                    }
                    // Compact function/numeric layout: rows of 6, 6, 6, 4, 6 and 6 entries. The
                    // keypad keys take the last three slots of rows 1 to 3 (Num0 the last slot of
                    // row 4), and the arrow keys take the last three slots of rows 5 and 6.
                    2 -> {
                        when (row) {
                            1 -> {
                                val textArray = arrayOf("Tab", "/", "*", "Num7", "Num8", "Num9")
                                Array(textArray.size) { i: Int ->
                                    if (textArray[i].isBlank()) {
                                        ServiceSpec(
                                            "", FullKeyboardConfigCompanion.keyWeight(
                                                layoutType, ""
                                            ), "", false, null
                                        )
                                    } else {
                                        FullKeyboardConfigCompanion.createKey(
                                            textArray[i], isFullKeyboard = false,
                                            layoutType
                                        )
                                    }
                                }
                            }
                            2 -> {
                                val textArray = arrayOf("Caps Lock", "-", "+", "Num4", "Num5", "Num6")
                                Array(textArray.size) { i: Int ->
                                    if (textArray[i].isBlank()) {
                                        ServiceSpec(
                                            "", FullKeyboardConfigCompanion.keyWeight(
                                                layoutType, ""
                                            ), "", false, null
                                        )
                                    } else {
                                        FullKeyboardConfigCompanion.createKey(
                                            textArray[i], isFullKeyboard = false,
                                            layoutType
                                        )
                                    }
                                }
                            }
                            3 -> {
                                val textArray = arrayOf("F1", "F2", "F3", "Num1", "Num2", "Num3")
                                Array(textArray.size) { i: Int ->
                                    if (textArray[i].isBlank()) {
                                        ServiceSpec(
                                            "", FullKeyboardConfigCompanion.keyWeight(
                                                layoutType, ""
                                            ), "", false, null
                                        )
                                    } else {
                                        FullKeyboardConfigCompanion.createKey(
                                            textArray[i], isFullKeyboard = false,
                                            layoutType
                                        )
                                    }
                                }
                            }
                            4 -> {
                                // With 4 entries, this row divides its width among fewer weights
                                // than its 6-entry neighbours, so its keys line up with theirs
                                // only if createKey's weights make up for the two missing slots.
                                val textArray = arrayOf("F4", "F5", "F6", "Num0")
                                Array(textArray.size) { i: Int ->
                                    if (textArray[i].isBlank()) {
                                        ServiceSpec(
                                            "", FullKeyboardConfigCompanion.keyWeight(
                                                layoutType, ""
                                            ), "", false, null
                                        )
                                    } else {
                                        FullKeyboardConfigCompanion.createKey(
                                            textArray[i], isFullKeyboard = false,
                                            layoutType
                                        )
                                    }
                                }
                            }
                            5 -> {
                                // The blanks at indices 3 and 5 are the only blank labels in any
                                // list. They flank Up, so Up takes the same slot index as Down in
                                // row 6 and sits above it when the weights match.
                                val textArray = arrayOf("F7", "F8", "F9", "", "Up", "")
                                Array(textArray.size) { i: Int ->
                                    if (textArray[i].isBlank()) {
                                        ServiceSpec(
                                            "", FullKeyboardConfigCompanion.keyWeight(
                                                layoutType, ""
                                            ), "", false, null
                                        )
                                    } else {
                                        FullKeyboardConfigCompanion.createKey(
                                            textArray[i], isFullKeyboard = false,
                                            layoutType
                                        )
                                    }
                                }
                            }
                            6 -> {
                                val textArray = arrayOf("F10", "F11", "F12", "Left", "Down", "Right")
                                Array(textArray.size) { i: Int ->
                                    if (textArray[i].isBlank()) {
                                        ServiceSpec(
                                            "", FullKeyboardConfigCompanion.keyWeight(
                                                layoutType, ""
                                            ), "", false, null
                                        )
                                    } else {
                                        FullKeyboardConfigCompanion.createKey(
                                            textArray[i], isFullKeyboard = false,
                                            layoutType
                                        )
                                    }
                                }
                            }
                            else -> {
                                arrayOf()
                            }
                        }
                    }
                    else -> arrayOf()
                }
            }
            // Each spec becomes one child view of the row in array order, so index i is also the
            // key's horizontal position.
            for (i in config.indices) {
                val button = when {
                    // A disabled spec becomes a plain View: it fills space by its weight but shows
                    // nothing and gets no tag or click listener below.
                    !config[i].enabled -> {
                        View(context)
                    }
                    // A non-null limit is used as an image resource ID and shown centred and
                    // unscaled in an ImageView; alias is not displayed for these keys. The fourth
                    // constructor argument is a default style resource applied to the view.
                    config[i].limit != null -> {
                        ImageView(
                            context,
                            null,
                            0,
                            2132017152
                        ).apply {
                            scaleType = ImageView.ScaleType.CENTER
                            // limit was checked non-null in the branch condition and the array
                            // element is not reassigned in between, so the !! holds.
                            setImageResource(config[i].limit!!)
                        }
                    }
                    else -> {
                        // Every other enabled spec becomes a TextView showing alias, styled
                        // through its fourth constructor argument, a default style resource.
                        TextView(
                            context,
                            null,
                            0 ,
                            2132017153
                        ).apply {
                            text = config[i].alias
                        }
                    }
                }

                // rightGap is false only for the last key, so a row of n keys gets n-1 gaps of 4
                // between keys and no trailing gap at the right edge.
                val rightGap = i < config.lastIndex
                // Width 0 with a weight lets LinearLayout split the row's leftover width by
                // priority. For example, three keys with priorities 1, 1 and 2 in a row with 400
                // px left after margins get 100, 100 and 200 px. Height is fixed at 30 in full
                // mode and 48 in compact mode, each passed through dpToPx.
                val buttonParams = LinearLayout.LayoutParams(
                    0,
                    if (isFullKeyboard) {
                        dpToPx(resources, 30)
                    } else {
                        dpToPx(resources, 48)
                    },
                    config[i].priority.toFloat()
                ).apply {
                    if (rightGap) {
                        setMargins(0, 0, dpToPx(resources, 4), 0)
                    }
                }
                button.layoutParams = buttonParams
                // Only enabled keys are tagged and clickable. The listener reads the name back
                // from the clicked view's tag, so onKeySelected receives the spec's name rather
                // than its displayed alias.
                if (config[i].enabled) {
                    button.tag = config[i].name
                    button.setDebouncedClickListener { view -> onKeySelected(view.tag as String) }
                }
                rowLayout.addView(button)
            }
            // The row is attached after all its keys are added; a layoutType other than 1 or 2
            // still adds an empty row each time, keeping six children in root.
            root.addView(rowLayout)
        }
    }
}
