/*
 * Turns a SettingRangeConfig into the settings structures that the rest of the app reads.
 * parseSettingsRange builds a SettingsRange with render, performance and resolution lists and the
 * width, height and dpi bounds. resolveSettingsForDevice takes such a range, picks the configured
 * entries and fits the device screen into the bounds. buildSettingKeys derives the setting key
 * names, including ".custom" variants. resolveSettingsForDevice inserts into the range's
 * resolution list, so each call on the same range adds another follow-device entry at its front.
 * The remaining helpers wrap a file stream for Sentry, look up a cursor column, and make a
 * serializer nullable.
 */
package app.service

import android.database.Cursor
import android.util.Log
import app.protocol.SettingRangeConfig
import app.settings.PerformanceItem
import app.settings.RenderModeItem
import app.settings.ResolutionItem
import app.settings.EmulatorSettings
import app.settings.SettingsKeys
import app.settings.SettingsRange
import app.util2.ContextUtil
import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.FileDescriptor
import java.io.FileInputStream
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * Subclasses supply name, label and summary; the companion holds stateless helpers that use no
 * instance.
 */
abstract class AppUtils {
    abstract fun name(): String
    abstract fun label(): String
    abstract fun summary(): String
    companion object {
        /**
         * Returns Sentry's instrumented wrapper around the given stream and descriptor, so reads
         * through it are recorded by Sentry's file I/O tracing.
         */
        fun traceFileDescriptorStream(stream: FileInputStream, descriptor: FileDescriptor): FileInputStream {
            return SentryFileInputStream.Factory.create(stream, descriptor)
        }

        /**
         * Tries the plain name first and then the backtick-quoted form, so "id" is found even when
         * the cursor reports "`id`".
         */
        fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
            var index: Int = c.getColumnIndex(name)
            if (index < 0) {
                index = c.getColumnIndex("`$name`")
            }
            if (index >= 0) {
                return index
            }
            // The column list is only for the error message; if reading it throws, the failure is
            // logged and "unknown" is reported instead.
            var availableColumns: String? = null
            try {
                val columnNames = c.columnNames
                availableColumns = columnNames.joinToString(", ")
            } catch (e: Exception) {
                Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
            }
            if (availableColumns == null) {
                availableColumns = "unknown"
            }
            throw IllegalArgumentException("column '$name' does not exist. Available columns: $availableColumns")
        }

        @Suppress("UNCHECKED_CAST")
        fun <T : Any> makeNullableSerializer(b: KSerializer<T>): KSerializer<T?> {
            return if (b.descriptor.isNullable) b as KSerializer<T?> else b.nullable
        }

        /**
         * Each choice falls back to the last list entry when the config section or its key is
         * missing or matches nothing. An empty list makes last() throw NoSuchElementException.
         */
        fun resolveSettingsForDevice(config: SettingRangeConfig, settingsRange: SettingsRange): EmulatorSettings {
            val renderKey = config.render?.value ?: ""
            val renderModes = settingsRange.renderModeList
            val renderMode = renderModes.firstOrNull { it.key == renderKey }
                ?: renderModes.last()
            val performanceKey = config.performance?.mode ?: ""
            val performances = settingsRange.performanceList
            val performance = performances.firstOrNull { it.key == performanceKey }
                ?: performances.last()
            val resolutionKey = config.resolution?.mode ?: ""
            val resolutions = settingsRange.resolutionList
            val resolution = resolutions.firstOrNull { it.key == resolutionKey }
                ?: resolutions.last()

            var width = ContextUtil.screenSize().x
            var height = ContextUtil.screenSize().y
            val context = ContextUtil.context()
            var dpi = context.resources.displayMetrics.densityDpi
            // Scale the device screen into the supported range, or clamp the dpi if the size already fits
            if (width > settingsRange.widthMax || width < settingsRange.widthMin) {
                val targetWidth = if (width > settingsRange.widthMax) settingsRange.widthMax else settingsRange.widthMin
                val scale = targetWidth * 1.0 / width
                height = (height * scale).toInt()
                dpi = (scale * dpi).toInt()
                width = targetWidth
            } else if (height > settingsRange.heightMax || height < settingsRange.heightMin) {
                val targetHeight = if (height > settingsRange.heightMax) settingsRange.heightMax else settingsRange.heightMin
                val scale = targetHeight * 1.0 / height
                width = (width * scale).toInt()
                dpi = (scale * dpi).toInt()
                height = targetHeight
            } else if (dpi < settingsRange.dpiMin) {
                dpi = settingsRange.dpiMin
            } else if (dpi > settingsRange.dpiMax) {
                dpi = settingsRange.dpiMax
            }

            // When the chosen resolution equals the fitted device values, the follow-device item
            // is returned in its place, so the selection reads as following the device.
            val matchesDevice = resolution.width == width && resolution.height == height && resolution.dpi == dpi
            val followDevice = ResolutionItem("_follow_device_", width, height, dpi)
            // This changes the caller's SettingsRange, so the follow-device entry comes before the
            // width-sorted entries.
            resolutions.add(0, followDevice)
            return EmulatorSettings(
                config.vmIndex,
                renderMode,
                performance,
                if (matchesDevice) followDevice else resolution,
                false
            )
        }

