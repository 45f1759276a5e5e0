package app.mapping

import android.os.SystemClock
import android.view.View
import app.config.ConfigHolder
import app.connection.state.SocialMedia
import app.device.model.DeviceModel
import app.home.callbacks.ObnoDexTab
import app.json.JsonConfigBuilder
import app.remote.converter.PlanTypeConverter
import app.remote.entity.CustomShortcutKey
import app.remote.entity.PlanId
import app.screen.DialogDismissAction
import app.storage.DbConnection
import app.task.TaskInfo
import com.ixsavo.app.R
import com.ixsavo.streamer.push.PushUtil
import com.ixsavo.widget.dialog.MessageDialog
import org.json.JSONObject
import androidx.room.util.getColumnIndexOrThrow

/**
 * Cases of [SwitchMapper] that no code constructs, moved here unchanged out of its `when`: their callers now build their own lambdas or hold these steps themselves, and the rest are internals that the served libraries hold.
 * Kept out of the build (a `keep:` line in out-of-build.txt). Kinds: 10, 12, 13, 14, 15, 16, 17, 18, 19, 23, 24, 25, the default (else) branch.
 */
internal class SwitchMapperUnbuiltCases(private val kind: Int) {
    // Moved with kind 13, which only this constructor built; no code calls it.
    // Builds the mapper that reads the plan index table.
    @Suppress("UNUSED_PARAMETER")
    constructor(converter: PlanTypeConverter) : this(13)

    fun invoke(vararg args: Any?): Any? {
        val it = args[0]
        return when (this.kind) {
            // Expects a two-element list: index 0 is a non-null String, index 1 is a saved
            // payload, or false or null for none.
            10 -> {
                val connection = it as DbConnection
                val statement = connection.prepare("SELECT MAX(`level`) FROM custom_shortcut_key")
                try {
                    if (statement.step()) {
                        statement.getLong(0).toInt()
                    } else {
                        0
                    }
                } finally {
                    // Closing in finally releases the statement even when stepping or reading
                    // throws.
                    statement.close()
                }
            }
            // Rows come back highest level first.
            12 -> {
                val connection = it as DbConnection
                val _sql = "SELECT * FROM custom_shortcut_key ORDER BY `level` DESC"
                val statement = connection.prepare(_sql)
                try {
                    // Column indexes are looked up once before the loop and reused for every row.
                    val keyNameIndex = getColumnIndexOrThrow(statement, "keyName")
                    val keyAliasIndex = getColumnIndexOrThrow(statement, "keyAlias")
                    val levelIndex = getColumnIndexOrThrow(statement, "level")
                    val extraJsonIndex = getColumnIndexOrThrow(statement, "extraJson")
                    val result = ArrayList<CustomShortcutKey>()
                    while (statement.step()) {
                        result.add(
                            CustomShortcutKey(
                                keyName = statement.getText(keyNameIndex),
                                keyAlias = statement.getText(keyAliasIndex),
                                level = statement.getLong(levelIndex).toInt(),
                                extraJson = statement.getText(extraJsonIndex),
                            ),
                        )
                    }
                    result
                } finally {
                    statement.close()
                }
            }
            // Reads every row of vk_plan_index into PlanId objects, in the order the query returns
            // them.
            13 -> {
                val connection = it as DbConnection
                val _sql = "SELECT * FROM vk_plan_index"
                val statement = connection.prepare(_sql)
                try {
                    val idIndex = getColumnIndexOrThrow(statement, "id")
                    val updatedAtIndex = getColumnIndexOrThrow(statement, "updatedAt")
                    val nameIndex = getColumnIndexOrThrow(statement, "name")
                    val planTypeIndex = getColumnIndexOrThrow(statement, "planType")
                    val urlIndex = getColumnIndexOrThrow(statement, "url")
                    val bgImgUrlIndex = getColumnIndexOrThrow(statement, "bgImgUrl")
                    val isRecommendIndex = getColumnIndexOrThrow(statement, "isRecommend")
                    val ownerIndex = getColumnIndexOrThrow(statement, "owner")
                    val result = ArrayList<PlanId>()
                    while (statement.step()) {
                        val id = statement.getText(idIndex)
                        val updatedAt = statement.getLong(updatedAtIndex)
                        val name = statement.getText(nameIndex)
                        // The stored text is turned back into a plan type by name.
                        val planType = PlanTypeConverter.fromName(statement.getText(planTypeIndex))
                        val url = statement.getText(urlIndex)
                        // Only bgImgUrl and isRecommend are checked for NULL; the other columns
                        // are read as they are.
                        val bgImgUrl = if (statement.isNull(bgImgUrlIndex)) null else statement.getText(bgImgUrlIndex)
                        // Three states: NULL gives null, 0 gives false, and any other number gives
                        // true; for example 2 gives true.
                        val isRecommend =
                            if (statement.isNull(isRecommendIndex)) {
                                null
                            } else if (statement.getLong(isRecommendIndex).toInt() != 0) {
                                true
                            } else {
                                false
                            }
                        val owner =
                            io.sentry.hints.i.b(statement.getLong(ownerIndex).toInt())
                        result.add(
                            PlanId(
                                remoteId = id,
                                updatedAt = updatedAt,
                                name = name,
                                planType = planType,
                                url = url,
                                bgImgUrl = bgImgUrl,
                                isRecommend = isRecommend,
                                owner = owner,
                            ),
                        )
                    }
                    result
                } finally {
                    statement.close()
                }
            }
            14 -> {
                it as View
                Unit
            }
            15 -> (it as SocialMedia).label
            // True when the payload is non-null.
            16 -> ((it as TaskInfo).payload == null) == false
            // Updates the JSON object in place and returns Unit.
            17 -> {
                (it as JSONObject)
                    .apply {
                        // on_frame_change has to be written first because both costs below read it
                        // back. Example: create_view 1000, start_video_render 1200 and a frame at
                        // 1500 give video_render_cost 300 and total_cost 500.
                        put("on_frame_change", SystemClock.elapsedRealtime())
                        // optLong returns 0 for a missing key, so a missing start key makes the
                        // cost equal the raw elapsedRealtime value.
                        put("video_render_cost", this.optLong("on_frame_change") - this.optLong("start_video_render"))
                        put("total_cost", this.optLong("on_frame_change") - this.optLong("create_view"))
                    }
                Unit
            }
            18 -> PushUtil.configurePushJson(it as JsonConfigBuilder)
            19 -> PushUtil.parsePush(it as String)
            // A null displayName becomes an empty string.
            23 -> (it as DeviceModel).displayName ?: ""
            24 -> {
                val dialog = it as MessageDialog
                // Sets the welcome title, message and positive button on the dialog passed in.
                dialog.setTitleRes(R.string.new_user_welcome_title)
                dialog.setMessageRes(R.string.new_user_welcome_message)
                dialog.setPositiveButtonRes(R.string.new_user_welcome_ok, DialogDismissAction(dialog, 7))
                Unit
            }
            25 -> (it as DeviceModel).displayName ?: ""
            else -> it
        }
    }
}
