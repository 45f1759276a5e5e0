/*
 * Converts between the app's virtual-key objects, their stored config records and the labels shown
 * to users. A "+"-joined key label is split by splitKeyLabels, and each part is resolved by
 * resolveLabel, which uses the input manager for mouse buttons and the shared full key list for
 * other keys. The result is then localized through getLocalizedKeyName and translateKeyLabel.
 * createVKInfo builds new keys from a fixed set of names, and toConfigVKInfo flattens any key into
 * a ConfigVKInfo; resolveDisplayName serves both getDisplayName and getConfigDisplayName, so live
 * keys and stored configs get the same label. The remaining functions turn a touch offset into
 * direction codes and read or write config JSON, while the lazy item lists load once on first use
 * and are shared by every caller.
 */
package app.inputfilter

import analytics.Analytics
import android.content.res.Resources
import android.graphics.PointF
import android.view.KeyEvent
import android.view.MotionEvent
import app.R
import app.filetransfer.ServiceFactory
import app.input.InputKeys
import app.stacktrace.Logger2
import app.util2.ContextUtil
import app.virtualkey.CodedVirtualKey
import app.virtualkey.CombinationKey
import app.virtualkey.DirectionKey
import app.virtualkey.DirectionalMouseScrollKey
import app.virtualkey.FullKeyboardConfig
import app.virtualkey.FullKeyboardItem
import app.virtualkey.FunctionKey
import app.virtualkey.MacroKey
import app.virtualkey.MouseButtonKey
import app.virtualkey.OnewayMouseScrollKey
import app.virtualkey.PositionalVirtualKey
import app.virtualkey.QuickZoomKey
import app.virtualkey.VirtualKey
import app.virtualkey.VisibilitySwitchKey
import app.pelrarix.model.CollectionInfo
import app.pelrarix.model.ConfigVKExtra
import app.pelrarix.model.ConfigVKIcon
import app.pelrarix.model.ConfigVKInfo
import app.pelrarix.model.ConfigVKPosition
import app.pelrarix.model.ConfigVKUtils
import gesture.VKReleaseEvent
import java.io.IOException
import java.io.InputStream
import json.JsonHolder
import kotlin.text.Charsets
import kotlinx.serialization.builtins.nullable
import app.util2.resString

object KeyMappingUtils {
    /**
     * Loaded on first access from ServiceFactory. A null result stays null, but any result that is
     * not a FullKeyboardConfig makes the cast throw.
     */
    val lazyKeyItems: Lazy<FullKeyboardConfig?> = lazy { ServiceFactory(22)() as FullKeyboardConfig? }

    val lazyMouseItems: Lazy<FullKeyboardConfig?> = lazy { ServiceFactory(23)() as FullKeyboardConfig? }

    /**
     * Fixed numpad items, each pairing the Android key code for minus, plus or Enter with a short
     * label.
     */
    val mouseWheelItems: List<FullKeyboardItem> =
        listOf(
            FullKeyboardItem(KeyEvent.KEYCODE_NUMPAD_SUBTRACT, "-"),
            FullKeyboardItem(KeyEvent.KEYCODE_NUMPAD_ADD, "+"),
            FullKeyboardItem(KeyEvent.KEYCODE_NUMPAD_ENTER, "Enter"),
        )

    /**
     * Loaded lazily in the same way as the other factory-backed lists, with the same nullable
     * cast.
     */
    val lazyScrollItems: Lazy<FullKeyboardConfig?> = lazy { ServiceFactory(24)() as FullKeyboardConfig? }

    /**
     * Keeps only the FullKeyboardItem elements of the factory result, and the cast to Collection
     * throws if the factory returns anything else. resolveLabel searches this list by key code, so
     * the first label lookup triggers the load.
     */
    val lazyAllItems: Lazy<List<FullKeyboardItem>> = lazy { (ServiceFactory(25)() as Collection<*>).filterIsInstance<FullKeyboardItem>() }

