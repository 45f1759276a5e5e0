/*
 * Holds a resolution option as a key with width, height and dpi, and parcels them as one string
 * then three ints, the order the private Parcel constructor reads. isCustom is true only for the
 * key "custom". toDisplayString puts six-per-em spaces around the multiplication sign and before
 * DPI, so 1080, 1920 and 320 read as "1080 × 1920 (320 DPI)".
 */
package app.settings

import android.os.Parcel
import android.os.Parcelable

data class ResolutionItem(
    val key: String,
    var width: Int,
    var height: Int,
    var dpi: Int,
) : Parcelable {

    companion object CREATOR :
        Parcelable.Creator<ResolutionItem> {

        override fun createFromParcel(source: Parcel) =
            ResolutionItem(source)

        override fun newArray(size: Int) =
            arrayOfNulls<ResolutionItem>(size)

    }

    /**
     * CREATOR 所需的次级构造函数
     *
     * @param source Parcel 对象
     */
    private constructor(source: Parcel) : this(
        source.readString()!!,
        source.readInt(),
        source.readInt(),
        source.readInt(),
    )

    override fun describeContents(): Int =
        0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The key is read back with a non-null assertion, so a null written here fails on the
        // reading side.
        dest.writeString(this.key)
        dest.writeInt(this.width)
        dest.writeInt(this.height)
        dest.writeInt(this.dpi)
    }

    /**
     * 转换成显示字符串
     *
     * @return 显示字符串
     */
    fun toDisplayString(): String =
        "$width\u2006×\u2006$height ($dpi\u2006DPI)"

    /**
     * 判断是否为自定义分辨率
     *
     * @return 是否为自定义分辨率
     */
    fun isCustom(): Boolean =
        this.key == "custom"

    override fun toString(): String =
        "MuMuResolutionItem(key=$key, width=$width, height=$height, dpi=$dpi)"

}
