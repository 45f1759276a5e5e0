package app.protocol

import kotlinx.serialization.Serializable

/**
 * The setting ranges an emulator instance ([vmIndex]) offers: render modes, performance presets
 * and resolutions, each with the current selection and the keys its values are saved under.
 * AppUtils.parseSettingsRange turns it into a SettingsRange; numbers arrive as strings.
 */
@Serializable
data class SettingRangeConfig(
    val vmIndex: Int = 0,
    val render: Render? = null,
    val performance: Performance? = null,
    val resolution: Resolution? = null,
) {
    /** One choosable entry: its key [value] and the text shown for it in [language]. */
    @Serializable
    data class Option(val value: String = "", val language: String = "")

    /** Render modes; [value] is the selected mode, [key] the setting it is saved under. */
    @Serializable
    data class Render(
        val value: String? = null,
        val key: String? = null,
        val options: List<Option> = emptyList(),
    )

    /** A performance preset with its CPU core count and memory size. */
    @Serializable
    data class PerformanceOption(
        val value: String = "",
        val language: String = "",
        val cpuCoreNum: String = "0",
        val memValue: String = "0",
    )

    /** Performance presets; [mode] is the selected one, "custom" uses [customCpu]/[customMemory]. */
    @Serializable
    data class Performance(
        val mode: String? = null,
        val modeKey: String? = null,
        val cpuKey: String? = null,
        val memoryKey: String? = null,
        val performances: List<PerformanceOption> = emptyList(),
        val customCpu: String? = null,
        val customMemory: String? = null,
        val cpuOptions: List<String> = emptyList(),
        val memoryOptions: List<String> = emptyList(),
    )

    /** A resolution preset. */
    @Serializable
    data class ResolutionOption(
        val value: String = "",
        val width: String = "",
        val height: String = "",
        val dpi: String = "",
    )

    /** Lower and upper bound of a custom value. */
    @Serializable
    data class Range(val min: Int = 0, val max: Int = 0)

    /** Resolution presets; [mode] is the selected one, "custom" uses the custom size and dpi. */
    @Serializable
    data class Resolution(
        val mode: String? = null,
        val modeKey: String? = null,
        val widthKey: String? = null,
        val heightKey: String? = null,
        val dpiKey: String? = null,
        val resolutions: List<ResolutionOption> = emptyList(),
        val customWidth: String? = null,
        val customHeight: String? = null,
        val customDpi: String? = null,
        val widthRange: Range? = null,
        val heightRange: Range? = null,
        val dpiRange: Range? = null,
    )
}
