/*
 * Holds one community entry that can be passed as Parcelable or Serializable. The parcel
 * constructor reads the fields in the same order writeToParcel writes them. CREATOR is the factory
 * Android uses to rebuild instances from a parcel.
 */
package com.ixlefen.android.emojidiy.home.community

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.io.Serializable

@Keep
class CommunityData() : Serializable, Parcelable {
    var id: String? = null
    var image: String? = null
    var upName: String? = null
    var star = 0
    var num = 0
    var position = 0
    var recommendPosition = 0
    /**
     * This private starred flag is expected to be 0 or 1 and changes only through setStar or when
     * it is read from a parcel.
     */
    private var is_star = 0
    // Toggles the starred state and adjusts the star count accordingly
    fun setStar() {
        // Example: is_star 0 with star 5 becomes is_star 1 with star 6, and a second call returns
        // them to 0 and 5.
        is_star = 1 - is_star
        if (is_star == 0) {
            --star
        } else {
            ++star
        }
    }

    constructor(parcel: Parcel) : this() {
        position = parcel.readInt()
        recommendPosition = parcel.readInt()
        image = parcel.readString()
        upName = parcel.readString()
        star = parcel.readInt()
        num = parcel.readInt()
        is_star = parcel.readInt()
        id = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match the parcel constructor exactly: position, recommendPosition, image,
     * upName, star, num, is_star, id.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        parcel.writeInt(recommendPosition)
        parcel.writeString(image)
        parcel.writeString(upName)
        parcel.writeInt(star)
        parcel.writeInt(num)
        parcel.writeInt(is_star)
        parcel.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<CommunityData> {
        override fun createFromParcel(parcel: Parcel): CommunityData {
            return CommunityData(parcel)
        }

        override fun newArray(size: Int): Array<CommunityData?> {
            return arrayOfNulls(size)
        }
    }
}