    /**
     * Short labels that getItemLabel prefers over an item's own displayName. The Caps Lock entry
     * goes through translateKeyLabel while the object initializes, so the stored value is "Caps".
     */
    val keycodeLabels: Map<Int, String> = mapOf(
        *arrayOf(
            Pair(KeyEvent.KEYCODE_DEL, "Back"),
            Pair(KeyEvent.KEYCODE_ESCAPE, "Esc"),
            Pair(KeyEvent.KEYCODE_TAB, "Tab"),
            Pair(KeyEvent.KEYCODE_SYSRQ, "PrtScr"),
            Pair(KeyEvent.KEYCODE_SCROLL_LOCK, "ScrLK"),
            Pair(KeyEvent.KEYCODE_CAPS_LOCK, translateKeyLabel("Caps Lock")),
            Pair(KeyEvent.KEYCODE_BREAK, "Pause"),
            Pair(KeyEvent.KEYCODE_PAGE_UP, "PgUp"),
            Pair(KeyEvent.KEYCODE_PAGE_DOWN, "PgDn"),
            Pair(KeyEvent.KEYCODE_BREAK, "Pause"),
            Pair(KeyEvent.KEYCODE_FORWARD_DEL, "Del"),
            Pair(KeyEvent.KEYCODE_NUMPAD_0, "Num0"),
            Pair(KeyEvent.KEYCODE_NUMPAD_1, "Num1"),
            Pair(KeyEvent.KEYCODE_NUMPAD_2, "Num2"),
            Pair(KeyEvent.KEYCODE_NUMPAD_3, "Num3"),
            Pair(KeyEvent.KEYCODE_NUMPAD_4, "Num4"),
            Pair(KeyEvent.KEYCODE_NUMPAD_5, "Num5"),
            Pair(KeyEvent.KEYCODE_NUMPAD_6, "Num6"),
            Pair(KeyEvent.KEYCODE_NUMPAD_7, "Num7"),
            Pair(KeyEvent.KEYCODE_NUMPAD_8, "Num8"),
            Pair(KeyEvent.KEYCODE_NUMPAD_9, "Num9"),
        )
    )

    /**
     * Only the names listed below are accepted; any other name throws IllegalArgumentException.
     * Every key gets a fresh random id, so calling this twice with the same name gives two
     * distinct keys. The five mouse names take their label from getMouseButtonLabel, which depends
     * on the input manager's current device. customLabel is read only for "wasd", where a null
     * value falls back to "W+A+S+D".
     */
    fun createVKInfo(name: String, customLabel: String?): VirtualKey {
        return when (name) {
            "左键",
            "右键",
            "中键",
            "上侧键",
            "下侧键" -> MouseButtonKey(
                ConfigVKUtils.randomId(),
                getMouseButtonLabel(name), name, null, null
            )

            "wasd" -> DirectionKey(
                ConfigVKUtils.randomId(),
                type = "letter_wheel",
                label = customLabel ?: "W+A+S+D",
                displayName = name,
                weight = 0.1f,
                _repeatCount = null
            )

            "direction arrow" -> DirectionKey(
                ConfigVKUtils.randomId(),
                type = "direction_swipehold",
                label = "DPAD_UP+DPAD_LEFT+DPAD_DOWN+DPAD_RIGHT",
                displayName = name,
                weight = 0.1f,
                _repeatCount = null
            )

            "上滚轮" -> {
                // The up and down scroll keys differ only in direction and display name; both
                // carry keyCode 50.
                OnewayMouseScrollKey(
                    ConfigVKUtils.randomId(),
                    displayName = "上滚轮",
                    direction = "up",
                    keyCode = 50
                )
            }

            "下滚轮" -> {
                OnewayMouseScrollKey(
                    ConfigVKUtils.randomId(),
                    displayName = "下滚轮",
                    direction = "down",
                    keyCode = 50
                )
            }

            "双向滚轮" -> {
                DirectionalMouseScrollKey(50, ConfigVKUtils.randomId(), "双向滚轮")
            }

            "界面快捷放大" -> {
                // The new quick-zoom key starts with a zoom factor of 1.5.
                QuickZoomKey(ConfigVKUtils.randomId(), "界面快捷放大", 1.5f)
            }

            "可见性切换" -> {
                VisibilitySwitchKey(ConfigVKUtils.randomId(), "visibility_switch", "可见性切换", null, null)
            }

            "键盘输入" -> {
                FunctionKey(ConfigVKUtils.randomId(), "keyboard_switch", "键盘输入")
            }

            "右键模式" -> {
                FunctionKey(ConfigVKUtils.randomId(), "right_mouse_mode", "右键模式")
            }

            else -> {
                throw IllegalArgumentException("generateVKInfoFromName, name: $name")
            }
        }
    }

