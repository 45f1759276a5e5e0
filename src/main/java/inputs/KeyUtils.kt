/*
 * Resolves key names to KeyCode entries and builds JSON press and release packets for key codes.
 * Names are checked against a fixed default list, and unknown names get a placeholder. Encoding
 * uses the shared JsonHolder serializer, and any failure is logged and becomes an empty string
 * instead of an exception.
 */
package inputs

import com.ixsavo.app.R
import gesture.InterruptKeyPressEvent
import gesture.InterruptKeyReleaseEvent
import json.JsonHolder
import app.keycode.ALT
import app.keycode.BACK
import app.keycode.CAPS_LOCK
import app.keycode.CTRL
import app.keycode.DOWN
import app.keycode.KeyCode
import app.keycode.LEFT
import app.keycode.RIGHT
import app.keycode.SHIFT
import app.keycode.UP
import app.keycode.WIN
import app.stacktrace.Logger2 as Logger

object KeyUtils {

    /**
     * Lookup table for findKeyByName, built on the first read of value; only keys in this list
     * resolve to a real code.
     */
    val defaultKeys = lazy {  listOf(
        KeyCode.ALT,
        KeyCode.BACK,
        KeyCode.SHIFT,
        KeyCode.CTRL,
        KeyCode.CAPS_LOCK,
        KeyCode.WIN,
        KeyCode.UP,
        KeyCode.DOWN,
        KeyCode.RIGHT,
        KeyCode.LEFT,
    )}

    /**
     * 给 KeyCode 实体加上图标和别名
     */
    fun withIconAndAlias(key: KeyCode): KeyCode{
        val orgName = key.name
        // Matches the exact name string, so only these eight names get an icon resource and any
        // other name yields null, e.g. "Up" maps to ic_key_up.
        val iconId = when (orgName) {
            "Left" -> {
                R.mipmap.ic_key_left
            }
            "Right" -> {
                R.mipmap.ic_key_right
            }
            "Back" -> {
                R.mipmap.ic_key_back
            }
            "Up" -> {
                R.mipmap.ic_key_up
            }
            "Down" -> {
                R.mipmap.ic_key_down
            }
            "Win" -> {
                R.mipmap.ic_key_win
            }
            "= +" -> {
                R.mipmap.ic_key_plus
            }
            "- _" -> {
                R.mipmap.ic_key_minus
            }
            else -> {
                null
            }
        }
        // Only "Caps Lock" is shortened, to "Caps"; every other key keeps its name as alias.
        val alias = if (orgName == "Caps Lock") "Caps" else orgName
        // Returns a new KeyCode with the original code and name rather than changing the argument.
        return KeyCode(key.code, orgName,iconId,alias)

    }

    fun findKeyByName(name: String): KeyCode {
        val found = defaultKeys.value.find { it.name == name }
        // A name with no match gets a placeholder with code -1, no icon and the name as alias, so
        // callers never receive null.
        return found ?: KeyCode(-1, name,null,name)
    }

    /**
     * Keeps input order and length: duplicates and unknown names each produce their own entry.
     */
    fun findKeysByNames(names: List<String>): ArrayList<KeyCode> {
        val arrayList = ArrayList<KeyCode>()
        for (name in names) {
            arrayList.add(findKeyByName(name))
        }
        return arrayList
    }

    /**
     * The flag picks a press or release packet; encoding errors are logged under the JsonIO tag
     * and return an empty string.
     */
    fun toJson(code: Int, isPressEvent: Boolean): String{
        return if (isPressEvent) {
            val pressEvent = InterruptKeyPressEvent(code)
            try {
                JsonHolder.json.encodeToString(InterruptKeyPressEvent.serializer(), pressEvent)
            } catch (e: Exception) {
                Logger.error("JsonIO", InterruptKeyPressEvent::class.simpleName ?: "", e)
                ""
            }
        } else {
            val releaseEvent = InterruptKeyReleaseEvent(code)
            try {
                JsonHolder.json.encodeToString(InterruptKeyReleaseEvent.serializer(), releaseEvent)
            } catch (e: Exception) {
                Logger.error("JsonIO", InterruptKeyReleaseEvent::class.simpleName ?: "", e)
                ""
            }
        }
    }

    /**
     * 第一个元素为PressEvent数据包、第二个元素为ReleaseEvent数据包
     */
    fun toJsonPair(key: KeyCode): ArrayList<String> {
        val arrayList = ArrayList<String>()

        val keyCode = key.code
        val pressEvent = InterruptKeyPressEvent(keyCode)
        val json = try {
            JsonHolder.json.encodeToString(InterruptKeyPressEvent.serializer(), pressEvent)
        } catch (e: Exception) {
            Logger.error("JsonIO", InterruptKeyPressEvent::class.simpleName ?: "", e)
            ""
        }
        // Added even when empty, so the list always has two entries and index 1 stays the release
        // packet.
        arrayList.add(json)

        val releaseEvent = InterruptKeyReleaseEvent(keyCode)
        val json2 = try {
            JsonHolder.json.encodeToString(InterruptKeyReleaseEvent.serializer(), releaseEvent)
        } catch (e: Exception) {
            Logger.error("JsonIO", InterruptKeyReleaseEvent::class.simpleName ?: "", e)
            ""
        }
        arrayList.add(json2)

        return arrayList
    }
}
