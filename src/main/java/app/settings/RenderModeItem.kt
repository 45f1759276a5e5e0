/*
 * Holds a render mode option as a key and a description, and parcels them as two strings in that
 * order for the private Parcel constructor to read back. EmulatorSettings and SettingsRange embed
 * it by calling its CREATOR and writeToParcel directly.
 */
package app.settings

import android.os.Parcel
import android.os.Parcelable

data class RenderModeItem(
    val key: String,
    val description: String,
) : Parcelable {

    companion object CREATOR :
        Parcelable.Creator<RenderModeItem> {

        override fun createFromParcel(source: Parcel) =
            RenderModeItem(source)

        override fun newArray(size: Int) =
            arrayOfNulls<RenderModeItem>(size)

    }

    /**
     * CREATOR 所需的次级构造函数
     *
     * @param source Parcel 对象
     */
    private constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
    )

    override fun describeContents(): Int =
        0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.key)
        dest.writeString(this.description)
    }

    override fun toString(): String =
        "MuMuRenderModeItem(key=$key, description=$description)"

}