    /**
     * 需要显示的按键名称从这里获取
     */
    fun translateKeyLabel(keyLabel: String): String {
        // Shortens long keyboard labels to the text drawn on a key. Arrow names become arrow
        // glyphs, and two-symbol punctuation labels keep only their second character, for example
        // "< ," gives ",". Any label not listed is returned unchanged.
        return when (keyLabel) {
            "Caps Lock" -> "Caps"
            "Back" -> ""
            "Right Shift" -> "Shift"
            "Left" -> "←"
            "Up" -> "↑"
            "Right" -> "→"
            "Down" -> "↓"

            "~  `" -> "`"
            "< ," -> ","
            "> ." -> "."
            "? /" -> "/"
            "| \\" -> "\\"
            "= +" -> "="
            "- _" -> "-"
            "{ [" -> "["
            "} ]" -> "]"
            "“ '" -> "'"
            ": ;" -> ";"

            else -> keyLabel
        }
    }

    fun joinKeyNames(keyNames: ArrayList<String>, resources: Resources?): String {
        // Each name is localized before joining. With null resources the mouse names become empty,
        // so a list of a mouse name and "Caps Lock" joins to "+Caps".
        return keyNames.joinToString("+") { getLocalizedKeyName(it, resources) }
    }

    fun getItemLabel(fullKeyboardItem: FullKeyboardItem): String {
        // The keycodeLabels entry wins when present; for example, an item with KEYCODE_PAGE_UP
        // shows "PgUp" whatever its displayName is.
        return keycodeLabels[fullKeyboardItem.keyCode]
            ?: fullKeyboardItem.displayName
    }

    fun resolveLabel(label: String): String {
        // Labels containing "MOUSE" go through the input manager's button code. The code is mapped
        // back to one of the five mouse names createVKInfo accepts, and any other code yields "".
        return if (label.contains("MOUSE")) {
            val code = InputKeys.getInputManager().getButtonCodeByLabel(
                InputKeys.getDeviceId(),
                label,
            )
            when (code) {
                MotionEvent.BUTTON_PRIMARY -> "左键"
                MotionEvent.BUTTON_SECONDARY -> "右键"
                MotionEvent.BUTTON_TERTIARY -> "中键"
                MotionEvent.BUTTON_BACK -> "下侧键"
                MotionEvent.BUTTON_FORWARD -> "上侧键"
                else -> ""
            }
        } else {
            // Other labels are turned into a key code and matched against the shared key list. The
            // first item with that code supplies the label, and no match yields "".
            val keyCode = InputKeys.getKeycodeOf(label)
            val keyItem = lazyAllItems.value.find {
                it.keyCode == keyCode
            }
            return if (keyItem == null) "" else getItemLabel(keyItem)
        }
    }

    fun splitKeyLabels(label: String): ArrayList<String> {
        val arrayList = arrayListOf<String>()
        // Each "+"-separated part is resolved on its own, so the list has one entry per part in
        // the same order. For example, "W+A+S+D" gives four entries, with "" for any part that
        // cannot be resolved.
        label.split("+").forEach {
            arrayList.add(resolveLabel(it))
        }
        return arrayList
    }

    // 根据键码获取键名
    fun getLabelByKeycode2(keycode: Int): String {
        return InputKeys.getInputManager().getLabelByKeycode(
            InputKeys.getDeviceId(),
            keycode,
        )
    }

