/*
 * Describes a shortcut key and makes it Parcelable by writing and reading its four fields in one
 * fixed order.
 */
package app.remote.entity

import android.os.Parcel
import android.os.Parcelable

data class CustomShortcutKey(
    val keyName: String,  //按键名字
    val keyAlias: String, //按键显示别称
    val level: Int,
    val extraJson: String
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null string read here
     * throws instead of building the key.
     */
    constructor(p: Parcel) : this(
        p.readString()!!, p.readString()!!, p.readInt(), p.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(keyName)
        dest.writeString(keyAlias)
        dest.writeInt(level)
        dest.writeString(extraJson)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomShortcutKey> = object : Parcelable.Creator<CustomShortcutKey> {
            override fun createFromParcel(parcel: Parcel): CustomShortcutKey = CustomShortcutKey(parcel)

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<CustomShortcutKey?> = arrayOfNulls(size)
        }
    }
}