        /**
         * A missing section gives empty keys, so its custom key is the bare ".custom". For
         * example, a cpuKey of "cpu" gives "cpu.custom".
         */
        fun buildSettingKeys(config: SettingRangeConfig): SettingsKeys {
            val render = config.render
            val renderModeKey = render?.key ?: ""
            val performance = config.performance
            val performanceModeKey = performance?.modeKey ?: ""
            val currentCpuKey = performance?.cpuKey ?: ""
            val currentMemoryKey = performance?.memoryKey ?: ""
            val resolution = config.resolution
            val resolutionModeKey = resolution?.modeKey ?: ""
            val currentResolutionWidthKey = resolution?.widthKey ?: ""
            val currentResolutionHeightKey = resolution?.heightKey ?: ""
            val currentResolutionDpiKey = resolution?.dpiKey ?: ""
            val customCpuKey = "$currentCpuKey.custom"
            val customMemoryKey = "$currentMemoryKey.custom"
            val customResolutionWidthKey = "$currentResolutionWidthKey.custom"
            val customResolutionHeightKey = "$currentResolutionHeightKey.custom"
            val customResolutionDpiKey = "$currentResolutionDpiKey.custom"
            return SettingsKeys(
                renderModeKey = renderModeKey, performanceModeKey = performanceModeKey, currentCpuKey = currentCpuKey,
                currentMemoryKey = currentMemoryKey, customCpuKey = customCpuKey, customMemoryKey = customMemoryKey,
                resolutionModeKey = resolutionModeKey, currentResolutionWidthKey = currentResolutionWidthKey,
                currentResolutionHeightKey = currentResolutionHeightKey, currentResolutionDpiKey = currentResolutionDpiKey,
                customResolutionWidthKey = customResolutionWidthKey, customResolutionHeightKey = customResolutionHeightKey,
                customResolutionDpiKey = customResolutionDpiKey,
            )
        }

        /**
         * Numeric strings go through toFloat and then toInt, so "4.0" gives 4 and "2.9" is
         * truncated to 2. A non-numeric value makes toFloat throw NumberFormatException.
         */
        fun parseSettingsRange(config: SettingRangeConfig): SettingsRange {
            val renderList = ArrayList<RenderModeItem>()
            config.render?.options?.forEach { item ->
                renderList.add(RenderModeItem(item.value, item.language))
            }

            val performanceList = ArrayList<PerformanceItem>()
            val performance = config.performance
            performance?.performances?.forEach { item ->
                performanceList.add(PerformanceItem(
                    item.value,
                    item.language,
                    item.cpuCoreNum.toFloat().toInt(),
                    item.memValue.toFloat()
                ))
            }
            // In custom mode, only the first item whose isCustom() is true takes customCpu and
            // customMemory. A null or blank value becomes 0.
            if (performance?.mode == "custom") {
                val customItem = performanceList.firstOrNull { it.isCustom() }
                if (customItem != null) {
                    customItem.cpuCount = performance?.customCpu?.takeUnless { it.isBlank() }?.toFloat()?.toInt() ?: 0
                    customItem.memorySize = performance?.customMemory?.takeUnless { it.isBlank() }?.toFloat() ?: 0.0f
                }
            }

            // Blank option strings are skipped, not turned into zeros.
            val cpuOptions = ArrayList<Number>()
            performance?.cpuOptions?.forEach { value ->
                if (!value.isBlank()) {
                    cpuOptions.add(value.toFloat().toInt())
                }
            }

            val memoryOptions = ArrayList<Number>()
            performance?.memoryOptions?.forEach { value ->
                if (!value.isBlank()) {
                    memoryOptions.add(value.toFloat())
                }
            }

            val resolutionList = ArrayList<ResolutionItem>()
            val resolution = config.resolution
            // An entry with a blank width, height or dpi is left out entirely.
            resolution?.resolutions?.forEach { item ->
                if (!item.width.isBlank() && !item.height.isBlank() && !item.dpi.isBlank()) {
                    resolutionList.add(ResolutionItem(
                        item.value,
                        item.width.toFloat().toInt(),
                        item.height.toFloat().toInt(),
                        item.dpi.toFloat().toInt()
                    ))
                }
            }
            // Custom width, height and dpi overwrite the first custom entry before sorting, so
            // that entry is placed by its custom width. A null value becomes 0.
            if (resolution?.mode == "custom") {
                val customItem = resolutionList.firstOrNull { it.isCustom() }
                if (customItem != null) {
                    customItem.width = resolution?.customWidth?.toFloat()?.toInt() ?: 0
                    customItem.height = resolution?.customHeight?.toFloat()?.toInt() ?: 0
                    customItem.dpi = resolution?.customDpi?.toFloat()?.toInt() ?: 0
                }
            }
            // Entries are sorted by width in ascending order; entries with equal widths keep their
            // config order because the sort is stable.
            resolutionList.sortWith { first, second -> first.width.compareTo(second.width) }

            // Missing ranges default to 0. With widthMax 0, resolveSettingsForDevice scales any
            // positive screen width down to 0, together with the height and dpi.
            val widthMin = resolution?.widthRange?.min ?: 0
            val widthMax = resolution?.widthRange?.max ?: 0
            val heightMin = resolution?.heightRange?.min ?: 0
            val heightMax = resolution?.heightRange?.max ?: 0
            val dpiMin = resolution?.dpiRange?.min ?: 0
            val dpiMax = resolution?.dpiRange?.max ?: 0

            return SettingsRange(
                config.vmIndex,
                renderList,
                performanceList,
                resolutionList,
                cpuOptions,
                memoryOptions,
                widthMin,
                widthMax,
                heightMin,
                heightMax,
                dpiMin,
                dpiMax
            )
        }
    }
}