    fun getMouseButtonLabel(mouseName: String): String {
        // Reverse of resolveLabel's mouse branch. A name outside the five mouse names sends button
        // code 0 to the input manager.
        val button = when (mouseName) {
            "左键" -> MotionEvent.BUTTON_PRIMARY
            "右键" -> MotionEvent.BUTTON_SECONDARY
            "中键" -> MotionEvent.BUTTON_TERTIARY
            "下侧键" -> MotionEvent.BUTTON_BACK
            "上侧键" -> MotionEvent.BUTTON_FORWARD
            else -> 0
        }
        return InputKeys.getInputManager().getLabelByButtonCode(
            InputKeys.getDeviceId(),
            button,
        )
    }

    fun getLocalizedKeyName(keyName: String, resources: Resources?): String {
        // Mouse-button and scroll names map to string resources, and with null resources they
        // become "". "Back" is returned as it stands so it never reaches translateKeyLabel; every
        // other name is shortened there.
        return when (keyName) {
            "左键" -> resources?.getString(R.string.vk_mouse_left) ?: ""
            "中键" -> resources?.getString(R.string.vk_mouse_middle) ?: ""
            "右键" -> resources?.getString(R.string.vk_mouse_right) ?: ""

            "上滚轮" -> resources?.getString(R.string.vk_mouse_scroll_up) ?: ""
            "下滚轮" -> resources?.getString(R.string.vk_mouse_scroll_down) ?: ""
            "上侧键" -> resources?.getString(R.string.vk_mouse_side) ?: ""
            "下侧键" -> resources?.getString(R.string.vk_mouse_extra) ?: ""

            "Back" -> keyName
            else -> translateKeyLabel(keyName)
        }
    }

    /**
     * The stringLabel `when` has no else branch, so it compiles only while its cases cover every
     * VirtualKey subtype, and adding a subtype means adding it there. Fields that do not apply to
     * a key's kind get neutral defaults so that ConfigVKExtra is always complete.
     */
    fun toConfigVKInfo(localVK: VirtualKey): ConfigVKInfo {
        val isMovable = localVK.clickMode == "movable"
        val isLocked = localVK.clickMode == "lock"

        val direction = if (localVK is OnewayMouseScrollKey) localVK.direction else ""

        val stringLabel = when (localVK) {
            is MouseButtonKey,
            is FunctionKey,
            is CombinationKey,
            is VisibilitySwitchKey,
            is PositionalVirtualKey,
            is CodedVirtualKey,
            is MacroKey,
                -> localVK.label

            is DirectionKey -> {
                // Expands the "wasd" and "direction arrow" names into the same key chords
                // createVKInfo writes, so the stored label is always the chord.
                when (localVK.label) {
                    "wasd" -> "W+A+S+D"
                    "direction arrow" -> "DPAD_UP+DPAD_LEFT+DPAD_DOWN+DPAD_RIGHT"
                    else -> localVK.label
                }
            }
        }

        val zoomFactor = if (localVK is QuickZoomKey) localVK.zoomFactor else null
        // Keys that are not CodedVirtualKey store a scroll speed of 50, and keys that are not
        // DirectionKey store weight 0.
        val scrollSpeed = if (localVK is CodedVirtualKey) localVK.keyCode else 50
        val weight = if (localVK is DirectionKey) localVK.weight else 0f

        val position = if (localVK is PositionalVirtualKey) localVK.position else null

        val group = localVK.group
        val minValue = localVK.minValue
        // A key counts as a collection member only when both group and minValue are set.
        // indexByCollection later reads the owner id and the index from this record.
        val collectionInfo = if (group != null && minValue != null) {
            CollectionInfo(group, minValue)
        } else {
            null
        }

        val macros = if (localVK is MacroKey) localVK.macros else null

        val repeatCount = if (localVK is DirectionKey) localVK.repeatCount else null

        val type = localVK.type
        val description = localVK.macroText
        val displayName = localVK.displayName
        val alpha = localVK.alpha
        val maxValue = localVK.maxValue
        // Scales are stored multiplied by 100, so a scaleX of 0.25 is written as a rateX of 25.
        val scaleX = localVK.scaleX * 100f
        val scaleY = localVK.scaleY * 100f
        val position2 = ConfigVKPosition(rateX = scaleX, rateY = scaleY)
        val extra = ConfigVKExtra(
            isMovable,
            isLocked,
            direction,
            scrollSpeed,
            localVK.startMargin,
            localVK.endMargin,
            zoomFactor,
            localVK.selected,
            weight,
            position,
            repeatCount
        )
        val imageInfo = ConfigVKIcon(radius = alpha, position = position2, alpha = maxValue)
        return ConfigVKInfo(
            localVK.vkId,
            type,
            description,
            stringLabel,
            displayName,
            imageInfo,
            extra,
            collectionInfo,
            macros,
        )
    }

