/*
 * Describes what a virtual machine's settings may be set to: the render mode, performance and
 * resolution options, the allowed custom CPU counts and memory sizes, and min/max limits for a
 * custom width, height and dpi. Its parcel layout is the vm index, then each list as a count
 * followed by its elements, then the six limits. The private Parcel constructor reads them back in
 * that same order. Read-only properties expose the same data under other names and convert the
 * number lists to Int and Float.
 */
package app.settings

import android.os.Parcel
import android.os.Parcelable

@Suppress("MemberVisibilityCanBePrivate")
data class SettingsRange(
    val vmIndex: Int,
    val renderModes: ArrayList<RenderModeItem>,
    val performances: ArrayList<PerformanceItem>,
    val resolutions: ArrayList<ResolutionItem>,
    val customCpuRange: ArrayList<Number>,
    val customMemoryRange: ArrayList<Number>,
    val customResolutionWidthMin: Int,
    val customResolutionWidthMax: Int,
    val customResolutionHeightMin: Int,
    val customResolutionHeightMax: Int,
    val customResolutionDpiMin: Int,
    val customResolutionDpiMax: Int,
) : Parcelable {

    companion object CREATOR :
        Parcelable.Creator<SettingsRange> {

        override fun createFromParcel(source: Parcel) =
            SettingsRange(source)

        override fun newArray(size: Int) =
            arrayOfNulls<SettingsRange>(size)

    }

    /**
     * CREATOR 所需的次级构造函数
     *
     * @param source Parcel 对象
     */
    private constructor(source: Parcel) : this(
        vmIndex = source.readInt(),
        renderModes = ArrayList<RenderModeItem>().apply {
            // Each list is preceded by its size, and repeat reads that many items. A count of 0
            // yields an empty list, while a wrong count shifts every later read.
            repeat(source.readInt()) {
                add(RenderModeItem.CREATOR.createFromParcel(source))
            }
        },
        performances = ArrayList<PerformanceItem>().apply {
            repeat(source.readInt()) {
                add(PerformanceItem.CREATOR.createFromParcel(source))
            }
        },
        resolutions = ArrayList<ResolutionItem>().apply {
            repeat(source.readInt()) {
                add(ResolutionItem.CREATOR.createFromParcel(source))
            }
        },
        customCpuRange = ArrayList<Number>().apply {
            repeat(source.readInt()) {
                // CPU values come back as Int and memory values as Float, matching the toInt and
                // toFloat used in writeToParcel.
                add(source.readInt())
            }
        },
        customMemoryRange = ArrayList<Number>().apply {
            repeat(source.readInt()) {
                add(source.readFloat())
            }
        },
        customResolutionWidthMin = source.readInt(),
        customResolutionWidthMax = source.readInt(),
        customResolutionHeightMin = source.readInt(),
        customResolutionHeightMax = source.readInt(),
        customResolutionDpiMin = source.readInt(),
        customResolutionDpiMax = source.readInt(),
    )

    // The same lists and limits under the names the settings resolver (AppUtils) reads them by.
    val renderModeList: ArrayList<RenderModeItem> get() = renderModes
    /**
     * These getters return the same list objects as the constructor fields, not copies, so adding
     * through either name changes both.
     */
    val performanceList: ArrayList<PerformanceItem> get() = performances
    val resolutionList: ArrayList<ResolutionItem> get() = resolutions
    val widthMin: Int get() = customResolutionWidthMin
    val widthMax: Int get() = customResolutionWidthMax
    val heightMin: Int get() = customResolutionHeightMin
    val heightMax: Int get() = customResolutionHeightMax
    val dpiMin: Int get() = customResolutionDpiMin
    val dpiMax: Int get() = customResolutionDpiMax

    // The CPU counts and memory sizes a custom performance may pick, as the emulator settings
    // dialog lists them (the parcel already carries them as Int and Float).
    val cpus: List<Int> get() = customCpuRange.map { it.toInt() }
    /**
     * Each access maps into a new list, so changes to the result do not reach customMemoryRange. A
     * Double 2.5 passed to the constructor comes out here as 2.5f.
     */
    val memories: List<Float> get() = customMemoryRange.map { it.toFloat() }

    override fun describeContents(): Int =
        0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.vmIndex)

        dest.writeInt(this.renderModes.size)
        for (item in this.renderModes)
            item.writeToParcel(dest, flags)

        dest.writeInt(this.performances.size)
        for (item in this.performances)
            item.writeToParcel(dest, flags)

        dest.writeInt(this.resolutions.size)
        for (item in this.resolutions)
            item.writeToParcel(dest, flags)

        // Number elements are narrowed with toInt, so a Double 2.7 passed to the constructor is
        // written as 2 and comes back as Int 2 after parcelling.
        dest.writeInt(this.customCpuRange.size)
        for (item in this.customCpuRange)
            dest.writeInt(item.toInt())

        dest.writeInt(this.customMemoryRange.size)
        for (item in this.customMemoryRange)
            dest.writeFloat(item.toFloat())

        // The six limits go last, min before max for width, height and dpi, matching the order of
        // the named arguments in the private constructor.
        dest.writeInt(this.customResolutionWidthMin)
        dest.writeInt(this.customResolutionWidthMax)
        dest.writeInt(this.customResolutionHeightMin)
        dest.writeInt(this.customResolutionHeightMax)
        dest.writeInt(this.customResolutionDpiMin)
        dest.writeInt(this.customResolutionDpiMax)
    }

    override fun toString(): String =
        "MuMuSettingsRange(vmIndex=$vmIndex, renderModes=$renderModes, performances=$performances, " +
            "resolutions=$resolutions, customCpuRange=$customCpuRange, " +
            "customMemoryRange=$customMemoryRange, customResolutionWidthMin=$customResolutionWidthMin, " +
            "customResolutionWidthMax=$customResolutionWidthMax, " +
            "customResolutionHeightMin=$customResolutionHeightMin, " +
            "customResolutionHeightMax=$customResolutionHeightMax, " +
            "customResolutionDpiMin=$customResolutionDpiMin, customResolutionDpiMax=$customResolutionDpiMax)"

}
