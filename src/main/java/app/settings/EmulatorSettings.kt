/*
 * Holds one virtual machine's chosen render mode, performance and resolution plus a dirty flag. It
 * carries them between Android components as a Parcelable and turns them into a key/value payload.
 * The parcel layout is the vmIndex int, then each item's own writeToParcel output (render mode,
 * performance, resolution), then the flag as an int. The private Parcel constructor reads in
 * exactly that order, so a new field must be written and read at the same position. toSettingsMap
 * takes its key names from SettingsKeys and adds custom CPU, memory and resolution values only
 * when the chosen items call for them.
 */
package app.settings

import android.os.Parcel
import android.os.Parcelable
import app.action.MetricsBuilder
import java.util.Locale

/**
 * vmIndex is fixed for an instance, while the three items and dirtyMark are vars so a caller can
 * swap them in place.
 */
data class EmulatorSettings(
    val vmIndex: Int,
    var renderMode: RenderModeItem,
    var performance: PerformanceItem,
    var resolution: ResolutionItem,
    var dirtyMark: Boolean,
) : Parcelable {

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable machinery looks up, and lets other classes read nested items through
     * Type.CREATOR.createFromParcel.
     */
    companion object CREATOR :
        Parcelable.Creator<EmulatorSettings> {

        override fun createFromParcel(source: Parcel) =
            EmulatorSettings(source)

        override fun newArray(size: Int) =
            arrayOfNulls<EmulatorSettings>(size)

    }

    /**
     * CREATOR 所需的次级构造函数
     *
     * @param source Parcel 对象
     */
    private constructor(source: Parcel) : this(
        source.readInt(),
        RenderModeItem.CREATOR.createFromParcel(source),
        PerformanceItem.CREATOR.createFromParcel(source),
        ResolutionItem.CREATOR.createFromParcel(source),
        source.readInt() == 1,
    )

    override fun describeContents(): Int =
        0

    /**
     * Nested items are written inline with no null marker or length, so reading depends on each
     * item's constructor consuming exactly what its writeToParcel produced.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.vmIndex)
        this.renderMode.writeToParcel(dest, flags)
        this.performance.writeToParcel(dest, flags)
        this.resolution.writeToParcel(dest, flags)
        // The flag is stored as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(
            if (this.dirtyMark) 1
            else 0
        )
    }

    /**
     * 转换成设置映射表
     *
     * @param keys 设置键
     * @return 设置映射表
     */
    fun toSettingsMap(keys: SettingsKeys): MetricsBuilder {
        // The builder is created with this instance's vmIndex, and entries go into its payload
        // map; the builder itself is returned.
        val payload = MetricsBuilder(vmIndex)
        val map = payload.payload

        map[keys.renderModeKey] = renderMode.key
        map[keys.performanceModeKey] = performance.key

        // Only a custom performance sends CPU and memory values, e.g. cpuCount 4 becomes "4".
        if (performance.key == "custom") {
            map[keys.customCpuKey] =
                "%d".format(performance.cpuCount)
            // Memory is formatted with two decimals, e.g. 4.0f gives "4.00". The root locale is
            // used, so the decimal separator is always a dot.
            map[keys.customMemoryKey] =
                "%.2f".format(Locale.ROOT, performance.memorySize)
        }

        // Both a custom resolution and the "_follow_device_" item are sent as mode "custom" with
        // explicit sizes, e.g. 1080, 1920 and 320 become "1080", "1920" and "320". Any other item
        // sends only its own key as the mode.
        if (resolution.isCustom() || resolution.key == "_follow_device_") {
            map[keys.resolutionModeKey] = "custom"

            map[keys.customResolutionWidthKey] =
                "%d".format(resolution.width)
            map[keys.customResolutionHeightKey] =
                "%d".format(resolution.height)
            map[keys.customResolutionDpiKey] =
                "%d".format(resolution.dpi)
        } else {
            map[keys.resolutionModeKey] = resolution.key
        }

        return payload
    }

    override fun toString(): String =
        "MuMuSettings(vmIndex=$vmIndex, renderMode=$renderMode, performance=$performance, " +
            "resolution=$resolution, dirtyMark=$dirtyMark)"

}