    fun indexByCollection(
        collectionId: String, array: List<ConfigVKInfo>?, size: Int
    ): Array<ConfigVKInfo?> {
        // Slot i holds the config whose collection index is i, for configs owned by collectionId.
        // Configs owned by another collection, or with an index outside 0 until size, are dropped,
        // and if two configs share an index the later one in the list wins. A null list gives size
        // nulls, and a negative size makes arrayOfNulls throw.
        val stateArray = arrayOfNulls<ConfigVKInfo>(size)
        array?.forEach {
            val collectionInfo = it.collectionInfo
            if (collectionInfo != null && collectionInfo.ownerId == collectionId) {
                val indexOf = collectionInfo.index
                if (indexOf in 0..<size) {
                    stateArray[indexOf] = it
                }
            }
        }
        return stateArray
    }

    fun getDisplayName(localVK: VirtualKey): String {
        // The direction lambda returns a value only for one-way scroll keys, and
        // resolveDisplayName calls it only for that type.
        return resolveDisplayName(
            type = localVK.type,
            macroText = localVK.macroText,
            label = localVK.label,
            displayName = localVK.displayName,
            getDirection = { if (localVK is OnewayMouseScrollKey) localVK.direction else "" }
        )
    }

    fun resolveDisplayName(
        type: String,
        macroText: String,
        label: String,
        displayName: String,
        getDirection: () -> String
    ): String {
        // The branch is chosen by type. For "single_key" and unknown types, a "visibility_switch"
        // label gets its fixed resource and a non-empty macroText wins next. Otherwise the label
        // is resolved and localized, falling back first to displayName and then to the raw label.
        // For example, a label whose key code matches the item for KEYCODE_CAPS_LOCK resolves
        // through keycodeLabels to "Caps", and translateKeyLabel keeps "Caps".
        return when (type) {
            "single_key" -> {
                return if (label == "visibility_switch") {
                    resString(R.string.vk_item_name_visibility_switch)
                } else if (macroText.isEmpty()) {
                    val normalLabel = getLocalizedKeyName(
                        resolveLabel(label), ContextUtil.getApplication().resources
                    )
                    if (normalLabel.isEmpty()) {
                        if (displayName.isEmpty()) label else displayName
                    } else normalLabel
                } else {
                    macroText
                }
            }

            "function_key" -> {
                // Three known function labels map to fixed resources; any other label falls back
                // to the stored displayName.
                when (label) {
                    "keyboard_switch" -> resString(R.string.vk_item_name_keyboard_switch)
                    "right_mouse_mode" -> resString(R.string.vk_item_name_right_mouse_mode)
                    "quick_zoom" -> resString(R.string.vk_item_name_quick_zoom)
                    else -> displayName
                }
            }

            "macro_key" -> if (label == "macro_key") resString(R.string.vk_item_name_macro_key) else displayName
            "directional_mouse_scroll" -> resString(R.string.vk_item_name_directional_mouse_scroll)
            "oneway_mouse_scroll" -> when (getDirection()) {
                "up" -> resString(R.string.vk_mouse_scroll_up)
                "down" -> resString(R.string.vk_mouse_scroll_down)
                else -> label
            }

            "letter_wheel" -> resString(R.string.vk_item_name_letter_wheel)
            "direction_swipehold" -> {
                // These chord strings are the ones createVKInfo and toConfigVKInfo write, so
                // stored direction keys get the letter-wheel or arrow name.
                when (label) {
                    "W+A+S+D" -> resString(R.string.vk_item_name_letter_wheel)
                    "DPAD_UP+DPAD_LEFT+DPAD_DOWN+DPAD_RIGHT" -> resString(R.string.vk_item_name_direction_arrow)
                    else -> label
                }
            }

            "combination_key" -> macroText
            "collection_table" -> if (macroText.isEmpty()) resString(R.string.vk_item_name_collection_table) else macroText
            "collection_round" -> if (macroText.isEmpty()) resString(R.string.vk_item_name_collection_round) else macroText
            else -> if (label == "visibility_switch") {
                resString(R.string.vk_item_name_visibility_switch)
            } else if (macroText.isEmpty()) {
                val normalLabel = getLocalizedKeyName(
                    resolveLabel(label), ContextUtil.getApplication().resources
                )
                if (normalLabel.isEmpty()) {
                    if (displayName.isEmpty()) label else displayName
                } else normalLabel
            } else {
                macroText
            }
        }
    }

