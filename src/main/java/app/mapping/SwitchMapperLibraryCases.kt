package app.mapping

import android.os.SystemClock
import android.view.View
import androidx.compose.ui.semantics.SemanticsConfiguration
import app.config.ConfigHolder
import app.connection.state.SocialMedia
import app.device.model.DeviceModel
import app.font.StyleValue
import app.font.SynthesisValue
import app.font.WeightValue
import app.graphics.ColorValue
import app.graphics.ShadowSpec
import app.graphics.ShadowValue
import app.home.callbacks.ObnoDexTab
import app.json.DeferredDescriptor
import app.json.JsonConfigBuilder
import app.json.JsonValue
import app.json.internal.JsonStrings
import app.locale.LocaleValue
import app.perf.ComponentFactory
import app.reflect.TypeRef
import app.remote.converter.PlanTypeConverter
import app.remote.entity.CustomShortcutKey
import app.remote.entity.PlanId
import app.screen.DialogDismissAction
import app.semantics.SemanticsKeys
import app.serial.DescriptorBuilder
import app.serial.lookup.SerializerLookup
import app.storage.DbConnection
import app.style.AlignValue
import app.style.BaselineValue
import app.style.BreakValue
import app.style.DecorationValue
import app.style.DirectionValue
import app.style.HyphenValue
import app.style.IndentValue
import app.style.LineHeightValue
import app.style.LinearityValue
import app.style.MotionValue
import app.style.TransformValue
import app.task.TaskInfo
import app.unit.UnitValue
import app.util2.KeyRegistry
import com.ixsavo.app.R
import com.ixsavo.streamer.push.PushUtil
import com.ixsavo.widget.dialog.MessageDialog
import org.json.JSONObject
import androidx.room.util.getColumnIndexOrThrow

/**
 * Library-internal cases of [SwitchMapper], moved here unchanged out of its `when`: they are the
 * internal lambdas of Compose (text savers, semantics, saveable registries) and kotlinx.serialization (serializer lookup, descriptor builders, JSON printing), which the served jars hold themselves, and no app code
 * constructs these kinds. Kept out of the build (a `keep:` line in out-of-build.txt).
 */
