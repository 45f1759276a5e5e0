/*
 * A three-argument function object whose behaviour depends on kind. With kind 0 it turns upload
 * files into a JSON array and invokes the function named by source on the target container. With
 * any other kind it measures one child and places it as a layout block. The parameters change role
 * with kind and are cast directly, so values of the wrong type throw ClassCastException.
 */
package feedback

import androidx.compose.animation.core.Transition
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import app.mapping.ComponentContainer
import org.json.JSONArray
import org.json.JSONObject

class AttachmentJsonBuilder(
    private val kind: Int,
    private val target: Any,
    private val source: Any
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(files: Any?, limit: Any?, param3: Any?): Any? {
        when(kind){
            0 ->{
                val attachmentFiles = files as List<FeedbackUploadFile>
                val limitValue = (limit as Number).toInt()
                val flag = param3 as Boolean
                val jsonArray = JSONArray(attachmentFiles.map {
                    val jsonObject = JSONObject()

                    // Only the MIME prefix decides the type: "image/png" gives "image",
                    // "video/mp4" gives "video", and "application/pdf" gives an empty string.
                    val type = if(it.mime.startsWith("image")){
                        "image"
                    }else if(it.mime.startsWith("video")){
                        "video"
                    }else{
                        ""
                    }

                    jsonObject.put("show_name", it.showName)
                    // name carries the same showName value as show_name.
                    jsonObject.put("name", it.showName)
                    jsonObject.put("url", it.url)
                    jsonObject.put("mime", it.mime)
                    jsonObject.put("fsize", it.fileSize)

                    jsonObject.put("type", type)
                    jsonObject
                })

                ComponentContainer.invokeFunction(
                    target as ComponentContainer,
                    source as String,
                    arrayOf(jsonArray, limitValue, if (flag) 1 else 0)
                )
                return Unit
            }
            else ->{
                // layout that reports zero size during lookahead when the target state is not shown
                val scope = files as MeasureScope
                val placeable = (limit as Measurable).measure(param3 as Constraints)
                // target is a predicate on the transition's target state. The size is zero only
                // while looking ahead and when that predicate returns false, yet the child is
                // still placed at the origin.
                val size = if (scope.isLookingAhead &&
                    !(target as (Any?) -> Boolean)((source as Transition<*>).targetState)) {
                    IntSize.Zero
                } else {
                    IntSize(placeable.width, placeable.height)
                }
                return scope.layout(size.width, size.height) {
                    placeable.place(0, 0)
                }
            }
        }
    }
}
