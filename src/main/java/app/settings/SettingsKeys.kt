/*
 * Holds the names under which each setting is stored, with defaults that a caller may override
 * field by field, and carries them across components as a Parcelable. Each of the four
 * custom-value keys defaults to its matching current key plus ".custom". Overriding a current key
 * through the constructor therefore also changes its custom key's default, unless that custom key
 * is given too. All fourteen keys are parcelled as strings in declaration order and read back
 * positionally by the private Parcel constructor.
 */
package app.settings

import android.os.Parcel
import android.os.Parcelable

/**
 * Worked default: currentCpuKey "performance_cpu_need_restart" gives customCpuKey
 * "performance_cpu_need_restart.custom". The same rule gives "resolution_dpi_need_restart.custom"
 * for the dpi key.
 */
@Suppress("MemberVisibilityCanBePrivate", "SpellCheckingInspection")
data class SettingsKeys(
    val playerNameKey: String = "player_name",
    val renderModeKey: String = "renderer_mode_need_restart",
    val performanceModeKey: String = "performance_mode_need_restart",
    val currentCpuKey: String = "performance_cpu_need_restart",
    val currentMemoryKey: String = "performance_mem_need_restart",
    val customCpuKey: String = "$currentCpuKey.custom",
    val customMemoryKey: String = "$currentMemoryKey.custom",
    val resolutionModeKey: String = "resolution_mode_need_restart",
    val currentResolutionWidthKey: String = "resolution_width_need_restart",
    val currentResolutionHeightKey: String = "resolution_height_need_restart",
    val currentResolutionDpiKey: String = "resolution_dpi_need_restart",
    val customResolutionWidthKey: String = "$currentResolutionWidthKey.custom",
    val customResolutionHeightKey: String = "$currentResolutionHeightKey.custom",
    val customResolutionDpiKey: String = "$currentResolutionDpiKey.custom",
) : Parcelable {

    /**
     * EmulatorSettings.toSettingsMap reads the render, performance and resolution mode keys and
     * the five custom keys from an instance of this class.
     */
    companion object CREATOR :
        Parcelable.Creator<SettingsKeys> {

        override fun createFromParcel(source: Parcel) =
            SettingsKeys(source)

        override fun newArray(size: Int) =
            arrayOfNulls<SettingsKeys>(size)

    }

    /**
     * CREATOR 所需的次级构造函数
     *
     * @param source Parcel 对象
     */
    private constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
        source.readString()!!,
    )

    override fun describeContents(): Int =
        0

    /**
     * This write order must match the fourteen reads in the private Parcel constructor. All values
     * are strings, so swapping two lines here would not fail; it would silently exchange two keys
     * on the reading side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.playerNameKey)
        dest.writeString(this.renderModeKey)
        dest.writeString(this.performanceModeKey)
        dest.writeString(this.currentCpuKey)
        dest.writeString(this.currentMemoryKey)
        dest.writeString(this.customCpuKey)
        dest.writeString(this.customMemoryKey)
        dest.writeString(this.resolutionModeKey)
        dest.writeString(this.currentResolutionWidthKey)
        dest.writeString(this.currentResolutionHeightKey)
        dest.writeString(this.currentResolutionDpiKey)
        dest.writeString(this.customResolutionWidthKey)
        dest.writeString(this.customResolutionHeightKey)
        dest.writeString(this.customResolutionDpiKey)
    }

    override fun toString(): String =
        "MuMuSettingsKeys(playerNameKey=$playerNameKey, renderModeKey=$renderModeKey, " +
            "performanceModeKey=$performanceModeKey, currentCpuKey=$currentCpuKey, " +
            "currentMemoryKey=$currentMemoryKey, customCpuKey=$customCpuKey, " +
            "customMemoryKey=$customMemoryKey, resolutionModeKey=$resolutionModeKey, " +
            "currentResolutionWidthKey=$currentResolutionWidthKey, " +
            "currentResolutionHeightKey=$currentResolutionHeightKey, " +
            "currentResolutionDpiKey=$currentResolutionDpiKey, " +
            "customResolutionWidthKey=$customResolutionWidthKey, " +
            "customResolutionHeightKey=$customResolutionHeightKey, " +
            "customResolutionDpiKey=$customResolutionDpiKey)"

}