    /** The key code a macro step stores for [key]: the Android key code of its label, and the label. */
    fun toKeyCode(key: VirtualKey): app.keycode.KeyCode =
        app.keycode.KeyCode(app.input.InputKeys.getKeycodeOf(key.label), key.label)

    fun getConfigDisplayName(configVKInfo: ConfigVKInfo): String {
        // In configs the desc field plays the role of macroText, and the direction comes from
        // extra, or "" when extra is null.
        return resolveDisplayName(
            type = configVKInfo.type,
            macroText = configVKInfo.desc,
            label = configVKInfo.resolveCompatLabel(),
            displayName = configVKInfo.displayName,
            getDirection = { configVKInfo.extra?.direction ?: "" }
        )
    }

    /**
     * 角度转换为方向
     * 返回的参数可用于枚举值：left, right, up, down
     */
    fun getDirection8(xyToCenter: PointF): Int {
        // The angle comes from atan2 in radians, from -π to π, and is split into 45° sectors:
        // [-π/4, π/4) gives 4, [π/4, 3π/4) gives 8, [-3π/4, -π/4) gives 2, and the rest gives 1.
        // For example, (1, 1) has an angle of exactly π/4 and gives 8, while (0, -1) gives 2. A
        // zero offset returns 0 before atan2 is called.
        val x = xyToCenter.x
        val y = xyToCenter.y
        if (x == 0f && y == 0f) return 0
        val piece: Double = Math.PI / 4f
        val squareRad = Math.atan2(y.toDouble(), x.toDouble()).toFloat()
        return if (squareRad >= 0 && squareRad < piece) { //right
            4
        } else if (squareRad >= piece && squareRad < 3 * piece) { //up
            8
        } else if (squareRad >= 3 * piece) { //left
            // Reached for angles of 3π/4 and above, because the two branches before it take all
            // the smaller non-negative angles.
            1
        } else if (squareRad >= -piece) { //right
            // Only negative angles reach this point, so this branch covers [-π/4, 0).
            4
        } else if (squareRad >= -3 * piece && squareRad < -piece) { //down
            2
        } else if (squareRad < -3 * piece) { //left
            1
        } else 0
    }