internal class SwitchMapperLibraryCases(val kind: Int) {
    fun invoke(it: Any?): Any? {
        // Dispatches on kind; a kind outside 0 to 28 returns the input unchanged.
        return when (kind) {
            // Expects a two-element list: index 0 is a non-null String, index 1 is a saved
            // payload, or false or null for none.
            0 -> {
                val list = it as List<Any?>
                val text = (list[0] as String?)!!
                val payloadRaw = list[1]
                // Both false and null at index 1 yield a null plan; any other value must restore
                // to an EntryPayload.
                val payload =
                    if (payloadRaw == false || payloadRaw == null) {
                        null
                    } else {
                        (ViewModelOwnerProvider.payloadSaver.restore as (Any?) -> Any?)
                            .invoke(payloadRaw) as EntryPayload
                    }
                PlanEntry(
                    remoteId = text,
                    plan = payload,
                    displayEntry = null,
                )
            }

            // Expects nine elements. Indexes 0, 1, 2, 6 and 7 must end up non-null, or a
            // NullPointerException is thrown.
            1 -> {
                val list = it as List<Any?>
                val align = (list[0] as AlignValue?)!!
                val direction = (list[1] as DirectionValue?)!!
                val lineHeightRaw = list[2]
                val lineHeight =
                    (if (lineHeightRaw != null) {
                        ViewModelOwnerProvider.unitSaver.restore.invoke(lineHeightRaw) as UnitValue
                    } else {
                        null
                    })!!
                val indentRaw = list[3]
                val indent =
                    if (indentRaw == false || indentRaw == null) {
                        null
                    } else {
                        (ViewModelOwnerProvider.indentSaver.restore as (Any?) -> Any?)
                            .invoke(indentRaw) as IndentValue
                    }
                val messageRaw = list[4]
                val message =
                    if (messageRaw == false || messageRaw == null) {
                        null
                    } else {
                        (TextWatcherAdapter.messageSaver.restore as (Any?) -> Any?)
                            .invoke(messageRaw) as ControllerMessage
                    }
                val lineHeightStyleRaw = list[5]
                val lineHeightStyle =
                    if (lineHeightStyleRaw == false || lineHeightStyleRaw == null) {
                        null
                    } else {
                        (ViewModelOwnerProvider.lineHeightSaver.restore as (Any?) -> Any?)
                            .invoke(lineHeightStyleRaw) as LineHeightValue
                    }
                // False and null both become null here and then fail the non-null check, so index
                // 6 must hold a saved value.
                val lineBreakRaw = list[6]
                val lineBreak =
                    (if (lineBreakRaw == false || lineBreakRaw == null) {
                        null
                    } else {
                        (TextWatcherAdapter.breakSaver.restore as (Any?) -> Any?)
                            .invoke(lineBreakRaw) as BreakValue
                    })!!
                val hyphens = (list[7] as HyphenValue?)!!
                val motionRaw = list[8]
                val motion =
                    if (motionRaw == false || motionRaw == null) {
                        null
                    } else {
                        (TextWatcherAdapter.motionSaver.restore as (Any?) -> Any?)
                            .invoke(motionRaw) as MotionValue
                    }
                ParagraphSettings(
                    align,
                    direction,
                    lineHeight,
                    indent,
                    message,
                    lineHeightStyle,
                    lineBreak,
                    hyphens,
                    motion,
                )
            }

            // Expects at least fourteen elements; index 5 is never read, and deviceModel comes
            // from index 6.
            2 -> {
                val list = it as List<Any?>
                val colorRaw = list[0]
                // False means ColorValue.UNSET and an Int goes through ShadowValue.fromInt. Null
                // fails the non-null check, so this slot must not be left empty.
                val color =
                    (if (colorRaw != null) {
                        if (colorRaw == false) {
                            ColorValue(ColorValue.UNSET)
                        } else {
                            ColorValue(ShadowValue.fromInt(colorRaw as Int))
                        }
                    } else {
                        null
                    })!!
                val startRaw = list[1]
                val start =
                    (if (startRaw != null) {
                        ViewModelOwnerProvider.unitSaver.restore.invoke(startRaw) as UnitValue
                    } else {
                        null
                    })!!
                val weightRaw = list[2]
                val weight =
                    if (weightRaw == false || weightRaw == null) {
                        null
                    } else {
                        (ViewModelOwnerProvider.weightSaver.restore as (Any?) -> Any?)
                            .invoke(weightRaw) as WeightValue
                    }
                val style = list[3] as StyleValue?
                val synthesis = list[4] as SynthesisValue?
                val deviceModel = list[6] as String?
                val endRaw = list[7]
                val end =
                    (if (endRaw != null) {
                        ViewModelOwnerProvider.unitSaver.restore.invoke(endRaw) as UnitValue
                    } else {
                        null
                    })!!
                val baselineRaw = list[8]
                val baseline =
                    if (baselineRaw == false || baselineRaw == null) {
                        null
                    } else {
                        (ViewModelOwnerProvider.baselineSaver.restore as (Any?) -> Any?)
                            .invoke(baselineRaw) as BaselineValue
                    }
                val transformRaw = list[9]
                val transform =
                    if (transformRaw == false || transformRaw == null) {
                        null
                    } else {
                        (ViewModelOwnerProvider.transformSaver.restore as (Any?) -> Any?)
                            .invoke(transformRaw) as TransformValue
                    }
                val localeRaw = list[10]
                val locale =
                    if (localeRaw == false || localeRaw == null) {
                        null
                    } else {
                        (ViewModelOwnerProvider.localeSaver.restore as (Any?) -> Any?)
                            .invoke(localeRaw) as LocaleValue
                    }
                // Decoded the same way as index 0: false means unset, Int is converted, and null
                // throws.
                val backgroundRaw = list[11]
                val background =
                    (if (backgroundRaw != null) {
                        if (backgroundRaw == false) {
                            ColorValue(ColorValue.UNSET)
                        } else {
                            ColorValue(ShadowValue.fromInt(backgroundRaw as Int))
                        }
                    } else {
                        null
                    })!!
                val decorationRaw = list[12]
                val decoration =
                    if (decorationRaw == false || decorationRaw == null) {
                        null
                    } else {
                        (ViewModelOwnerProvider.decorationSaver.restore as (Any?) -> Any?)
                            .invoke(decorationRaw) as DecorationValue
                    }
                val shadowRaw = list[13]
                val shadow =
                    if (shadowRaw == false || shadowRaw == null) {
                        null
                    } else {
                        (ViewModelOwnerProvider.shadowSaver.restore as (Any?) -> Any?)
                            .invoke(shadowRaw) as ShadowSpec
                    }
                PlayRecordEntry(
                    remoteId = color,
                    startTime = start,
                    platform = weight,
                    interactionMode = style,
                    perfMode = synthesis,
                    deviceModel = deviceModel,
                    endTime = end,
                    gameName = baseline,
                    gameIcon = transform,
                    uri = locale,
                    accelerator = background,
                    duration = decoration,
                    id = shadow,
                )
            }

            // Index 1 is only type-checked: null or a value that is not a MessageMode throws, and
            // only the flag reaches the result.
            3 -> {
                val list = it as List<Any?>
                val flag = (list[0] as Boolean?)!!
                (list[1] as MessageMode?)!!
                ControllerMessage(isPlayTouchEffect = flag)
            }

            4 -> BreakValue(it as Int)
            5 -> {
                val list = it as List<Any?>
                val linearity = (list[0] as LinearityValue?)!!
                val valid = (list[1] as Boolean?)!!
                MotionValue(linearity, valid)
            }

            6 -> SerializerLookup.forType(it as TypeRef)
            7 -> {
                // Cast-only cases return Unit and throw ClassCastException for any other input
                // type.
                it as SemanticsConfiguration
                Unit
            }

            8 -> {
                val configuration = it as SemanticsConfiguration
                // Sets flagKey to true on the given configuration in place.
                SemanticsKeys.flagKey.setValue(configuration, true)
                Unit
            }

            9 -> {
                it as LayoutResult
                Unit
            }

            // Returns the highest stored level. An aggregate without GROUP BY yields one row even
            // on an empty table, so the 0 branch runs only if no row comes back.
            20 -> {
                it as DescriptorBuilder
                Unit
            }

            21 -> {
                it as DescriptorBuilder
                Unit
            }

            26 -> {
                val builder = it as DescriptorBuilder
                // Adds five named elements in this order, each wrapped in a DeferredDescriptor
                // built from its own ComponentFactory kind.
                builder.addElement("JsonPrimitive", DeferredDescriptor(ComponentFactory(3)))
                builder.addElement("JsonNull", DeferredDescriptor(ComponentFactory(4)))
                builder.addElement("JsonLiteral", DeferredDescriptor(ComponentFactory(5)))
                builder.addElement("JsonObject", DeferredDescriptor(ComponentFactory(6)))
                builder.addElement("JsonArray", DeferredDescriptor(ComponentFactory(7)))
                Unit
            }

            // Renders a single object member as a quoted key, a colon and the value's string form.
            // Example: key a with value 1 gives "a":1.
            27 -> {
                val entry = it as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value as JsonValue
                val sb = StringBuilder()
                // The key goes through JsonStrings.appendQuoted, while the value is appended
                // through its own toString.
                JsonStrings.appendQuoted(sb, key)
                sb
                    .append(':')
                    .append(value)
                    .toString()
            }

            // Wraps the given map in a KeyRegistry.
            28 -> KeyRegistry((it as Map<*, *>))
            else -> throw IllegalArgumentException()
        }
        }
}
