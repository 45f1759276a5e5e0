/*
 * Holds one performance option: a key, a label, and a CPU count and memory size that
 * EmulatorSettings reads only when the key is "custom". It parcels as two strings, then an int and
 * a float, and the Parcel constructor reads them back in that order. Both strings are asserted
 * non-null on reading, so a parcel holding a null string throws.
 */
package app.settings

import android.os.Parcel
import android.os.Parcelable

// ================================
// 模拟器属性数据类
// ================================
data class PerformanceItem(
    val key: String,
    val description: String,
    var cpuCount: Int,
    var memorySize: Float,
) : Parcelable {

    /**
     * 判断是否为自定义性能选项
     *
     * @return 是否为自定义性能选项
     */
    fun isCustom(): Boolean =
        this.key == "custom"

    companion object CREATOR :
        Parcelable.Creator<PerformanceItem> {

        override fun createFromParcel(source: Parcel) =
            PerformanceItem(source)

        override fun newArray(size: Int) =
            arrayOfNulls<PerformanceItem>(size)

    }

    /**
     * CREATOR 所需的次级构造函数
     *
     * @param source Parcel 对象
     */
    private constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readInt(),
        source.readFloat(),
    )

    override fun describeContents(): Int =
        0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.key)
        dest.writeString(this.description)
        // cpuCount and memorySize are written for every option, not only the custom one, so each
        // parcelled item has the same shape.
        dest.writeInt(this.cpuCount)
        dest.writeFloat(this.memorySize)
    }

    override fun toString(): String =
        "MuMuPerformanceItem(key=$key, description=$description, cpuCount=$cpuCount, memorySize=$memorySize)"

}
