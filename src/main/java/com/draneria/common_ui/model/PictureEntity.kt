/*
 * Carries one picture address through an Intent. writeToParcel writes only imgUrl, and CREATOR
 * rebuilds the entity from that one string, null included.
 */
package com.draneria.common_ui.model

import android.os.Parcel
import android.os.Parcelable

data class PictureEntity(val imgUrl: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(imgUrl)

    companion object CREATOR : Parcelable.Creator<PictureEntity> {
        override fun createFromParcel(parcel: Parcel) = PictureEntity(parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<PictureEntity>(size)
    }
}