    /**
     * 角度转换为方向
     * 返回的参数可用于枚举值：left, right, up, down
     */
    fun getDirection16(xyToCenter: PointF): Int {
        // Same scheme as getDirection8 but with 22.5° sectors, which adds diagonal codes. Each
        // diagonal code equals the sum of its two neighbouring codes: 12 = 8 + 4, 9 = 8 + 1, 6 = 4
        // + 2 and 3 = 2 + 1. For example, (1, 1) has an angle of π/4, which falls in [π/8, 3π/8)
        // and gives 12. A zero offset returns 0.
        val x = xyToCenter.x
        val y = xyToCenter.y
        if (x == 0f && y == 0f) return 0
        val piece: Double = Math.PI / 8f
        val squareRad = Math.atan2(y.toDouble(), x.toDouble()).toFloat()
        return if (squareRad >= 0 && squareRad < piece) { //right
            4
        } else if (squareRad >= piece && squareRad < 3 * piece) { //up
            12
        } else if (squareRad >= 3 * piece && squareRad < 5 * piece) { //up
            8
        } else if (squareRad >= 5 * piece && squareRad < 7 * piece) { //up
            9
        } else if (squareRad >= 7 * piece) { //left
            1
        } else if (squareRad >= -piece) { //right
            // As in getDirection8, only negative angles reach this point, so this branch covers
            // [-π/8, 0).
            4
        } else if (squareRad >= -3 * piece && squareRad < -piece) { //down
            6
        } else if (squareRad >= -5 * piece && squareRad < -3 * piece) { //down
            2
        } else if (squareRad >= -7 * piece && squareRad < -5 * piece) { //down
            3
        } else if (squareRad < -7 * piece) { //left
            1
        } else 0
    }

    /** A single key is plain when its label names one key, not a chord joined with "+". */
    private fun isPlainKey(localVK: VirtualKey): Boolean = !localVK.label.contains("+")

    fun isCombinedKey(localVK: VirtualKey): Boolean {
        // A single key counts as combined when its label names a mouse button or joins several
        // keys with "+". For example, "A" is not combined but "W+A+S+D" is. One-way scroll and
        // combination keys always count as combined, and every other type never does.
        return when (localVK.type) {
            "single_key" -> {
                if (localVK.type == "single_key"
                    && localVK.label.contains("MOUSE")
                ) {
                    true
                } else {
                    !isPlainKey(localVK)
                }
            }

            "oneway_mouse_scroll", "combination_key" -> true
            else -> false
        }
    }

    @Suppress("JSON_FORMAT_REDUNDANT")
    @Throws(IOException::class)
    fun readVKConfig(stream: InputStream): FullKeyboardConfig? {
        return try {
            // Reads the whole stream as UTF-8 before decoding, so the stream is fully consumed
            // even when the content cannot be decoded.
            val content = stream.readBytes().toString(Charsets.UTF_8)
            // An empty stream yields no config; a malformed one is logged and yields none either
            try {
                if (content.isNotEmpty()) {
                    // The nullable serializer lets a JSON null literal decode to null rather than
                    // throwing.
                    JsonHolder.json.decodeFromString(FullKeyboardConfig.serializer().nullable, content)
                } else {
                    null
                }
            } catch (e: Exception) {
                // Decode failures are logged together with the raw content, and null is returned.
                Logger2.d("JsonIO", content, e)
                null
            }
        } catch (e: Exception) {
            // Read failures are printed and turned into null. Only close() in the finally block
            // can still throw, and the stream is closed on every path.
            e.printStackTrace()
            return null
        } finally {
            stream.close()
        }
    }

    fun serializeVKInfo(configVKInfo: ConfigVKInfo): String {
        // The config is encoded first and its JSON string is then wrapped as the config field of a
        // VKReleaseEvent. The result therefore holds the config as an escaped string inside the
        // outer JSON.
        val jsonStr = try {
            JsonHolder.json.encodeToString(serializer = ConfigVKInfo.serializer(), value = configVKInfo)
        } catch (e: Exception) {
            // If the first encoding fails, the wrapper still goes out carrying an empty config
            // string.
            Logger2.d("JsonIO", configVKInfo::class.simpleName ?: "", e)
            ""
        }

        return try {
            JsonHolder.json.encodeToString(
                serializer = VKReleaseEvent.serializer(),
                value = VKReleaseEvent(config = jsonStr)
            )
        } catch (e: Exception) {
            // If the outer encoding fails, the whole result is "", and failures are logged rather
            // than thrown.
            Logger2.d("JsonIO", VKReleaseEvent::class.simpleName ?: "", e)
            ""
        }
    }
}
